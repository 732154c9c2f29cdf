/*
 * Shows a paged, pull-to-refresh list of community votes and opens the detail, add and delete
 * flows from it. onCreate asks the server whether the user may manage votes, which decides the
 * title bar and whether an add button appears, then loads page 1. fetchData feeds each page of
 * results into CommunityVoteAdapter, replacing or appending the rows according to isLoadMore, and
 * stores totalPage, which bounds later load-more requests. Any child activity that returns
 * RESULT_OK triggers a reload from page 1. Deleting a row removes it locally once the server
 * confirms.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.DDComponentBase.vote.ui.VoteDetailActivity;
import com.fenvofen.mall.community.model.MyMessage;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 社群投票列表
 */
public class VoteListActivity extends BaseActivity {

    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    private CommunityVoteAdapter mCommunityVoteAdapter;
    private static final String TAG = "VoteListActivity";
    /**
     * A fixed type value, passed as the third argument of getMyMessageByType for every page.
     */
    private final int pagetype = 7;
    /**
     * The current 1-based page. It is reset to 1 on refresh and on any RESULT_OK return, and it is
     * advanced only while it is below totalPage.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Read when the request is sent, not when the response arrives. False replaces the adapter
     * list and true appends to it, so set it before every fetchData call.
     */
    private boolean isLoadMore;
    /**
     * onActivityResult ignores request codes, so this code and REQUEST_CODE_VOTE_DETAIL lead to
     * the same reload.
     */
    private static final int REQUEST_CODE = 27;
    private static final int REQUEST_CODE_VOTE_DETAIL = 5;
    private Context mContext;
    /**
     * Assigned in fetchData. The row delete handler also uses it, which works because onCreate
     * calls fetchData before any row can exist.
     */
    private MainService mService;
    private int totalCount;
    /**
     * The page count from the last good response. It stays 0 until then, so a load-more before the
     * first response stops without sending a request.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_vote_list);
        ButterKnife.bind(this);
        mContext = this;

        // A true answer uses initDisplayDefaultTitle and adds the add button through
        // onHasManagerRight. A false answer or an error both fall back to
        // initDisplayDefaultTitleWithoutBack, so the add button never appears in those cases.
        HttpManager.get("/community/judgeManagePermissionOfUser.do").execute(new CustomCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                WindowsUtil.initDisplayDefaultTitleWithoutBack(VoteListActivity.this, R.string.vote_title);
            }

            @Override
            public void onSuccess(Boolean teacher) {
                if (teacher) {
                    WindowsUtil.initDisplayDefaultTitle(VoteListActivity.this, R.string.vote_title);
                    onHasManagerRight();
                } else {
                    WindowsUtil.initDisplayDefaultTitleWithoutBack(VoteListActivity.this, R.string.vote_title);
                }
            }


        });
        // The loading state stays until the first fetchData response switches the layout to
        // content or to the empty view.
        progressLayout.showLoading();
        mCommunityVoteAdapter = new CommunityVoteAdapter(this);
        mListView.setAdapter(mCommunityVoteAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and sets isLoadMore to false, so the response
                // replaces the whole list.
                page = 1;
                isLoadMore = false;
                fetchData(page);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Example: with totalPage 3 and page 2, page becomes 3 and is fetched. The next
                // pull finds 3 < 3 false and only stops the footer. isLoadMore stays true in
                // either case.
                if (page < totalPage) {
                    page++;
                    fetchData(page);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        fetchData(page);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 maps to adapter item 0, and position 0 also stays 0. The adjusted
                // index selects the item whose fields are passed to VoteDetailActivity.
                if (position > 0) {
                    position -= 1;
                }
                MyMessage.MessageBean.ResultBean item = (MyMessage.MessageBean.ResultBean) mCommunityVoteAdapter.getItem(position);
                Intent intent = new Intent(VoteListActivity.this, VoteDetailActivity.class);
                intent.putExtra("vote_detail_id", item.getId());
                intent.putExtra("vote_community_id", item.getCommunityId());
                intent.putExtra("has_voted", item.getHasVoted());
                intent.putExtra("vote_type", item.getVoteType());
                intent.putExtra("vote_dead_flag", item.getVoteDeadFlag());
                // Started for a result so that a RESULT_OK return reloads the list in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_VOTE_DETAIL);
            }
        });
    }


    /**
     * Called only from the permission callback when the answer is true. It puts an add icon on the
     * title bar.
     */
    void onHasManagerRight() {
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping does nothing when no user is logged in. Otherwise
                        // VoteAddActivity opens, and a RESULT_OK return from it reloads the list.
                        if (AccountCore.getInstance(VoteListActivity.this).isLogin()) {
                            Intent intent = new Intent(VoteListActivity.this, VoteAddActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                });
    }

