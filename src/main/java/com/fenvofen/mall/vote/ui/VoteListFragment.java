/*
 * Shows a paged list of votes in a pull-to-refresh RecyclerView, inside a LoadSir layout that
 * switches between loading, error, empty and content states. onRefresh resets to page 1, and
 * fetchData then replaces the adapter data. onLoadMoreRequested either stops, fetches the next
 * page to append, or reports a failure, based on totalCount and the isErr flag it shares with
 * fetchData. Each row gets a type code from the student flag and the item's ownership and deletion
 * fields. Child clicks open DetailActivity or delete a vote, and "create" or "voted" events from
 * the event bus trigger a refresh.
 */
package com.fenvofen.mall.vote.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.adapter.MultiMainAdapter;
import com.fenvofen.mall.vote.common.Constant;
import com.fenvofen.mall.vote.entity.EventBusEntry;
import com.fenvofen.mall.vote.entity.MultiVoteType;
import com.fenvofen.mall.vote.entity.VoteList;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 投票或电子报名列表
 */

public class VoteListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiMainAdapter mNotifyAdapter;
    private LoadService mBaseLoadService;

    /**
     * Count reported by the latest successful response. It selects the empty page and tells
     * load-more when every row has been loaded.
     */
    private int totalCount;
    /**
     * Page number counted from 1. Refresh resets it to 1, load-more increments it, and a failed
     * load-more steps it back.
     */
    private int  page = 1;
    private final int pageSize = 20;

    private boolean isErr = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent because LoadSir wraps the view in its own container.
        View rootView = View.inflate(getActivity(), R.layout.vote_fragment_home, null);

        // A reload from the error page shows the loading state first and then fetches page 1
        // again.
        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //重新加载逻辑
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        mRecyclerView = (RecyclerView) getViewById(rootView, R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getViewById(rootView, R.id.swipeRefreshLayout);

        // The fragment returns LoadSir's container rather than rootView, so showSuccess and
        // showCallback control what the fragment displays.
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView creates the adapter that initListener and onRefresh both use, so it has to run
        // first.
        initView();
        initListener();
        onRefresh();

        // Registered once the view exists and unregistered in onDestroy, so refresh events reach
        // this fragment only between those two calls.
        EventUtil.register(this);
    }

    /**
     * isErr is set before the request and cleared in onSuccess and onError, so it is true while a
     * request is in flight. onLoadMoreRequested reads it to refuse the next page meanwhile.
     */
    private synchronized void fetchData(final int page, final boolean isRefresh) {
        isErr = true;

        // A one-element array lets the anonymous callback change it. Once a cached result has been
        // delivered, a later error only shows a toast instead of covering the shown list with the
        // error page.
        final boolean[] isFromCache = {false};

        String StudentUrl = "appVote/getStudentReceivedAppVotes.do";
        String ParentUrl = "appVote/gatherAppVotes.do";
        // The student flag picks which endpoint is paged. Both endpoints receive the same page and
        // pageSize parameters.
        HttpManager.get(Constant.AppForStudent ? StudentUrl : ParentUrl)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CustomCallBack<CacheResult<VoteList>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The failed page is not kept, so the next load-more asks for it again.
                        if (!isRefresh) VoteListFragment.this.page--;
                        isErr = false;
                        if (isFromCache[0]) {
                            showToast(e.getMessage());
                        } else if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(CacheResult<VoteList> cacheResult) {

                        if (cacheResult.isFromCache) {
                            isFromCache[0] = true;
                        }

                        VoteList voteList = cacheResult.data;
                        totalCount = voteList.getCount();


                        // With a count of zero, the empty page is shown instead of the list.
                        if (totalCount > 0) {
                            if(mBaseLoadService!= null) mBaseLoadService.showSuccess();
                        } else {
                            if(mBaseLoadService!= null) mBaseLoadService.showCallback(EmptyCallback.class);
                        }

                        List<MultiVoteType> list = new ArrayList<>();
                        // The first matching rule picks the type code: 3 for every item in student
                        // builds, 2 for items the user owns, 4 for items whose manageDelete is 1,
                        // and 1 for the rest. For example, a non-owned item with manageDelete 1 in
                        // a non-student build gets 4.
                        for (AppVoteDTO scoreSend : voteList.getList()) {
                            // 判断是否是 “我发送的” 或 “收到的”
                            if (Constant.AppForStudent)
                                list.add(new MultiVoteType(3, scoreSend));
                            else if (scoreSend.isOwner())
                                list.add(new MultiVoteType(2, scoreSend));
                            else if (scoreSend.getManageDelete() == 1) {
                                list.add(new MultiVoteType(4, scoreSend));
                            }else
                                list.add(new MultiVoteType(1, scoreSend));
                        }

                        // A refresh replaces the whole list. A later page is appended, and the
                        // load-more footer is reset so the next scroll to the bottom can request
                        // again.
                        if (isRefresh)  mNotifyAdapter.setNewData(list);
                        else {
                            mNotifyAdapter.addData(list);
                            mNotifyAdapter.loadMoreComplete();
                        }

                        // Cleared only after the rows are in the adapter, so load-more stays
                        // blocked until then.
                        isErr = false;
                    }
                });

    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));

        mNotifyAdapter = new MultiMainAdapter(new ArrayList<MultiVoteType>());
        mRecyclerView.setAdapter(mNotifyAdapter);
    }

    private void initListener() {
        mNotifyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNotifyAdapter.setOnItemChildClickListener(this);
        mNotifyAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onRefresh() {
        // Load-more is off during the 100 ms delay, so a scroll cannot ask for a next page while
        // page 1 is being reloaded.
        mNotifyAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The inline assignment resets the field and passes 1 in one step, so the next
                // load-more asks for page 2.
                fetchData(VoteListFragment.this.page = 1, true);


                // The spinner stops and load-more is re-enabled as soon as the request is issued,
                // not when it answers.
                mSwipeRefreshLayout.setRefreshing(false);
                mNotifyAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }

    @Override
    public void onLoadMoreRequested() {
        // 防止初始化请求返回前，下拉加载更多进度条就显示。接口返回后始终会显示加载更多
        if (mNotifyAdapter.getData().size() < pageSize) {
            // Passing true hides the footer. For example, a first page of 12 rows ends paging here
            // and shows no footer.
            mNotifyAdapter.loadMoreEnd(true);
            return;
        }
        // Example: with totalCount 35, pages of 20 and 15 rows give 35 rows, so paging stops. The
        // "no more" footer shows for two seconds and is then hidden by the delayed call.
        if (mNotifyAdapter.getData().size() >= totalCount) {
            mNotifyAdapter.loadMoreEnd(false);
            Flowable.just("1")
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {//在主线程接收任务
                        @Override
                        public void accept(String s) throws Exception {//接收任务完成的事件
                            mNotifyAdapter.loadMoreEnd(true);
                        }
                    });
        } else {
            // A request in flight leaves isErr true, so the page number doesn't advance and the
            // adapter shows a load failure instead.
            if (!isErr) {
                // The pre-increment moves the field and the request to the next page together, for
                // example from 2 to 3.
                fetchData(++page, false);
            } else {
                mNotifyAdapter.loadMoreFail();
            }
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // Every adapter row is a MultiVoteType, which wraps the AppVoteDTO used by each branch
        // below.
        final MultiVoteType multiType = ( MultiVoteType ) adapter.getData().get(position);
        final AppVoteDTO item = multiType.getResult();

        if (view.getId() == R.id.statis) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(DetailActivity.DetailAppVoteDTO, item);
            bundle.putInt(DetailActivity.DetailType, DetailActivity.ShowStatis);
            startActivity(DetailActivity.class, bundle);
        }
        // The server call runs only from the positive button. A failure just shows the error
        // message and leaves the row in place.
        if (view.getId() == R.id.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext); //创建对话框
            builder.setMessage(R.string.vote_confirm_delete_homepage_item)
                    .setPositiveButton(R.string.vote_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            HttpManager.get("appVote/removeAppVote.do")
                                    .params("appVoteId", item.getId())
                                    .execute(new CustomCallBack<Object>() {
                                        @Override
                                        public void onError(ApiException e) {
                                            showToast(e.getMessage());
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            // The row is looked up by id, since the list may have
                                            // changed while the request was out.
                                            for (int i = 0; i < adapter.getData().size(); i++) {
                                                if (item.getId().equals(((MultiVoteType) adapter.getData().get(i)).getResult().getId())) {
                                                    adapter.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                    });
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
        // Example: an item with voteDeadFlag 1 always opens statistics. An item still open opens
        // the voting screen only if isVoted is 0, and statistics otherwise.
        if (view.getId() == R.id.vote_bt) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(DetailActivity.DetailAppVoteDTO, item);

            // 已结束   不允许修改
            if (item.getVoteDeadFlag() == 1) {
                bundle.putInt(DetailActivity.DetailType, DetailActivity.ShowStatis);
            }

            // 未结束    已投票 不允许再投票   未投票   允许投票
            else {
                if (item.getIsVoted() == 0) bundle.putInt(DetailActivity.DetailType, DetailActivity.ShowVote);
                else bundle.putInt(DetailActivity.DetailType, DetailActivity.ShowStatis);
            }
            startActivity(DetailActivity.class, bundle);

        }
    }

    /**
     * Row taps are accepted but do nothing; only the child views above act.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


    @Subscribe
    public void onMessageEvent(EventBusEntry event) {

        // Any other message is ignored.
        if (event.message.equals("create") || event.message.equals("voted"))
           onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

}
