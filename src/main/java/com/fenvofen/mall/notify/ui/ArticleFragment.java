/*
 * Shows a paged list of notification entries fetched over HTTP, with pull-to-refresh, load-more
 * paging and LoadSir status views for the loading, empty and error states. onViewCreated wires up
 * the list and requests page 1. onRefresh and the LoadSir reload both reset to page 1, while
 * onLoadMoreRequested either ends paging or asks for the next page. fetchData sends the GET
 * request and, on success, replaces the adapter's data for a refresh or appends it for a later
 * page. The page field and the total count from the last response are shared by these paths and
 * decide when paging stops.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.HistoryAdapter;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.NotifyResult;
import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ArticleFragment extends BaseFragment implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Index of the last requested page, starting at 1; onLoadMoreRequested increments it before
     * fetching and onError takes it back when that fetch fails.
     */
    public int page = 1;
    public int pageSize = 10;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private HistoryAdapter historyAdapter;

    /**
     * Item count reported by the last successful response; it is compared with the adapter's size
     * to decide whether more pages remain.
     */
    private int total;
    private LoadService mBaseLoadService;//页面加载管理类
    /**
     * Pending two-second task that hides the load-more end footer; it is kept so it can be
     * replaced or disposed together with the view.
     */
    private Disposable mLoadEndDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.notify_fragment_article, null);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.mListView);
        // Registering on the RecyclerView lets LoadSir swap it for loading, empty or error views;
        // a reload shows the loading view and repeats the page 1 request.
        mBaseLoadService = LoadSir.getDefault().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyAdapter = new HistoryAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 6)));
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        historyAdapter.setOnItemLongClickListener(this);
        historyAdapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        page = 1;
        fetchData(1, true);
    }

    /**
     * The page parameter shadows the field and is only sent as a query value, so callers keep the
     * field in step themselves.
     */
    private void fetchData(int page, final boolean refresh) {
        GetRequest getRequest = HttpManager.get("pageIndex/getRoleList.do")
                .params("userName", "示例用户")
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize));
        getRequest.execute(new CustomCallBack<NotifyResult>() {

            @Override
            public void onError(ApiException e) {
                // A failed later page keeps the list; the footer's retry asks for that page again.
                if (!refresh) {
                    ArticleFragment.this.page--;
                    historyAdapter.loadMoreFail();
                } else {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(NotifyResult message) {
                total = message.getCount();
                // A count of zero or less shows the empty view, and any positive count shows the
                // list.
                if (total <= 0) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                }
                // A refresh replaces the list; a later page is appended, and the load-more footer
                // is reset so it can trigger again.
                if (refresh) {
                    historyAdapter.setNewData(message.getList());
                } else {
                    historyAdapter.addData(message.getList());
                    historyAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while page is reset to 1, so no later-page request starts during
        // the refresh; the work runs 100 ms later through a Handler on the calling thread's
        // looper.
        historyAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fetchData(1, true);
                // The spinner is stopped right after the request is sent, not when it answers.
                mSwipeRefreshLayout.setRefreshing(false);
                historyAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with pageSize 10 and total 25: pages load at 10 and 20 items, page 3 brings the
        // list to 25, and the next call ends paging. A first page of 7 items ends paging at once.
        if (historyAdapter.getData().size() < pageSize) {
            // 如果数据条数小于 pageSize ，认定无更多
            historyAdapter.loadMoreEnd(true);
        } else {
            if (historyAdapter.getData().size() >= total) {
                // With false, BaseQuickAdapter shows its no-more footer; the delayed call with
                // true hides it two seconds later, replacing any earlier pending one.
                historyAdapter.loadMoreEnd(false);
                if (mLoadEndDisposable != null) {
                    mLoadEndDisposable.dispose();
                }
                mLoadEndDisposable = Flowable.just("1")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                historyAdapter.loadMoreEnd(true);
                            }
                        });
            } else {
                // The field is incremented before the request, so the response and any failure
                // refer to the same page.
                fetchData(++page, false);
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the delayed footer call from touching the adapter after the view is
        // gone.
        if (mLoadEndDisposable != null) {
            mLoadEndDisposable.dispose();
            mLoadEndDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are cast to HomeNotify, and only taps on the child with id cv_tutorial open that
        // item's content in Html5Activity.
        HomeNotify notifyResult = (HomeNotify) adapter.getData().get(position);
        if (view.getId() == R.id.cv_tutorial) {
            Html5Activity.newInstance(mContext, notifyResult.getContent(), "", true);
        }
    }
}
