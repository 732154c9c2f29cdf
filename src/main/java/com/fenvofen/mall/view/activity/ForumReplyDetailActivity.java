/*
 * Shows the detail of one forum reply passed in through the launching intent, and lets the user
 * praise it, reply to it, reply within its nested replies, open its attached images, video or
 * document, and share it. onCreate binds the views, reads the intent extras in initData and then
 * fills the views in initView, so later methods rely on mFReplyDTO and postEntity being set.
 * Praise and reply actions first change the shared FReplyDTO and the on-screen views, then send an
 * asynchronous Retrofit request; a praise that fails on the network is rolled back. Praising and
 * direct replies also set an activity result so the launching screen can reload.
 */
package com.fenvofen.mall.view.activity;

import com.fenvofen.mall.forum.ui.ForumCommtDetailActy;

import com.fenvofen.fl.video.VideoCloudPortPlayActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.LoginUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.Tools;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.retrofit.HttpStateModel;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.forum.entity.FReplyDTO;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.forum.entity.RepliesDTO;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxGridWeiboLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.mall.forum.adapter.FRelyMainAdatper;
import com.fenvofen.mall.forum.adapter.FrelySubAdapter;
import com.fenvofen.mall.wxapi.QQBasicHelp;
import com.fenvofen.mall.wxapi.ShareViewModel;
import com.fenvofen.mall.wxapi.WXBasicHelp;
import com.fenvofen.mall.forum.entity.WxEntityUrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on the inherited showToast, showProgressDialog and removeProgressDialog helpers called
 * unqualified below.
 */
public class ForumReplyDetailActivity extends BaseActivity {

