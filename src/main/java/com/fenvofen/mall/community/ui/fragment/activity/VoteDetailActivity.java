/*
 * Shows one vote post and lets the user either vote on it or reply to it. The screen has a header
 * with author, state, choices and images, a paged list of replies, and a bottom bar that holds
 * either a vote button or a reply box. onCreate reads the post id, community id, voted flag and
 * closed flag from the intent, then starts two separate requests: getDetailById fills the header
 * and the choice adapter, and fetchPartInContent fills the reply list page by page. "Result mode"
 * (mHasVote, or mVoteDeadFlag == 1) decides which bottom bar shows and how each choice row is
 * drawn. Taps in the choice rows update mChoicePickList, and commitVote turns it into one-based
 * choice numbers.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.adapter.VoteDetailCommentAdapter;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.PartinContentResponse;
import com.fenvofen.mall.community.model.PartincontentPageinfo;
import com.fenvofen.mall.community.model.ShareDetailResponse;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoteDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. onCreate reads the two id keys as strings and VOTE_HAS_VOTED and
     * VOTE_DEAD_FLAG as ints.
     */
    public static final String VOTE_DETAIL_ID = "vote_detail_id";
    public static final String VOTE_COMMUNITY_ID = "vote_community_id";
    public static final String VOTE_HAS_VOTED = "has_voted";
    public static final String VOTE_DEAD_FLAG = "vote_dead_flag";
    public static final String VOTE_TYPE = "vote_type";

    private static final String TAG = "VoteDetailActivity";
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    private AbActivity mContext;
    private String mVoteDetailId;
    private String mVoteCommunityId;
    /**
     * True when the VOTE_HAS_VOTED extra is nonzero. Together with mVoteDeadFlag == 1, it switches
     * the bottom bar and the choice rows to result mode.
     */
    private boolean mHasVote;
    /**
     * From the intent. 1 means the vote is closed, and any other value, including the default 0,
     * is treated as open. The detail response's own voteDeadFlag only changes the state label, not
     * this field.
     */
    private int mVoteDeadFlag;


    private ImageView mIvUserAvatar;
    private TextView mTvUsername;
    private TextView mTvTime;
    private TextView mTvVoteState;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvVoteCount;
    private AbPullListView mLvVoteChoice;
    private BoxCommonImageLayout mHeaderGvPhoto;
    private TextView mTvCommentCount;
    private VoteDetailChoiceAdapter mChoiceAdapter;
    private VoteDetailCommentAdapter mCommentAdapter;
    private DisplayMetrics mMetrics;
    private MainService service;
    /**
     * The post loaded by getDetailById, or null until that call succeeds. The statistics buttons,
     * the image viewer and sendContent all read it.
     */
    private CommunityShareEntity mCommunityShareEntity;

    /**
     * Reply paging state. page is one-based, pageSize is the number of replies per request, and
     * total is the reply count from the last valid page, which onLoadMore uses to decide whether
     * another page exists.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;

    @BindView(R.id.bt_send_comment)
    Button mBtSendComment;
    @BindView(R.id.et_vote_detail_comment)
    EditText mEtVoteDetailComment;
    @BindView(R.id.ll_vote_comment_bottom_bar)
    LinearLayout mLlVoteCommentBottomBar;
    @BindView(R.id.ll_vote_do_bottom_bar)
    LinearLayout mLlVoteDoBottomBar;
    @BindView(R.id.bt_vote)
    Button mBtVote;
    /**
     * Largest number of choices a user may pick, taken from the detail. A value of 1 gives
     * single-choice behaviour in the rows.
     */
    private int mVoteMaxCount;
    /**
     * One flag per choice in choice order, filled with false when the detail loads. commitVote
     * reads index i as choice number i + 1.
     */
    private ArrayList<Boolean> mChoicePickList = new ArrayList<>();
    /**
     * Index of the choice picked last in single-choice mode, or -1 before any pick.
     */
    private int mLastVotePosition = -1;
    /**
     * Count of choices currently picked in multi-choice mode, compared against mVoteMaxCount.
     */
    private int mHasPick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_vote_detail);
        ButterKnife.bind(this);

        WindowsUtil.initDisplayDefaultTitle(this, "投票详情");
        mContext = this;
        mVoteDetailId = getIntent().getStringExtra(VOTE_DETAIL_ID);
        mVoteCommunityId = getIntent().getStringExtra(VOTE_COMMUNITY_ID);
        // Any nonzero int counts as voted. A missing extra gives 0, so not voted.
        mHasVote = getIntent().getIntExtra(VOTE_HAS_VOTED, 0) != 0;
        mVoteDeadFlag = getIntent().getIntExtra(VOTE_DEAD_FLAG, 0);
        service = DataResource.createService(MainService.class);
        mMetrics = new DisplayMetrics();
        // Screen width from these metrics bounds the row width when setCommentLvHeight measures
        // the choice rows.
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        // In result mode, the title bar gets a statistics action that opens VoteStatisticActivity
        // with the post entity in the bundle.
        if (mHasVote || mVoteDeadFlag == 1) {
            WindowsUtil.setDefaultTextRightView(this, R.string.statistic, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommunityShareEntity", mCommunityShareEntity);
                    openActivity(VoteStatisticActivity.class, bundle);
                }
            });
        }
        // The loading state stays until getDetailById receives a successful HTTP response.
        mProgressLayout.showLoading();
        setBottomBar();
        // Both requests are queued, and their callbacks run on the main thread only after onCreate
        // returns. That is why the header views assigned below are already set by the time the
        // callbacks use them.
        getDetailById(mVoteDetailId);
        fetchPartInContent(mVoteDetailId, page, pageSize);

        View headView = View.inflate(this, R.layout.home_detail_page_headerview, null);
        mIvUserAvatar = (ImageView) headView.findViewById(R.id.iv_user_avatar);
        mTvUsername = (TextView) headView.findViewById(R.id.tv_username);
        mTvTime = (TextView) headView.findViewById(R.id.tv_time);
        mTvVoteState = (TextView) headView.findViewById(R.id.tv_vote_state);
        mTvTitle = (TextView) headView.findViewById(R.id.tv_title);
        mTvContent = (TextView) headView.findViewById(R.id.tv_content);
        mTvVoteCount = (TextView) headView.findViewById(R.id.tv_vote_count);
        mTvCommentCount = (TextView) headView.findViewById(R.id.tv_comment_count);
        mLvVoteChoice = (AbPullListView) headView.findViewById(R.id.lv_vote_choice);
        mHeaderGvPhoto = (BoxCommonImageLayout) headView.findViewById(R.id.header_gv_photo);
        // The header layout becomes the first row of the reply list, so it scrolls together with
        // the replies.
        mListView.addHeaderView(headView);

        mChoiceAdapter = new VoteDetailChoiceAdapter(this);
        mLvVoteChoice.setAdapter(mChoiceAdapter);
        mCommentAdapter = new VoteDetailCommentAdapter(this);
        mListView.setAdapter(mCommentAdapter);

        // Pull-to-refresh and load-more are turned off for the inner choice list. It only shows
        // the choices returned with the detail.
        mLvVoteChoice.setPullLoadEnable(false);
        mLvVoteChoice.setPullRefreshEnable(false);

        // Refresh resets to page 1 and replaces the list. Load more asks for the next page only
        // while the loaded pages cover fewer than total replies.
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isLoadMore = false;
                fetchPartInContent(mVoteDetailId, page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Example: page 2 with pageSize 10 and total 25 gives 20 < 25, so page becomes 3
                // and is fetched. At page 3, 30 ≥ 25, so loading just stops.
                if (page * pageSize < total) {
                    page++;
                    fetchPartInContent(mVoteDetailId, page, pageSize);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        // Any touch on the reply list closes the keyboard. Returning false lets the list still
        // handle the touch, so scrolling works.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyBorad(mEtVoteDetailComment);
                return false;
            }
        });
    }

    /**
     * Shows the reply bar in result mode and the vote bar otherwise. Listeners are attached to
     * both buttons, but a GONE bar gets no taps.
     */
    private void setBottomBar() {
        if (mHasVote || mVoteDeadFlag == 1) {
            mLlVoteCommentBottomBar.setVisibility(View.VISIBLE);
            mLlVoteDoBottomBar.setVisibility(View.GONE);
        } else {
            mLlVoteDoBottomBar.setVisibility(View.VISIBLE);
            mLlVoteCommentBottomBar.setVisibility(View.GONE);
        }
        mBtVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitVote();
            }
        });
        mBtSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs a logged-in account; when logged out, the tap does nothing here.
                // Empty text gives a toast and nothing is sent. A reply carries no images and no
                // video URL.
                if (AccountCore.getInstance(mContext).isLogin()) {
                    String commentStr = mEtVoteDetailComment.getText().toString();
                    if (TextUtils.isEmpty(commentStr)) {
                        showToast("请输入评论内容");
                    } else
                        sendContent(mVoteCommunityId, mVoteDetailId, commentStr, "", "");
                }
            }
        });
    }

    /**
     * Turns the pick flags into one-based choice numbers, for example [true, false, true] into
     * "1,3", and submits them with the post id. On a valid response it returns RESULT_OK and
     * closes the screen.
     */
    private void commitVote() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mChoicePickList.size(); i++) {
            if (mChoicePickList.get(i))
                builder.append(i + 1).append(",");
        }
        // Nothing picked: show a warning and send no request.
        if (builder.length() <= 0) {
            showToast("请选择投票项");
        } else {
            // Removes the trailing comma that the loop appends after the last number.
            builder.deleteCharAt(builder.length() - 1);
            Logger.d("builder: " + builder.toString());
            service.commitVote(builder.toString(), mVoteDetailId).enqueue(new Callback<HttpStateModels>() {
                @Override
                public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                    // An unsuccessful or invalid response leaves the screen open with no message.
                    // A network failure is only logged.
                    if (response.isSuccessful() && response.body().isValid()) {
                        showToast("投票成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<HttpStateModels> call, Throwable t) {
                    Logger.d("vote fail, t: " + t.getMessage());
                }
            });
        }
    }

    /**
     * Loads the post by id and fills the header. It is called from onCreate and again after a
     * reply is sent, so it also refreshes the shown reply count.
     */
    private void getDetailById(String id) {
        Call<ShareDetailResponse> shareDetailResponseCall = service.messageDetail(id);
        shareDetailResponseCall.enqueue(new Callback<ShareDetailResponse>() {
            @Override
            public void onResponse(Call<ShareDetailResponse> call, Response<ShareDetailResponse> response) {
                // Any exception while filling the header is caught and shown as the empty state
                // with an error message.
                try {
                    if (response != null && response.isSuccessful()) {
                        // Content is shown for any successful HTTP response, before the body's
                        // validity is checked.
                        if (mProgressLayout != null)
                            mProgressLayout.showContent();
                        ShareDetailResponse body = response.body();
                        if (body.isValid()) {
                            mCommunityShareEntity = body.message;
                            ImageLoader.getInstance().displayImage(mCommunityShareEntity.imageUrl, mIvUserAvatar, FLApplication.imageOptions);
                            mTvUsername.setText(mCommunityShareEntity.nickName);
                            mTvTime.setText(mCommunityShareEntity.getTimeFormat());
                            mTvTitle.setText(mCommunityShareEntity.title);
                            mTvContent.setText(mCommunityShareEntity.content);

                            // Server flag: 0 shows the in-progress label and background, any other
                            // value shows the ended label and background.
                            if (mCommunityShareEntity.voteDeadFlag == 0) {
                                mTvVoteState.setText("进行中");
                                mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_ing));
                            } else {
                                mTvVoteState.setText("已结束");
                                mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_end));
                            }

                            // The choice rows read mVoteMaxCount while drawing, so it is set
                            // before mChoiceAdapter.reFreshItem below.
                            mVoteMaxCount = mCommunityShareEntity.voteMaxCount;
                            // Adds one unpicked flag per entry of mapList, so index positions
                            // match the choice rows.
                            for (int i = 0; i < mCommunityShareEntity.mapList.size(); i++) {
                                mChoicePickList.add(false);
                            }

                            // voteType 0 selects the named-vote wording. Any other value selects
                            // the anonymous wording.
                            if (mCommunityShareEntity.voteType == 0)
                                mTvVoteCount.setText("记名投票: " + mCommunityShareEntity.voteCount + " 人已投票, 投票后可见结果");
                            else
                                mTvVoteCount.setText("不记名投票: " + mCommunityShareEntity.voteCount + " 人已投票, 投票后可见结果");
                            // Refreshing the choices also resizes the choice list through the
                            // adapter's reFreshItem override.
                            mChoiceAdapter.reFreshItem(mCommunityShareEntity.mapList);

                            // The reply count is shown through setTextColor, which colours only
                            // the number.
                            String commentCount = mCommunityShareEntity.partIncotentCount + "";
                            setTextColor(mTvCommentCount, commentCount);

                            // Owners also get the statistics action, even when the vote is open
                            // and they have not voted.
                            if (mCommunityShareEntity.isOwner == 1 && mContext != null) {
                                WindowsUtil.setDefaultTextRightView(mContext, R.string.statistic, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("CommunityShareEntity", mCommunityShareEntity);
                                        openActivity(VoteStatisticActivity.class, bundle);
                                    }
                                });
                            }
                            // The nine-grid adapter takes WeiboFileEntity items, so each image URL
                            // is copied into one.
                            List<WeiboFileEntity> strings = new ArrayList<>();
                            for (CommunityFileEntity image : mCommunityShareEntity.images) {
                                WeiboFileEntity info = new WeiboFileEntity();
                                info.imageUrl = image.url;
                                strings.add(info);
                            }
//                      设置图片九宫格的adapter
                            ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, strings);
                            mHeaderGvPhoto.setAdapter(mImageNineAdapter);
                            // Tapping an image opens the image browser at that position, over the
                            // URL list of all of the post's images.
                            mHeaderGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, int type) {
                                    List<CommunityFileEntity> images = mCommunityShareEntity.images;
                                    List<String> strings = new ArrayList<String>();
                                    for (CommunityFileEntity image : images) {
                                        strings.add(image.url);
                                    }
                                    ImageUtils.imageBrower(mContext, position, strings);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    if (mProgressLayout != null)
                        mProgressLayout.showEmpty("获取投票详情网络数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ShareDetailResponse> call, Throwable t) {
                // Network failure shows the empty state with a request-failed message instead of
                // the loading view.
                if (mProgressLayout != null)
                    mProgressLayout.showEmpty("获取投票详情网络请求失败");
            }
        });
    }

    /**
     * Tells the reply callback whether to append the page (true) or replace the list (false). The
     * pull listener and sendContent set it before each fetch.
     */
    public boolean isLoadMore;

    /**
     * Requests one page of replies. On a valid body it stores totalCount, fills or extends the
     * adapter and stops both pull indicators. Any other outcome goes to onPartInContentFailed.
     */
    public void fetchPartInContent(String id, int page, int pageSize) {
        Call<PartinContentResponse> shareDetailResponseCall = service.partInContent(id, page, pageSize);
        shareDetailResponseCall.enqueue(new Callback<PartinContentResponse>() {
            @Override
            public void onResponse(Call<PartinContentResponse> call, Response<PartinContentResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        PartinContentResponse body = response.body();
                        if (body.isValid()) {
                            PartincontentPageinfo message = body.message;
                            total = message.totalCount;
                            if (!isLoadMore) {
                                mCommentAdapter.reFreshItem(message.result);
                            } else {
                                mCommentAdapter.appendList(message.result);
                            }
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            Log.d(TAG, "onResponse: stopLoadMore stopRefresh");
                            // Returning here skips the failure path below, which would otherwise
                            // roll back the page number.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Exception: " + "Exception Exception" + e.getMessage());
                }
                // Reached on an HTTP error, an invalid body or a caught exception.
                onPartInContentFailed();
            }

            @Override
            public void onFailure(Call<PartinContentResponse> call, Throwable t) {
                Log.d(TAG, "onResponse: onFailure" + t);
                onPartInContentFailed();
            }
        });
    }

    /**
     * Undoes the increment made by onLoadMore, so the same page is asked for next time. For
     * example, a failed page 3 leaves page at 2. Page 1 is never decremented.
     */
    private void onPartInContentFailed() {
        if (isLoadMore && page > 1) {
            page--;
        }
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    /**
     * Sets the choice list's height to the sum of its rows, so every choice shows inside the
     * header.
     */
    private void setCommentLvHeight() {
        if (mChoiceAdapter != null) {
            int totalHeight = 0;
            // Rows are measured at most the screen width minus 10 dp.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(mMetrics.widthPixels - dp2px(this, 10), View.MeasureSpec.AT_MOST);
            for (int i = 0; i < mChoiceAdapter.getCount(); i++) {
                // Passing null as the recycled view makes the adapter build a fresh row just for
                // measuring.
                View listItem = mChoiceAdapter.getView(i, null, mLvVoteChoice);
                //测量子项高度
                listItem.measure(widthSpec, 0);
                //子项高度累和
                int itemHeight = listItem.getMeasuredHeight();
                totalHeight += itemHeight;
            }
            //加上 分隔线的高度累和
            int historyHeight = totalHeight + mLvVoteChoice.getDividerHeight() * Math.max(0, mChoiceAdapter.getCount() - 1);
            // Adds one divider between each pair of rows. For example, three 100 px rows with a 2
            // px divider give 300 + 2 × 2 = 304 px, and an empty list stays at 0 because of the
            // max.
            ViewGroup.LayoutParams params = mLvVoteChoice.getLayoutParams();
            params.height = historyHeight;
            mLvVoteChoice.setLayoutParams(params);
        }
    }

    /**
     * Posts a reply with the fixed type value 7 and an empty sixth argument. A valid response
     * clears the box, hides the keyboard, bumps the shown reply count, reloads page 1 of replies
     * and the post detail, and sets RESULT_OK.
     */
    public void sendContent(String communityId, String id, String content, String images, String videoUrl) {
        Call<HttpStateModels> httpStateModelsCall = service.submitHWork(communityId, id, content, 7, images, "", videoUrl);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        if (body.isValid()) {
                            mEtVoteDetailComment.setText("");
                            hideKeyboard();
                            showToast("提交成功");
                            page = 1;
                            isLoadMore = false;
                            // The count updates on screen at once. The detail reload started below
                            // replaces the entity and shows the server's count.
                            mCommunityShareEntity.partIncotentCount++;
                            String commentCount = mCommunityShareEntity.partIncotentCount + "";
                            setTextColor(mTvCommentCount, commentCount);
                            // page and isLoadMore are reset first, so this fetch replaces the
                            // reply list instead of appending.
                            fetchPartInContent(mCommunityShareEntity.id, page, pageSize);
                            getDetailById(mCommunityShareEntity.id);
                            setResult(RESULT_OK);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // Only network failures show the failure toast. An invalid response shows nothing.
                showToast("发送失败");
            }
        });

    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shows the reply count between a two-character prefix and a suffix. Only the count is
     * coloured: the span starts at index 2, right after the prefix, and covers text.length()
     * characters, so "12" spans 2 to 4.
     */
    private void setTextColor(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共有");
        builder.append(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.colorPrimary));
        builder.setSpan(redSpan, 2, 2 + text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("次回复");
        textView.setText(builder);
    }

    private void hideKeyboard() {
        closeKeyBorad(mEtVoteDetailComment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is also closed whenever the screen comes back to the front.
        hideKeyboard();
    }

    /**
     * Views of one choice row, bound when the holder is created. The holder is stored as the row's
     * tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.cb_vote_result)
        CheckBox mCbVoteResult;
        @BindView(R.id.tv_vote_choice)
        TextView mTvVoteChoice;
        @BindView(R.id.tv_vote_result)
        TextView mTvVoteResult;
        @BindView(R.id.cb_vote_pick)
        CheckBox mCbVotePick;
        @BindView(R.id.pb_vote_percent)
        ProgressBar mPbVotePercent;
        @BindView(R.id.tv_show_voters)
        TextView mTvShowVoters;
        @BindView(R.id.tv_hide_voters)
        TextView mTvHideVoters;
        @BindView(R.id.gv_show_voters)
        EaseExpandGridView mGvShowVoters;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Draws one row per VoteResult of the post, and turns taps on a row's pick box into changes to
     * the activity's pick state.
     */
    public class VoteDetailChoiceAdapter extends FLBaseAdapter<CommunityShareEntity.VoteResult> {

        public VoteDetailChoiceAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // stored in its tag is reused.
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_detail_choice_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CommunityShareEntity.VoteResult item = (CommunityShareEntity.VoteResult) getItem(position);
            // Every row is reset first, because a recycled view may still show another choice's
            // state.
            holder.mCbVoteResult.setChecked(false);
            holder.mCbVoteResult.setClickable(false);
            holder.mTvShowVoters.setVisibility(View.GONE);
            holder.mTvHideVoters.setVisibility(View.GONE);
            holder.mGvShowVoters.setVisibility(View.GONE);

            // Single-choice votes use the single-pick box image, and any other maximum uses the
            // multi-pick image.
            if (mVoteMaxCount == 1) {
                holder.mCbVotePick.setButtonDrawable(R.drawable.cb_single_pick);
                holder.mCbVoteResult.setButtonDrawable(R.drawable.cb_single_pick);
            } else {
                holder.mCbVotePick.setButtonDrawable(R.drawable.cb_multi_pick);
                holder.mCbVoteResult.setButtonDrawable(R.drawable.cb_multi_pick);
            }

            // Result mode shows the vote count, a percentage bar and a non-clickable box that is
            // checked for choices the user voted for. Pick mode shows only the pick box.
            if (mHasVote || mVoteDeadFlag == 1) {
                holder.mCbVotePick.setVisibility(View.GONE);
                holder.mTvVoteResult.setVisibility(View.VISIBLE);
                holder.mCbVoteResult.setVisibility(View.VISIBLE);
                holder.mPbVotePercent.setVisibility(View.VISIBLE);
            } else {
                holder.mCbVotePick.setVisibility(View.VISIBLE);
                holder.mTvVoteResult.setVisibility(View.GONE);
                holder.mCbVoteResult.setVisibility(View.GONE);
                holder.mPbVotePercent.setVisibility(View.GONE);
            }

            holder.mTvVoteChoice.setText("选项" + (position + 1) + ": " + item.voteItemStr);

            if (item.hasVoted == 1) holder.mCbVoteResult.setChecked(true);
            holder.mTvVoteResult.setText(item.voteItemCount + "票" + "   " + item.voteItemPercent);

            // Drops the last character of the percent text and parses the rest. For example, "45%"
            // gives a progress of 45.
            holder.mPbVotePercent.setProgress(Integer.valueOf(item.voteItemPercent.substring(0, item.voteItemPercent.length() - 1)));

            final ViewHolder finalHolder = holder;
            holder.mCbVotePick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Multi-choice. Below the cap, a tap flips the choice and adjusts mHasPick. At
                    // the cap, only un-picking is allowed. An extra pick gives a toast and toggles
                    // the box back, because the CheckBox had already checked itself. Example: max
                    // 2 with 2 picked, a third tap is refused.
                    if (mVoteMaxCount != 1) {
                        if (mHasPick < mVoteMaxCount) {
                            if (item.isVote) {
                                mHasPick--;
                            } else {
                                mHasPick++;
                            }
                            item.isVote = !item.isVote;
                            mChoicePickList.set(position, item.isVote);
                        } else if (item.isVote) {
                            mHasPick--;
                            item.isVote = !item.isVote;
                            mChoicePickList.set(position, item.isVote);
                        } else {
                            showToast("最多投" + mVoteMaxCount + "项");
                            finalHolder.mCbVotePick.toggle();
                        }
                    } else {
                        // Single-choice: flips the tapped choice. If a different choice was picked
                        // last, that one is cleared in both the item and the flag list, and the
                        // list redraws so its box unchecks.
                        item.isVote = !item.isVote;
                        mChoicePickList.set(position, item.isVote);
                        if (mLastVotePosition == -1)
                            mLastVotePosition = position;
                        else if (mLastVotePosition != position) {
                            ((CommunityShareEntity.VoteResult) getItem(mLastVotePosition)).isVote = false;
                            mChoicePickList.set(mLastVotePosition, false);
                            mLastVotePosition = position;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // Box state is set from the item after the listener is attached, so a recycled row
            // shows this choice's pick and not the previous one's.
            holder.mCbVotePick.setChecked(item.isVote);
            return convertView;
        }

        /**
         * New choices change the row count, so the choice list height is recomputed after each
         * refresh.
         */
        @Override
        public void reFreshItem(List<CommunityShareEntity.VoteResult> list) {
            super.reFreshItem(list);
            setCommentLvHeight();
        }
    }
}
