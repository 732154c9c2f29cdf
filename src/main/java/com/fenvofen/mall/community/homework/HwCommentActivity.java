/*
 * Shows one homework comment passed in the Intent (avatar, name, text, relative time and any
 * image, video or voice attachment), then the replies under it, and lets the user post a reply.
 * onCreate reads the extras, fills the header once and wires every listener. The send button leads
 * to sendComment, which posts a level-2 comment as JSON and, on a valid response, reloads the
 * replies through getSubCommentData; pull-to-refresh uses the same reload. The reply adapter is
 * built either in onCreate, when the passed comment already has replies, or by initSubCommentView
 * on the first reload that returns data, and later reloads only refresh it. mBackId holds the user
 * being answered and is cleared each time the input bar is hidden.
 */
package com.fenvofen.mall.community.homework;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.CheckLoginActivity;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.homework.adapter.HwSubCommentAdapter;
import com.fenvofen.mall.community.homework.model.HwCommentDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.fulanwidget.TextView.PasteEditText;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class HwCommentActivity extends BaseActivity {


    /**
     * Intent extra key for the serialized comment shown in the header; onCreate reads its fields
     * straight away, so callers are expected to supply it.
     */
    public static final String HW_COMMENT_DATA = "hw_comment_data";
    /**
     * Intent extra key for the role int: it selects the title in getTitleStr and is sent as the
     * role of each posted reply. A missing extra reads as 0.
     */
    public static final String COMMENT_ROLE = "comment_role";

    /**
     * These views are filled by ButterKnife.bind in onCreate and can be used only after that call.
     */
    @BindView(R.id.iv_avatar_commit_list_item)      ImageView               mIvAvatar;
    @BindView(R.id.tv_name_commit_list_item)        TextView                mTvName;
    @BindView(R.id.tv_content_commit_list_item)     TextView                mTvContent;
    @BindView(R.id.tv_status_commit_list_item)      TextView                mTvStatus;
    @BindView(R.id.gv_photo_commit_list_item)       BoxCommonImageLayout    mGvPhoto;
    @BindView(R.id.iv_voice)                        ImageView               mIvVoice;
    @BindView(R.id.iv_file_type)                    ImageView               mIvFileType;
    @BindView(R.id.tv_file_title)                   TextView                mTvFileTitle;
    @BindView(R.id.ll_file_item)                    LinearLayout            mLlFileItem;
    @BindView(R.id.ll_gv_photo_commit_list_item)    LinearLayout            mLlGvPhoto;
    @BindView(R.id.nslv_sub_comment)                NoScrollListView        mNslvSubComment;

    @BindView(R.id.scroll_view)                     ScrollView              mScrollView;

    @BindView(R.id.tv_btn_reply_comment)            TextView                mTvBtnComment;
    @BindView(R.id.et_sendmessage)                  PasteEditText           mEtSendmessage;
    @BindView(R.id.btn_send)                        TextView                mBtnSend;
    @BindView(R.id.rl_edit_bottom_bar)              RelativeLayout          mRlEditBottomBar;
    /**
     * Separator above the reply list, made visible only once a reply list is shown.
     */
    @BindView(R.id.view_divider_sub_reply)                         View              mViewDividerSubReply;
    @BindView(R.id.tv_reply)                        TextView mTvReply;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ChildWeiboImageNineGridViewAdapter mNineGridViewAdapter;
    /**
     * The activity itself, used as the Context for Glide, adapters, intents and toasts.
     */
    private AbActivity mContext;
    /**
     * Top-level comment from the Intent; its id is the key for reloading replies in
     * getSubCommentData.
     */
    private HwCommentDataBean.HwCommentData mCommentData;
    private HwSubCommentAdapter mSubCommentAdapter;
    private String mBackId;
    private String mHwId;
    /**
     * Sent as contactId and parentId of each posted reply.
     */
    private String mFirstCommentId;
    private int mCommentRole;
    private HomeworkService mService;
    private boolean mIsRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setAbContentView(R.layout.activity_hw_comment);
        ButterKnife.bind(this);
        mContext = this;
        mCommentData = (HwCommentDataBean.HwCommentData) getIntent().getSerializableExtra(HW_COMMENT_DATA);
        mHwId = getIntent().getStringExtra("hw_id");
        mFirstCommentId = getIntent().getStringExtra("first_comment_id");
        Logger.d("hwId: " + mHwId + ", firstCommentId: " + mFirstCommentId);
        mCommentRole = getIntent().getIntExtra(COMMENT_ROLE, 0);
        // getTitleStr reads mCommentRole, so this has to follow the line that reads the role
        // extra.
        WindowsUtil.initDisplayDefaultTitle(this, getTitleStr());
        mService = DataResource.createService(HomeworkService.class);

        GlideUtils.getInstance(mContext).loadCircleImageView(mCommentData.userUrl, mIvAvatar);
        mTvName.setText(mCommentData.userName);
        mTvContent.setText(mCommentData.description);
        mTvStatus.setTextColor(Color.parseColor("#bcbcbc"));
        mTvReply.setTypeface(getIconFontTypeFace());
        mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentView();
            }
        });
        // dateTime must match the pattern "yyyy-MM-dd HH:mm:ss". If it does not, the status text
        // is left empty and the error is only logged.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = sdf.parse(mCommentData.dateTime);
            String resultStr = TimeDateUtils.format(date);
            mTvStatus.setText(resultStr);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.e("commit list item, format date EX : " + e.getMessage());
        }

        //file
        mLlGvPhoto.setVisibility(View.GONE);
        // Every attachment view is hidden first, then type picks what to show: 1 image, 2 video, 3
        // voice, and any other type shows none. The file row stays hidden in every case.
        mGvPhoto.setVisibility(View.GONE);
        mIvVoice.setVisibility(View.GONE);
        mLlFileItem.setVisibility(View.GONE);

        if(mCommentData.type == 1||mCommentData.type ==2){
            mLlGvPhoto.setVisibility(View.VISIBLE);
            mGvPhoto.setVisibility(View.VISIBLE);
            List<WeiboFileEntity> mediaList = new ArrayList<>();
            // Type 1 gives one entity with only imageUrl set. Type 2 gives one entity of type 1
            // whose sourceUrl is the video and whose imageUrl is the cover used as its thumbnail.
            if(mCommentData.type == 1){
                WeiboFileEntity item = new WeiboFileEntity();
                item.imageUrl = mCommentData.fileUrl;
                mediaList.add(item);
            } else if(mCommentData.type == 2){
                WeiboFileEntity item = new WeiboFileEntity();
                item.type = 1;
                item.sourceUrl = mCommentData.fileUrl;
                item.imageUrl = mCommentData.cover;
                mediaList.add(item);
            }

            mNineGridViewAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, mediaList);
            mGvPhoto.setAdapter(mNineGridViewAdapter);
            mGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int fileType) {
                    switch (fileType) {
                        // image
                        case 0:
                            // The array holds the single fileUrl, so position 0 (the only item)
                            // opens that image.
                            ImageUtils.imageBrower(mContext, position, new String[]{mCommentData.fileUrl});
                            break;
                        // video
                        case 1:
                            // Plays fileUrl, the same URL given as sourceUrl to the grid item.
                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", mCommentData.fileUrl);
                            mContext.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        if(mCommentData.type == 3){
            mLlGvPhoto.setVisibility(View.VISIBLE);
            mIvVoice.setVisibility(View.VISIBLE);
            // The voice URL travels as the view's tag, and that same view is passed to
            // WorkVoicePlayClickListener.
            mIvVoice.setTag(mCommentData.fileUrl);
            mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvVoice , mContext));
        }
        mViewDividerSubReply.setVisibility(View.GONE);
        // Replies delivered with the comment are shown at once. Building the adapter here means a
        // later reload only refreshes it. With no replies the list and divider stay hidden until
        // initSubCommentView runs.
        if(mCommentData.alist.size() > 0){
            mViewDividerSubReply.setVisibility(View.VISIBLE);
            mSubCommentAdapter = new HwSubCommentAdapter(mContext);
            mSubCommentAdapter.reFreshItem(mCommentData.alist);
            mNslvSubComment.setAdapter(mSubCommentAdapter);
            mNslvSubComment.setVisibility(View.VISIBLE);
            // Tapping a reply opens the input with a hint naming that user and stores their userId
            // in mBackId, so the next post is addressed to them.
            mNslvSubComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showCommentView();
                    HwCommentDataBean.HwCommentData backData = (HwCommentDataBean.HwCommentData) mSubCommentAdapter.getItem(position);
                    mEtSendmessage.setHint("回复" + backData.userName +":");
                    mBackId = backData.userId;
                }
            });
        } else {
            mNslvSubComment.setVisibility(View.GONE);
        }

        mTvBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentView();
            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is refused; TextUtils.isEmpty does not trim, so
                // whitespace is sent.
                if(TextUtils.isEmpty(mEtSendmessage.getText().toString())){
                    showToast("不能发送空评论！");
                    return;
                }
                sendComment();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A pull reloads replies with the swipe spinner rather than a progress dialog.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = true;
                getSubCommentData(true);
            }
        });

        // Any touch on the scroll area hides the input bar and keyboard and clears mBackId, but
        // keeps the typed text. Returning false lets the ScrollView still scroll.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideCommentView(false);
                return false;
            }
        });
        // Returns false so the edit field keeps its normal touch handling.
        mEtSendmessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Role 2 gives hw_quiz and role 3 gives hw_commit. Any other value, including the default 0,
     * keeps hw_comment.
     */
    private int getTitleStr(){
        int tempTitle = R.string.hw_comment;
        switch (mCommentRole){
            case 2:
                tempTitle = R.string.hw_quiz;

                break;
            case 3:
                tempTitle = R.string.hw_commit;
                break;
        }
        return tempTitle;
    }

    /**
     * Opens the input bar and keyboard only while the reply button is visible; otherwise the call
     * does nothing.
     */
    private void showCommentView (){
        if(mTvBtnComment.getVisibility() == View.VISIBLE){
            mRlEditBottomBar.setVisibility(View.VISIBLE);
            mEtSendmessage.requestFocus();
            showkeyBorad(mEtSendmessage);
        }
    }

    /**
     * isClean is true only after a successful post, so a hide from scrolling or sending keeps the
     * draft until the server accepts it.
     */
    private void hideCommentView (boolean isClean){
            if(mRlEditBottomBar.getVisibility() == View.VISIBLE){
                mRlEditBottomBar.setVisibility(View.GONE);
            }
            mBackId = null;
            mEtSendmessage.setHint("输入回复");
            if(isClean){
                mEtSendmessage.setText("");
            }
            closeKeyBorad(mEtSendmessage);
    }

    /**
     * Builds a level-2 reply from the current input and posts it asynchronously. Success, a "501"
     * session expiry and other codes each take their own branch.
     */
    private void sendComment(){
        HwCommentDataBean.HwCommentData postData = new HwCommentDataBean.HwCommentData();
        postData.contactId = mHwId;
        postData.description = mEtSendmessage.getText().toString();
        postData.level = 2;
        postData.role = mCommentRole;
        // mBackId is copied here, before hideCommentView sets it to null two lines later. Swapping
        // the order would always send a null backId.
        postData.backId = mBackId;
        //如果是二级评论，parentId为一级评论的id
        postData.parentId = mFirstCommentId;
        // The bar closes as soon as the request is queued, while the text stays until success
        // clears it.
        hideCommentView(false);
        Gson gson = new Gson();
        String dtoJson = gson.toJson(postData);
        // The body is the Gson JSON of postData, sent as UTF-8 application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dtoJson);
        mService.postSubComment(requestBody).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    if(response.body().isValid()){
                        showToast("评论成功");
                        // RESULT_OK lets the opening screen know a reply was added.
                        setResult(RESULT_OK);
                        hideCommentView(true);
                        // Reloads the reply list with the swipe spinner so the new reply appears.
                        getSubCommentData(true);

                    } else if(response.body().code.equals("501")) {
                        // Session expiry is handled only when the package name contains
                        // "homework". In that case cookies are cleared and login starts in a new
                        // task that clears the back stack.
                        if(mContext != null && getPackageName().contains("homework")){
                            showToast("登录失效，请重新登录");
                            HwCommentActivity.this.deleteCookies();
                            startActivity(new Intent(HwCommentActivity.this.mContext, CheckLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }else {
                        // Any other server code is only logged; the user sees no message.
                        Logger.d("hw detail post comment code 500 : " + String.valueOf(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("hw detail post comment fail t.message : " + t.getMessage());
            }
        });
    }

    /**
     * isRefresh true shows the swipe spinner, false shows a progress dialog. Both callers shown
     * pass true.
     */
    private void getSubCommentData(boolean isRefresh) {
        if(isRefresh){
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            showProgressDialog("请稍候...");
        }
        mService.getSubCommentList(mCommentData.id).enqueue(new retrofit2.Callback<HttpResponse<List<HwCommentDataBean.HwCommentData>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<HwCommentDataBean.HwCommentData>>> call,
                                   Response<HttpResponse<List<HwCommentDataBean.HwCommentData>>> response) {
                if (response.isSuccessful()) {
                    if(response.body().isValid()){
                        List<HwCommentDataBean.HwCommentData> commentDataList = response.body().message;
                        // The replies are the alist of the first returned element. An empty result
                        // leaves the current list unchanged.
                        if(commentDataList.size() > 0){
                            if(mSubCommentAdapter == null){
                                initSubCommentView(commentDataList);
                            }else {
                                mSubCommentAdapter.reFreshItem(commentDataList.get(0).alist);
                            }
                        }

                        // Both loading indicators are cleared, since either one may have been
                        // shown.
                        removeProgressDialog();
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                    }else if(response.body().code.equals("501")) {
                        if(mContext != null && getPackageName().contains("homework")){
                            showToast("登录失效，请重新登录");
                            HwCommentActivity.this.deleteCookies();
                            startActivity(new Intent(HwCommentActivity.this.mContext, CheckLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }else {
                        Logger.d("get sub comment code 500 : " + String.valueOf(response.body()));
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<HwCommentDataBean.HwCommentData>>> call, Throwable t) {
                Logger.d("get sub comment fail t.message : " + t.getMessage());
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });

    }

    /**
     * Used on the first reload that returns data while no adapter exists; it shows the divider and
     * list and wires the same reply-tap handling as onCreate.
     */
    private void initSubCommentView(List<HwCommentDataBean.HwCommentData> dataList) {
        mSubCommentAdapter = new HwSubCommentAdapter(mContext);
        mSubCommentAdapter.reFreshItem(dataList.get(0).alist);
        mNslvSubComment.setAdapter(mSubCommentAdapter);
        mViewDividerSubReply.setVisibility(View.VISIBLE);
        mNslvSubComment.setVisibility(View.VISIBLE);
        mNslvSubComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCommentView();
                HwCommentDataBean.HwCommentData backData = (HwCommentDataBean.HwCommentData) mSubCommentAdapter.getItem(position);
                mEtSendmessage.setHint("回复" + backData.userName +":");
                mBackId = backData.userId;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        closeKeyBorad(mEtSendmessage);
    }
}
