/*
 * Shows one vote post with its options and a paged list of replies, and lets the user vote or
 * reply. onCreate reads the intent extras, chooses the bottom bar, starts the detail request and
 * the first comment request, and builds a header view that holds author data, the options list and
 * a photo grid. getDetailById fills that header and the options adapter. fetchPartInContent fills
 * the reply list using the page, total and isLoadMore fields, which the pull listener also sets.
 * The options adapter records picks in each item and in mChoicePickList, which commitVote turns
 * into the submitted numbers, and sendContent reloads page 1 of replies and the detail after a
 * reply is sent.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.mall.DDComponentBase.vote.adapter.VoteDetailCommentAdapter;
import com.fenvofen.mall.DDComponentBase.vote.common.MainService;
import com.fenvofen.mall.DDComponentBase.vote.entity.CommunityShareEntity;
import com.fenvofen.mall.DDComponentBase.vote.entity.EventBusEntry;
import com.fenvofen.mall.DDComponentBase.vote.entity.PartinContentResponse;
import com.fenvofen.mall.DDComponentBase.vote.entity.PartincontentPageinfo;
import com.fenvofen.mall.DDComponentBase.vote.utils.NineClickUtils;
import com.fenvofen.mall.DDComponentBase.vote.utils.TimeDateUtils;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoteDetailActivity extends AbActivity {
    private static final String TAG = "VoteDetailActivity";
    public static final String VOTE_DETAIL_ID = "vote_detail_id";
    public static final String VOTE_COMMUNITY_ID = "vote_community_id";
    public static final String VOTE_HAS_VOTED = "has_voted";
    public static final String VOTE_TYPE = "vote_type";
    public static final String VOTE_GROUP_NAME = "vote_group_name";
    public static final String VOTE_DEAD_FLAG = "vote_dead_flag";

    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.bt_send_comment)
    Button mBtSendComment;
    @BindView(R.id.bt_vote)
    Button mBtVote;
    @BindView(R.id.et_vote_detail_comment)
    EditText mEtVoteDetailComment;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.ll_vote_do_bottom_bar)
    LinearLayout mLlVoteDoBottomBar;
    @BindView(R.id.ll_vote_comment_bottom_bar)
    LinearLayout mLlVoteCommentBottomBar;
    /**
     * Paging state shared by the pull listener, sendContent and the comment callbacks. page is
     * 1-based, total is the server's reply count from the last valid response, and isLoadMore
     * decides whether results replace the list or extend it.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;
    public boolean isLoadMore;

    private AbActivity mContext;
    private DisplayMetrics mMetrics;
    private boolean mHasVote;
    private String mVoteDetailId;
    private String mVoteCommunityId;
    private MainService service;
    private VoteDetailCommentAdapter mCommentAdapter;
    private VoteDetailChoiceAdapter mChoiceAdapter;
    private AbPullListView mLvVoteChoice;
    private ImageView mIvUserAvatar;
    private NineGridView mHeaderGvPhoto;
    private TextView mTvVoteCount;
    private TextView mTvContent;
    private TextView mTvTitle;
    private TextView mTvVoteState;
    private TextView mTvTime;
    private TextView mTvUsername;
    private TextView mTvCommentCount;
    /**
     * One flag per vote option, in option order. The adapter's pick handler sets it, commitVote
     * reads it, and getDetailById appends one false for each option it receives.
     */
    private ArrayList<Boolean> mChoicePickList = new ArrayList<>();
    /**
     * Index of the last picked option in single-choice mode; it is -1 until the first pick.
     */
    private int mLastVotePosition = -1;
    private int mVoteDeadFlag;
    private CommunityShareEntity mCommunityShareEntity;
    private int mVoteMaxCount;
    private String mVoteGroupName;
    /**
     * Number of options currently picked in multi-choice mode; the pick handler keeps it to
     * enforce mVoteMaxCount.
     */
    private int mHasPick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.vote_activity_vote_detail);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "投票详情");

        mContext = this;
        mVoteDetailId = getIntent().getStringExtra(VOTE_DETAIL_ID);
        mVoteCommunityId = getIntent().getStringExtra(VOTE_COMMUNITY_ID);
        // Any nonzero voted extra counts as voted. A missing extra defaults to 0, which means not
        // voted, and a missing dead flag means an open vote.
        mHasVote = getIntent().getIntExtra(VOTE_HAS_VOTED, 0) != 0;
        mVoteDeadFlag = getIntent().getIntExtra(VOTE_DEAD_FLAG, 0);
        mVoteGroupName = getIntent().getStringExtra(VOTE_GROUP_NAME);

        service = DataResource.createService(MainService.class);
        mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        // Users who already voted, or whose vote has ended, get a title-bar button to the
        // statistics screen. It passes mCommunityShareEntity, which stays null until the detail
        // request succeeds.
        if (mHasVote || mVoteDeadFlag == 1) {
            WindowsUtil.setDefaultTextRightView(this, R.string.vote_statistic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommunityShareEntity", mCommunityShareEntity);
                    openActivity(VoteStatisticActivity.class, bundle);
                }
            });
        }

        // The loading view stays until getDetailById's callback shows the content or an empty
        // message; the first page of replies loads separately.
        mProgressLayout.showLoading();
        setBottomBar();
        getDetailById(mVoteDetailId);
        fetchPartInContent(mVoteDetailId, page, pageSize);

        // The header scrolls with the replies because it is the comment list's header view.
        // getDetailById fills its fields later, while the group name comes straight from the
        // intent.
        View headView = View.inflate(this, R.layout.vote_home_detail_page_headerview, null);
        mIvUserAvatar = (ImageView) headView.findViewById(R.id.iv_user_avatar);
        TextView name = (TextView) headView.findViewById(R.id.tv_group_name);
        name.setText(mVoteGroupName);
        mTvUsername = (TextView) headView.findViewById(R.id.tv_username);
        mTvTime = (TextView) headView.findViewById(R.id.tv_time);
        mTvVoteState = (TextView) headView.findViewById(R.id.tv_vote_state);
        mTvTitle = (TextView) headView.findViewById(R.id.tv_title);
        mTvContent = (TextView) headView.findViewById(R.id.tv_content);
        mTvVoteCount = (TextView) headView.findViewById(R.id.tv_vote_count);
        mTvCommentCount = (TextView) headView.findViewById(R.id.tv_comment_count);
        mLvVoteChoice = (AbPullListView) headView.findViewById(R.id.lv_vote_choice);
        mHeaderGvPhoto = (NineGridView) headView.findViewById(R.id.header_gv_photo);
        mListView.addHeaderView(headView);

        mChoiceAdapter = new VoteDetailChoiceAdapter(this);
        mLvVoteChoice.setAdapter(mChoiceAdapter);
        mCommentAdapter = new VoteDetailCommentAdapter(this);
        mListView.setAdapter(mCommentAdapter);
        // The options list sits inside the header and neither refreshes nor pages;
        // setCommentLvHeight gives it a fixed height so every option shows.
        mLvVoteChoice.setPullLoadEnable(false);
        mLvVoteChoice.setPullRefreshEnable(false);

        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and marks the next result as a replacement
                // for the list.
                page = 1;
                isLoadMore = false;
                fetchPartInContent(mVoteDetailId, page, pageSize);
            }

            public void onLoadMore() {
                isLoadMore = true;
                // More pages exist while the rows already requested are fewer than total. With
                // pageSize 10 and total 25, page 2 gives 20 < 25, so page 3 is fetched; page 3
                // then gives 30, which stops loading.
                if (page * pageSize < total) {
                    page++;
                    // 异步方法处理下载更多数据
                    fetchPartInContent(mVoteDetailId, page, pageSize);
                } else {
                    // 停止刷新，不更新时间
                    mListView.stopLoadMore();
                }

            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the comment box's keyboard; returning false lets
                // the list still scroll and handle the touch.
                closeKeyBorad(mEtVoteDetailComment);
                return false;
            }
        });
    }

    private void setBottomBar() {
        // Only one bottom bar shows: the comment bar once the user has voted or the vote has
        // ended, and the vote-button bar otherwise.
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
            public void onClick(View v) {
                String commentStr = mEtVoteDetailComment.getText().toString();
                // Empty text only raises a toast; non-empty text is sent as a reply with empty
                // image and video arguments.
                if (TextUtils.isEmpty(commentStr)) {
                    showToast("请输入评论内容");
                } else {
                    sendContent(mVoteCommunityId, mVoteDetailId, commentStr, "", "");
                }
            }
        });
    }

    /**
     * Turns the picked flags into a comma-separated list of 1-based option numbers and posts it
     * with the vote id. For example, picks at indexes 0 and 2 give "1,3".
     */
    private void commitVote() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mChoicePickList.size(); i++) {
            boolean b = mChoicePickList.get(i);
            if (b) {
                builder.append(i + 1)
                        .append(",");
            }
        }

        // With no pick the builder stays empty and only a toast shows; otherwise the trailing
        // comma is removed before sending.
        if (builder.length() <= 0) {
            showToast("请选择投票项");
        } else {
            builder.deleteCharAt(builder.length() - 1);
            Logger.d("builder: " + builder.toString());

            PostRequest request = HttpManager.post("forum/userCenter/addFVote.do")
                    .params("number", builder.toString())
                    .params("voteId", mVoteDetailId);

            request.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    showToast("投票失败");
                }

                @Override
                public void onSuccess(String s) {
                    showToast("投票成功");
                    //投完票, 刷新列表
                    EventUtil.sendEvent(new EventBusEntry.UpDataVoteEvent());
                    // On success an event asks listeners to reload their vote lists, and this
                    // screen then closes.
                    finish();
                }
            });
        }
    }

    /**
     * Loads the vote post and fills the header: author, time, title, content, state badge, vote
     * count text, options, reply count and photo grid. It also sets mVoteMaxCount and adds the
     * pick flags that the adapter and commitVote index by option.
     */
    private void getDetailById(String id) {
        GetRequest request = HttpManager.get("community/messageDetail.do")
                .params("detailId", id);

        request.execute(new CustomCallBack<CommunityShareEntity>() {
            @Override
            public void onError(ApiException e) {
                // On failure the loading view turns into an empty message and the header stays
                // unfilled.
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("获取投票详情网络请求失败");
                }
            }

            @Override
            public void onSuccess(CommunityShareEntity communityShareEntity) {
                if (mProgressLayout != null) {
                    mProgressLayout.showContent();
                }
                mCommunityShareEntity = communityShareEntity;

                GlideUtils.getInstance(mContext).loadCircleImageView(mCommunityShareEntity.imageUrl, mIvUserAvatar);
                mTvUsername.setText(mCommunityShareEntity.nickName);
                // A time string that fails to parse leaves the time view unchanged; the rest of
                // the header is still filled.
                try {
                    mTvTime.setText(TimeDateUtils.getIns().getTimeFormat(mCommunityShareEntity.time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mTvTitle.setText(mCommunityShareEntity.title);
                mTvContent.setText(mCommunityShareEntity.content);
                // A server dead flag of 0 shows the vote as open and any other value shows it as
                // ended. This value only sets the badge; the bottom bar and option rows use the
                // intent's flag.
                if (mCommunityShareEntity.voteDeadFlag == 0) {
                    mTvVoteState.setText("进行中");
                    mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_ing));
                } else {
                    mTvVoteState.setText("已结束");
                    mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_end));
                }
                mVoteMaxCount = mCommunityShareEntity.voteMaxCount;
                for (int i = 0; i < mCommunityShareEntity.mapList.size(); i++) {
                    mChoicePickList.add(false);
                }
                // voteType 0 selects the named-vote wording and any other value the anonymous
                // wording.
                if (mCommunityShareEntity.voteType == 0) {
                    mTvVoteCount.setText("记名投票: " + mCommunityShareEntity.voteCount + " 人已投票, 投票后可见结果");
                } else {
                    mTvVoteCount.setText("不记名投票: " + mCommunityShareEntity.voteCount + " 人已投票, 投票后可见结果");
                }

                // Setting the options also resizes their list through the adapter's reFreshItem
                // override.
                mChoiceAdapter.reFreshItem(mCommunityShareEntity.mapList);

                String commentCount = "" + mCommunityShareEntity.partIncotentCount;
                setTextColor(mTvCommentCount, commentCount);
                // Owners also get the statistics button, even before they vote; mContext is this
                // activity.
                if (mCommunityShareEntity.isOwner == 1 && mContext != null) {
                    WindowsUtil.setDefaultTextRightView(mContext, R.string.vote_statistic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CommunityShareEntity", mCommunityShareEntity);
                            openActivity(VoteStatisticActivity.class, bundle);
                        }
                    });
                }
                NineClickUtils.getIns().setNineView(mCommunityShareEntity, mHeaderGvPhoto);
                mHeaderGvPhoto.setOnItemClickListener(new NineGridView.OnItemClickListener() {
                    @Override
                    public void onClickItem(int position, List<MediaType> urls) {
                        NineClickUtils.getIns().DefaultNineClick(VoteDetailActivity.this, position, urls);
                    }
                });
            }
        });
    }


    /**
     * @Description 获取内容的评论列表
     */
    public void fetchPartInContent(String id, int page, int pageSize) {
        // The page and pageSize parameters shadow the fields; only the listeners, sendContent and
        // onFailure change the fields.
        Call<PartinContentResponse> shareDetailResponseCall = service.partInContent(id, page, pageSize);
        shareDetailResponseCall.enqueue(new Callback<PartinContentResponse>() {
            @Override
            public void onResponse(Call<PartinContentResponse> call, Response<PartinContentResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        PartinContentResponse body = response.body();
                        // Only a valid body updates total and the list.
                        if (body.isValid()) {
                            PartincontentPageinfo message = body.message;
                            total = message.totalCount;
                            // isLoadMore is read when the answer arrives, not when the request was
                            // sent, so its current value decides whether this result replaces the
                            // list or is appended.
                            if (isLoadMore == false) {//判断是什么刷新
                                mCommentAdapter.reFreshItem(message.result);
                            } else {
                                mCommentAdapter.appendList(message.result);
                            }
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            Log.d(TAG, "onResponse: stopLoadMore stopRefresh");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Exception: Exception Exception" + e.getMessage());
                } finally {
                    // The finally block stops both spinners on every path, including an
                    // unsuccessful response, an invalid body or an exception while binding.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                }
            }

            @Override
            public void onFailure(Call<PartinContentResponse> call, Throwable t) {
                Log.d(TAG, "onResponse: onFailure" + t);
                // A failed load-more undoes the page++ from onLoadMore, so the next pull asks for
                // the same page again.
                if (isLoadMore) {
                    VoteDetailActivity.this.page--;
                }
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });

    }

    /**
     * 设置选项显示高度
     */
    private void setCommentLvHeight() {
        // Sums the measured height of each option row plus the dividers between rows, then fixes
        // the options list to that height so the nested list shows all rows without scrolling.
        // Each row is measured at most as wide as the screen less 10dp, and the height spec 0 is
        // UNSPECIFIED, so each row takes its natural height.
        if (mChoiceAdapter != null) {
            int totalHeight = 0;
            int wPeople = View.MeasureSpec.makeMeasureSpec(mMetrics.widthPixels - dp2px(this, 10),
                    View.MeasureSpec.AT_MOST);
            for (int i = 0; i < mChoiceAdapter.getCount(); i++) {
                View listItem = mChoiceAdapter.getView(i, null, mLvVoteChoice);
                listItem.measure(wPeople, 0);
                int itemHeight = listItem.getMeasuredHeight();
                totalHeight += itemHeight;
            }

            // Dividers sit between rows, so n rows have n - 1 of them: three 100px rows with a 2px
            // divider give 304px. With zero options the divider term is negative.
            int historyHeight = totalHeight + (mLvVoteChoice.getDividerHeight() * (mChoiceAdapter.getCount() - 1));

            ViewGroup.LayoutParams params = mLvVoteChoice.getLayoutParams();
            params.height = historyHeight;
            mLvVoteChoice.setLayoutParams(params);
        }
    }

    /**
     * Submits the comment text as a type 7 reply for the given community and vote detail ids.
     */
    public void sendContent(String communityId, String id, String content, String images, String videos) {
        GetRequest request = HttpManager.get("community/submitHWork.do")
                .params("communityId", communityId)
                .params("communityDetailId", id)
                .params("content", content)
                .params("type", String.valueOf(7));


        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast("出错了");
            }

            @Override
            public void onSuccess(String s) {
                // On success it clears the box, raises the shown reply count at once, then reloads
                // page 1 of replies and the whole detail, and sets RESULT_OK for the caller.
                mEtVoteDetailComment.setText("");
                hideKeyboard();
                showToast("提交成功");
                page = 1;
                isLoadMore = false;
                mCommunityShareEntity.partIncotentCount++;

                String commentCount = "" + mCommunityShareEntity.partIncotentCount;
                setTextColor(mTvCommentCount, commentCount);

                fetchPartInContent(mCommunityShareEntity.id, page, pageSize);
                getDetailById(mCommunityShareEntity.id);
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Converts dp to pixels, rounded to the nearest whole pixel: density 2.75 and 10dp give 27.5 +
     * 0.5 = 28.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds one option row's views. The constructor fills them by binding against the row view,
     * and the adapter keeps the holder in the row's tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.cb_vote_result)
        android.widget.RadioButton mCbVoteResult;
        @BindView(R.id.tv_vote_choice)
        TextView mTvVoteChoice;
        @BindView(R.id.tv_vote_result)
        TextView mTvVoteResult;
        @BindView(R.id.cb_vote_pick)
        android.widget.RadioButton mCbVotePick;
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
     * Adapter for the vote options in the header. Each row shows either a pick button for users
     * who can still vote, or the count, percent bar and result mark once they have voted or the
     * vote has ended. Pick state lives in each item's isVote and is mirrored into mChoicePickList.
     */
    public class VoteDetailChoiceAdapter extends FLBaseAdapter<CommunityShareEntity.VoteResult> {

        public VoteDetailChoiceAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused: a new row gets a holder stored in its tag and a recycled row gets
            // its holder back, so every view state below must be set again on each call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_detail_choice_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CommunityShareEntity.VoteResult item = (CommunityShareEntity.VoteResult) getItem(position);

            // Reset first, because a recycled row may keep state from another option; the result
            // mark is for display only.
            holder.mCbVoteResult.setChecked(false);
            holder.mCbVoteResult.setClickable(false);

            holder.mTvShowVoters.setVisibility(View.GONE);
            holder.mTvHideVoters.setVisibility(View.GONE);
            holder.mGvShowVoters.setVisibility(View.GONE);
            // Uses the same intent-flag test as the bottom bar, so the rows and the bar agree.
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

            // The result mark is checked on the option the server marks with hasVoted 1.
            if (item.hasVoted == 1) {
                holder.mCbVoteResult.setChecked(true);
            }
            holder.mTvVoteResult.setText(item.voteItemCount + "票   " + item.voteItemPercent);
            // voteItemPercent is expected as a number followed by one character, such as "45%";
            // dropping the last character gives 45 for the progress bar. A string of any other
            // shape makes Integer.valueOf throw NumberFormatException.
            holder.mPbVotePercent.setProgress(Integer.valueOf(item.voteItemPercent.substring(0, item.voteItemPercent.length() - 1)));

            holder.mCbVotePick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-choice mode mHasPick counts picks. Below the limit any tap toggles;
                    // at the limit only an unpick works, and a new pick shows a toast. With a
                    // limit of 2 and two picks, a tap on a third option is refused.
                    if (mVoteMaxCount != 1) {
                        if (mHasPick < mVoteMaxCount) {
                            if (item.isVote) {
                                mHasPick--;
                            } else {
                                mHasPick++;
                            }
                            item.isVote = !item.isVote;
                            mChoicePickList.set(position, item.isVote);

                        } else {
                            if (item.isVote) {
                                mHasPick--;
                                item.isVote = !item.isVote;
                                mChoicePickList.set(position, item.isVote);
                            } else {
                                showToast("最多投" + mVoteMaxCount + "项");
                            }
                        }
                    } else {
                        // Single-choice mode: the tapped option toggles, and the previously picked
                        // option is cleared if it is a different one, so at most one flag stays
                        // true.
                        item.isVote = !item.isVote;
                        mChoicePickList.set(position, item.isVote);
                        if (mLastVotePosition == -1) {
                            mLastVotePosition = position;
                        } else if (mLastVotePosition != position) {
                            ((CommunityShareEntity.VoteResult) getItem(mLastVotePosition)).isVote = false;
                            mChoicePickList.set(mLastVotePosition, false);
                            mLastVotePosition = position;
                        }
                    }

                    // Redraws all rows so both the cleared earlier pick and the new state show.
                    notifyDataSetChanged();
                }
            });

            // The pick button shows the item's isVote; the listener above changes isVote and
            // notifies, which rebinds this row.
            holder.mCbVotePick.setChecked(item.isVote);

            return convertView;
        }

        @Override
        public void reFreshItem(List<CommunityShareEntity.VoteResult> list) {
            super.reFreshItem(list);
            setCommentLvHeight();
        }
    }

    /**
     * Builds the reply count text with the number coloured. The prefix is two characters long, so
     * for "15" the span covers 2 to 4, exactly the digits, before the suffix is appended.
     */
    private void setTextColor(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共有");
        builder.append(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        builder.setSpan(colorSpan, 2, text.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("次回复");
        textView.setText(builder);
    }

    private void hideKeyboard() {
        closeKeyBorad(mEtVoteDetailComment);
    }

    /**
     * Closes the keyboard each time the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }
}