    /**
     * Extra key that tellToReload puts into the result intent with the value true.
     */
    public static final String IS_NEED_TO_RELOAD = "is_need_to_reload";
    private static final String TAG = "ForumReplyDetailAct";
    @BindView(R.id.ivAvatar)
    ImageView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tv_postPosition)
    TextView mTvPostPosition;
    @BindView(R.id.clientType)
    TextView mClientType;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.lv_gridView)
    BoxGridWeiboLayout mLvGridView;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.iv_star)
    ImageView mIvStar;
    @BindView(R.id.tv_replystar)
    TextView mTvReplystar;
    @BindView(R.id.ll_star)
    LinearLayout mLlStar;
    @BindView(R.id.tv_commentmain)
    TextView mTvCommentmain;
    @BindView(R.id.tv_freply_item_share)
    TextView mTvFreplyItemShare;
    @BindView(R.id.inner_listview)
    NoScrollListView mInnerListview;
    @BindView(R.id.ll_freply_item)
    LinearLayout mLlFreplyItem;

    /**
     * Read once from the intent, then mutated in place by praise and reply actions so its flags,
     * counts and nested list stay in step with the views.
     */
    private FReplyDTO mFReplyDTO;
    /**
     * Keeps this activity as a Context for the anonymous listeners below.
     */
    private ForumReplyDetailActivity mContext;
    private PostEntity postEntity;

    @BindView(R.id.ll_composition_file)
    LinearLayout ll_composition_file;
    @BindView(R.id.tv_composition_title)
    TextView tv_composition_title;
    /**
     * Falls back to -1 when the "position_f_reply" extra is absent.
     */
    private int mPosition;
    /**
     * Share payload filled by showShareView and read by the share callbacks; its bitmap is set
     * only when the thumbnail loads.
     */
    WxEntityUrl enrul = new WxEntityUrl();

    /**
     * Created in initView and reused by the reply methods, which refresh it after adding entries.
     */
    private FrelySubAdapter frelySubAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.freply_listitem_detail);
        // Binding has to follow setAbContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "\u56de\u5e16\u8be6\u60c5");
        // initData must run before initView, which reads mFReplyDTO without a null check.
        initData();
        initView();

    }

    private void initData() {
        // The launching intent has to carry both serialized extras; initView and showShareView
        // dereference them directly.
        mFReplyDTO = (FReplyDTO) getIntent().getSerializableExtra("reply_detail");

        postEntity = (PostEntity) getIntent().getSerializableExtra("postentity_from_forum_activity");
        mPosition = getIntent().getIntExtra("position_f_reply", -1);
        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "=====Test: " + "in FRDA initData() the mFReplyDTO.isZan is " + mFReplyDTO.isZan
                    + ",\n and the mFReplyDTO.repliesList.size() is " + mFReplyDTO.repliesList.size()
                    + "\n the is " + mFReplyDTO);
        }
    }

    /**
     * Returns whether the user counts as logged in: when the launcher meta-data value is not 1 it
     * asks AccountCore, and when it is 1 it depends on loading a cookie through a content
     * provider. Praising and replying are both gated by this.
     */
    private boolean loginFromWhich() {
        boolean tip = true;
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            if (!AccountCore.getInstance(this).isLogin()) {
                tip = false;
            }
        } else {
            if (!Tools.loadCookieByContentProvider(this))
                tip = false;
        }
        return tip;
    }

    private void initView() {
        ImageLoader.getInstance().displayImage(mFReplyDTO.imageSrc, mIvAvatar, FLApplication.imageOptions);
        mTvName.setText(mFReplyDTO.replyNickName);
        // The empty-string prefix turns a null plainText into the text "null", but the check below
        // hides the view for null or empty text.
        mTvContent.setText("" + mFReplyDTO.plainText);
        if (TextUtils.isEmpty(mFReplyDTO.plainText)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
        }

        // The time value is inserted between two fixed strings without any formatting.
        mTvTime.setText("\u53d1\u8868\u4e8e" + mFReplyDTO.time + "\u5929\u524d");

        // Floor 0 hides the label with INVISIBLE, so it keeps its space in the layout; any other
        // value, e.g. 5, is shown as 5 followed by a fixed suffix.
        if (mFReplyDTO.floor != 0) {
            mTvPostPosition.setText(mFReplyDTO.floor + "\u697c");
            mTvPostPosition.setVisibility(View.VISIBLE);
        } else {
            mTvPostPosition.setVisibility(View.INVISIBLE);
        }
        List<WeiboFileEntity> fileList = mFReplyDTO.getFileList();
        // Only a non-null empty list hides the grid; a null list leaves it visible and the adapter
        // is built from null.
        if (fileList != null && fileList.size() == 0) {
            mLvGridView.setVisibility(View.GONE);
        } else {
            mLvGridView.setVisibility(View.VISIBLE);
        }

        // Declared final so the click listener can read items from it.
        final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(this, mFReplyDTO.getFileList());
        mLvGridView.setAdapter(adapter);
        mLvGridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // 0: picture, 1: video
                switch (type) {
                    case 0: {
                        // The grid position is used directly as the index into getAllImageList.
                        ImageUtils.imageBrower(mContext, position, mFReplyDTO.getAllImageList());
                        break;
                    }
                    case 1: {
                        // Video items are read from the grid adapter at the clicked position and
                        // their sourceUrl goes to the player as the "videoUrl" extra.
                        WeiboFileEntity item = adapter.getItem(position);
                        if (Constant.DEBUG)
                            Log.d(TAG, "onItemClick:item " + item.type + item.sourceUrl);
                        Intent mIntent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                        mIntent.putExtra("videoUrl", item.sourceUrl);
                        mContext.startActivity(mIntent);
                        break;
                    }
                }
            }
        });
        // The file row starts hidden and appears only when pdf is non-empty, titled with wordName.
        ll_composition_file.setVisibility(View.GONE);
        // attached composition file
        if(!TextUtils.isEmpty(mFReplyDTO.pdf)){
            ll_composition_file.setVisibility(View.VISIBLE);
            tv_composition_title.setText(mFReplyDTO.wordName);
            ll_composition_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is shown before the download helper is handed this
                    // activity.
                    showProgressDialog("\u8bf7\u7a0d\u7b49...");
                    FRelyMainAdatper.downloadPdfAndOpen(mFReplyDTO, ForumReplyDetailActivity.this);
                }
            });
        }

        //listview
        frelySubAdapter = new FrelySubAdapter(this);
        // The nested list, its adapter and its click handler are set up only when replies exist;
        // otherwise the list is hidden and postOneRely attaches the adapter on the first direct
        // reply.
        if ((mFReplyDTO.repliesList != null) && (mFReplyDTO.repliesList.size() > 0)) {
            frelySubAdapter.reFreshItem(mFReplyDTO.repliesList);
            mInnerListview.setAdapter(frelySubAdapter);
            mInnerListview.setVisibility(View.VISIBLE);
            mInnerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Log.d(TAG, "frelySubAdapter: nickName:" + String.valueOf(mFReplyDTO.repliesList.get(i)));
                    String nickName = mFReplyDTO.repliesList.get(i).nickName;
                    // The name is cut before the reply separator only when the entry also contains
                    // "@"; for a nickName of the form A + separator + "@B" the result is A, while
                    // a plain "A" stays unchanged.
                    int replyIndex = nickName.indexOf("\u56de\u590d");
                    if (nickName.contains("@") && replyIndex >= 0) {
                        nickName = nickName.substring(0, replyIndex);
                    }
                    Log.d(TAG, "onItemClick: nickName:" + nickName);
                    // A non-empty name makes showRelayDialog post a nested reply through
                    // postOneInnerRely, labelled own name + separator + "@" + target.
                    showRelayDialog(mFReplyDTO, UserInfoDetail.getOwnUserName() + "\u56de\u590d@" + nickName);
                }
            });
        } else {
            mInnerListview.setVisibility(View.GONE);
        }
        // comments
        setCommentView(mFReplyDTO);
        // praise
        setStar(mFReplyDTO);

        //share
        mTvFreplyItemShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share popup is anchored to the praise count view, not to the share button.
                showShareView(mTvReplystar, mFReplyDTO.fReplyId);
            }
        });
    }

    /**
     * Shows the comment count and opens the reply dialog on click.
     */
    private void setCommentView(final FReplyDTO item) {
        if ((item.repliesList != null) && (item.repliesList.size() > 0)) {
            // Shows the local repliesList size, e.g. 3 entries give "(3)"; no list or an empty one
            // gives an empty string.
            mTvCommentmain.setText("(" + item.repliesList.size() + ")");
        } else {
            mTvCommentmain.setText("");
        }

        mTvCommentmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing an empty name makes the dialog post a direct reply via postOneRely.
                showRelayDialog(item, "");
            }
        });

    }

    /**
     * Shows the praise state and count and handles praising.
     */
    private void setStar(final FReplyDTO item) {
        // Only isZan 1 counts as praised; any other value shows the unpraised icon.
        if (item.isZan == 1) {
            mIvStar.setImageResource(R.drawable.zaned_small);
        } else {
            mIvStar.setImageResource(R.drawable.small_zan);
        }
        if (item.praiseCount > 0) {
            mTvReplystar.setText("(" + item.praiseCount + ")");
        } else {
            mTvReplystar.setText("");

        }
        // setStar is also called from starreplyNet's onFailure, which reinstalls this listener on
        // the same item.
        mLlStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when the user is not logged in; an already praised reply only
                // gets a toast.
                if (loginFromWhich()) {
                    Log.d(TAG, "onClick:isZan " + item.isZan);
                    if (item.isZan == 1) {
                        showToast("\u5df2\u70b9\u8fc7\u8d5e");
                    } else {
                        // The model and views change before the request is sent, and
                        // starreplyNet's onFailure reverses both fields.
                        item.isZan = 1;
                        item.praiseCount++;
                        mTvReplystar.setText("(" + item.praiseCount + ")");
                        mIvStar.setImageResource(R.drawable.zaned_small);

                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "=====Test: " + "FRDA after click Zan the " + "mFReplyDTO.isZan is " + mFReplyDTO.isZan
                                    + ",\n and the mFReplyDTO.repliesList.size() is " + mFReplyDTO.repliesList.size()
                                    + "\n the is " + String.valueOf(mFReplyDTO));
                        }
                        // When set up from initView, item and mFReplyDTO are the same object, so
                        // both names refer to the praised reply.
                        starreplyNet(mFReplyDTO);

                        //add software back notice
                        tellToReload(mFReplyDTO);
                    }
                }
            }
        });

    }

    /**
     * Sends the praise of a reply to the server.
     * @param item
     */
    public void starreplyNet(final FReplyDTO item) {
        final EbusinessService service = DataResource.createService(EbusinessService.class);
        // The call is enqueued, so this method returns before the server answers and the callbacks
        // run later.
        Call<HttpStateModels> httpStateModelCall = service.updateReplyBtnZan(UserInfoDetail.getOwnUserId(), item.fReplyId);
        httpStateModelCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    try {
                        // An HTTP-successful body whose code is not "200" logs the user out
                        // through LoginUtil and leaves the local praise in place; an unsuccessful
                        // HTTP response does nothing.
                        if ("200".equals((response.body()).code)) {

                            if (Constant.DEBUG) {
                                Log.d(getClass().getSimpleName(), "===== " + "onResponse: updateReplyBtnZan and code 200 and stop the getPostHostList()");
                            }
                        } else {
                            LoginUtil.loginOutByOther(ForumReplyDetailActivity.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // Only a network failure shows this toast. The icon and count changed before the
                // call are restored.
                item.isZan = 0;
                // A count raised from 4 to 5 by the click returns to 4, and setStar redraws the
                // icon and text.
                item.praiseCount--;
                setStar(item);
                showToast("\u70b9\u8d5e\u5931\u8d25");
            }
        });
    }

    /**
     * Sets the result so the calling screen reloads.
     */
    public void tellToReload(FReplyDTO FReplyDTO){
        // Both intents carry the same extras; each setResult call replaces the previous result, so
        // the one delivered on finish is the last one set, still carrying IS_NEED_TO_RELOAD true.
        Intent intentACY = new Intent(this, ForumCommtDetailActy.class);
        Intent intentACY1 = new Intent(this, ForumCompetionDetailActy.class);

        //add software back notice
        Bundle extras = new Bundle();
        extras.putBoolean(IS_NEED_TO_RELOAD, true);
        intentACY.putExtras(extras);
        intentACY1.putExtras(extras);
        setResult(RESULT_OK, intentACY);
        setResult(RESULT_OK, intentACY1);
        if (Constant.DEBUG)
        Log.d(getClass().getSimpleName(), "===== " + "tellToReload: finish the tellToReload()");
    }


    public void showShareView(final View iv, String replyId) {
        // For fpostId "12" and replyId "34" the URL is SERVER_ADDRESS +
        // "wap/share.do?postId=12&replyId=34".
        enrul.url = Constant.SERVER_ADDRESS + "wap/share.do?postId=" + postEntity.fpostId + "&replyId=" + replyId;
        enrul.title = mContext.getResources().getString(R.string.share_title);
        enrul.description = postEntity.plainText;
        // The branch below always replaces this value: with the stored "activity_image" string
        // when the reply has no images, otherwise with the reply's first image.
        enrul.imgUrl = postEntity.image;
        if (mFReplyDTO.getAllImageList() == null || mFReplyDTO.getAllImageList().size() == 0) {
            enrul.imgUrl = FLApplication.dbsp.getString("activity_image");
        } else {
            enrul.imgUrl = mFReplyDTO.getAllImageList().get(0);
        }

        // The popup opens from whichever callback ends the load, failure, completion or
        // cancellation, so sharing goes ahead without a bitmap; only completion stores one in
        // enrul.
        ImageLoader.getInstance().loadImage(enrul.imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                doAfterImageLoad(iv);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                enrul.bitmap = bitmap;
                doAfterImageLoad(iv);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                doAfterImageLoad(iv);
            }
        });
    }

    /**
     * Builds a new ShareViewModel for each share and maps its four targets to the two share
     * helpers with the integer arguments 0 to 3, all reading the shared enrul.
     */
    private void doAfterImageLoad(View iv) {
        ShareViewModel shareViewModel = new ShareViewModel(mContext);
        shareViewModel.setShareListener(new ShareViewModel.ShareListener() {

            @Override
            public void shareToWxSession() {
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 0);
            }

            @Override
            public void shareToWxTimeLine() {
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 1);
            }

            @Override
            public void shareToQQfriend() {
                QQBasicHelp.getInstance().shareUrl(ForumReplyDetailActivity.this, enrul, 2);
            }

            @Override
            public void shareToQQqzone() {
                QQBasicHelp.getInstance().shareUrl(ForumReplyDetailActivity.this, enrul, 3);
            }
        });
        shareViewModel.showPopWindow(iv, true);
    }

    /**
     * Does nothing when the user is not logged in. The OK button shows a toast for empty input;
     * otherwise an empty nickName posts a direct reply and a non-empty one posts a nested reply
     * with that label.
     */
    public void showRelayDialog(final FReplyDTO item, final String nickName) {

        if (loginFromWhich()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.forumreplyinner_editview, null);
            final EditText editText = (EditText) view.findViewById(R.id.et_replycontent);
            builder.setTitle(R.string.reply).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String content = editText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToast(R.string.empty_content);
                    } else {
                        if (TextUtils.isEmpty(nickName)) {
                            postOneRely(item, content);
                        } else {
                            postOneInnerRely(item, content, nickName);
                        }

                    }
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).show();
        }
    }

    // direct reply to this reply
    public void postOneRely(FReplyDTO item, String content) {
        // A reply with no nested list yet gets a new one here, which is why the adapter may also
        // need attaching below.
        if (item.repliesList == null) {
            item.repliesList = new ArrayList<>();
        }
        item.repliesList.add(new RepliesDTO(UserInfoDetail.getOwnUserName(), content));
        // When called from this activity's dialog, item is mFReplyDTO, so this is the list just
        // appended to.
        frelySubAdapter.reFreshItem(mFReplyDTO.repliesList);
        frelySubAdapter.notifyDataSetChanged();
        if (mInnerListview.getAdapter() == null) {
            mInnerListview.setAdapter(frelySubAdapter);
            mInnerListview.setVisibility(View.VISIBLE);
        }

        //add software back notice
        tellToReload(mFReplyDTO);

        // The new entry is already shown before the request; a network failure only shows a toast
        // and leaves it in the list.
        postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, UserInfoDetail.getOwnUserName(), content, "", "", "");
    }

    // nested reply to another inner reply
    public void postOneInnerRely(FReplyDTO item, String content, String nickName) {
        // Only reached from the nested list's click handler, which exists only when repliesList is
        // non-empty, so the list is non-null here; unlike postOneRely this does not call
        // tellToReload.
        item.repliesList.add(new RepliesDTO(nickName, content));
        frelySubAdapter.notifyDataSetChanged();
        postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, nickName, content, "", "", "");
    }

    /**
     * Sends a reply to the server.
     */
    public void postNetReply(String plainText, String persionid, String postSectionid, String replyid, int posttype, String postid, String nickname, String content, String image, String video, String audioStr) {
        final EbusinessService service = DataResource.createService(EbusinessService.class);

        // The first argument is always "", and both callers also pass "" for plainText, image,
        // video and audioStr and 0 for posttype.
        Call<HttpStateModels> httpStateModelCall = service.addFReply("", plainText, persionid, postSectionid, replyid, posttype, postid, nickname, content, image, video, audioStr);

        httpStateModelCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    try {
                        // A "200" code removes the progress dialog; any other code logs the user
                        // out, and a network failure only shows a toast.
                        if ("200".equals(((HttpStateModel) response.body()).code)) {
                            removeProgressDialog();
                        } else {
                            LoginUtil.loginOutByOther(ForumReplyDetailActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("\u56de\u590d\u5931\u8d25");
            }
        });
    }

}