    /**
     * Requests one page of pageSize items. Whether the result replaces or appends depends on
     * isLoadMore at request time.
     */
    public void fetchData(int page) {
        // Copied into a final local so the callback applies this snapshot, even if a later refresh
        // or load-more changes the field before the response arrives.
        final boolean loadMore = isLoadMore;
        mService = DataResource.createService(MainService.class);
        Call<HttpResponse<MyMessage.MessageBean>> message = mService
                .getMyMessageByType(page, pageSize, pagetype);
        message.enqueue(new retrofit2.Callback<HttpResponse<MyMessage.MessageBean>>() {

            @Override
            public void onResponse(Call<HttpResponse<MyMessage.MessageBean>> call,
                                   Response<HttpResponse<MyMessage.MessageBean>> response) {

                // A body that is missing or not valid counts as a failure. Both indicators stop,
                // and the empty view shows an error even if the adapter still holds rows.
                if (response.body() != null && response.body().isValid() == true) {
                    MyMessage.MessageBean messageBean = response.body()
                            .getMessage();
                    totalCount = messageBean.getTotalCount();
                    // totalPage from each good response bounds the next onLoadMore.
                    totalPage = messageBean.getTotalPages();
                    if (!loadMore) {
                        mCommunityVoteAdapter.reFreshItem(messageBean
                                .getResult());
                    } else {
                        mCommunityVoteAdapter.appendList(messageBean
                                .getResult());
                    }
                    // Checked after merging. An appended empty page therefore keeps the content
                    // visible, while a refresh that returns no rows shows the empty message.
                    if (mCommunityVoteAdapter.getCount() > 0) {
                        progressLayout.showContent();
                    } else {
                        progressLayout.showEmpty("还没有内容发布");
                    }
                    // Both stop calls run whichever gesture started the request, so neither the
                    // header nor the footer indicator keeps spinning.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();

                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    progressLayout.showEmpty("获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<MyMessage.MessageBean>> call,
                                  Throwable t) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Unlike an invalid response, a network failure leaves existing rows on screen. It
                // shows the error only when the list is empty.
                if (mCommunityVoteAdapter.getCount() == 0) {
                    progressLayout.showEmpty("获取数据失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here. A RESULT_OK from the detail or the add screen sets
        // Constant.NEED_FRESH_COMMUNITY and reloads from page 1 as a replacing refresh.
        if (resultCode == RESULT_OK) {//刷新列表
            Constant.NEED_FRESH_COMMUNITY = true;
            try {
                page = 1;
                isLoadMore = false;
                fetchData(page);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row adapter over ResultBean items. getXView sets every part of a row on each call, because a
     * recycled view still shows the previous item's state.
     */
    private class CommunityVoteAdapter extends FLBaseAdapter<MyMessage.MessageBean.ResultBean> {

        public CommunityVoteAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView,
                             ViewGroup parent) {
            final ViewHolder holder;
            // New rows are inflated once and keep their ViewHolder in the tag. Recycled rows reuse
            // that holder, so view binding runs only when a row is created.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MyMessage.MessageBean.ResultBean item = (MyMessage.MessageBean.ResultBean) getItem(position);

            holder.mTvVoteTitle.setText(item.getTitle());
            holder.mTvVoteContent.setText(item.getContent());
            holder.mTvVoteTime.setText("截止日期：" + item.getTime());
            String voteComing = "来源于：" + item.getCommunityName() + "\t\t" + item.getNickName();
            holder.mTvVoteUsername.setText(voteComing);
            GlideUtils.getInstance(mContext)
                    .loadCircleImageView(item.getImageUrl(), holder.mIvVoteAvatar);
            holder.mTvVoteCount.setText(String.valueOf(item.getVoteCount()));
            holder.mTvVoteCommentCount.setText(String.valueOf(item.getPartIncotentCount()));
            // A dead flag of 0 shows the in-progress label with the vote_ing background. Any other
            // value shows the ended label with vote_end.
            if (item.getVoteDeadFlag() == 0) {
                holder.mTvVoteState.setText("进行中");
                holder.mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_ing));

            } else {
                holder.mTvVoteState.setText("已结束");
                holder.mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_end));
            }

            // Visibility is set in both branches, so a recycled row never keeps a delete button
            // left over from an earlier item.
            if (AccountCore.checkDeleteAuthority(item.getUserId())) {
                holder.tvDelete.setVisibility(View.VISIBLE);
            } else {
                holder.tvDelete.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so it captures this row's item and position
            // rather than those from the view's earlier use.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View contentView = View.inflate(mContext, R.layout.home_page_item_delete_textview, null);
                    builder.setTitle(R.string.friend_delete_title)
                            .setView(contentView)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showProgressDialog("请稍候");
                                    // Uses the mService that fetchData created. The progress
                                    // dialog shown just before is removed in both callbacks.
                                    mService.deleteItem(item.getId())
                                            .enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                                                @Override
                                                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                                    if (mContext != null) {
                                                        if (mCommunityVoteAdapter != null) {
                                                            removeProgressDialog();
                                                            // Only a valid body removes the row at the captured
                                                            // position and posts a community update. Otherwise a
                                                            // failure toast is shown and the list is left
                                                            // unchanged.
                                                            if (response.body() != null && response.body().isValid()) {
                                                                showToast("删除成功");
                                                                mCommunityVoteAdapter.removeList(position);
                                                                Constant.postCommunityMessageUpdate();
                                                            } else {
                                                                showToast("删除失败");
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                                    if (mContext != null) {
                                                        removeProgressDialog();
                                                        showToast("网络异常,删除失败");
                                                    }
                                                }
                                            });
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                }
            });
            // Each attachment URL becomes a WeiboFileEntity for the grid adapter. With no
            // attachments the grid is hidden, so a recycled row drops its old photos.
            List<WeiboFileEntity> strings = new ArrayList<>();
            for (MyMessage.MessageBean.ResultBean.Attachement image : item.getImages()) {
                WeiboFileEntity info = new WeiboFileEntity();
                info.imageUrl = image.getUrl();
                strings.add(info);
            }

            if (strings.size() > 0) {
                holder.mVoteGvPhoto.setVisibility(View.VISIBLE);
                ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), strings);
                holder.mVoteGvPhoto.setAdapter(mImageNineAdapter);
                holder.mVoteGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int type) {
                        // The tap handler rebuilds a plain URL list from the same attachments, in
                        // the same order. The index the grid reports therefore lines up with the
                        // image browser's list.
                        List<String> strings = new ArrayList<>();
                        for (MyMessage.MessageBean.ResultBean.Attachement image : item.getImages()) {
                            strings.add(image.getUrl());
                        }
                        ImageUtils.imageBrower(getContext(), position, strings);
                    }
                });
            } else {
                holder.mVoteGvPhoto.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views. The constructor binds the annotated fields from the row view by id.
     */
    static class ViewHolder {
        @BindView(R.id.iv_vote_avatar)
        ImageView mIvVoteAvatar;
        @BindView(R.id.tv_vote_username)
        TextView mTvVoteUsername;
        @BindView(R.id.tv_vote_time)
        TextView mTvVoteTime;
        @BindView(R.id.tv_vote_title)
        TextView mTvVoteTitle;
        @BindView(R.id.tv_vote_content)
        TextView mTvVoteContent;
        @BindView(R.id.tv_vote_state)
        TextView mTvVoteState;
        @BindView(R.id.vote_gv_photo)
        BoxCommonImageLayout mVoteGvPhoto;
        @BindView(R.id.tv_home_page_delete)
        TextView tvDelete;
        @BindView(R.id.tv_vote_count)
        TextView mTvVoteCount;
        @BindView(R.id.tv_vote_comment_count)
        TextView mTvVoteCommentCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
