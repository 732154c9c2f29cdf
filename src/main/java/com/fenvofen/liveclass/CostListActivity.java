/*
 * Shows the user's course payment records as a paged list with pull-to-refresh and load-more, ten
 * per page from excellentCourses/accountNewMyList.do. fetchData reads the page and refresh fields,
 * so onRefresh and onLoadMoreRequested set them before calling it. refresh decides whether a
 * response replaces or extends the adapter data. LoadSir wraps the list to switch between loading,
 * error, empty and content views, and its reload action calls fetchData again with the current
 * page and refresh values.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.CostAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.CostListBean;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 课程金额列表
 */
public class CostListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 总数据
     */
    private int TOTAL_COUNT;
    /**
     * 每页条数
     */
    private int pageSize = 10;
    /**
     * 第几页
     */
    private int page = 1;
    /**
     * 是否刷新
     */
    private boolean refresh = true;
    private LoadService mBaseLoadService;
    /**
     * Set on any failed request and cleared on success; while set, load-more calls loadMoreFail
     * instead of fetching.
     */
    private boolean isErr;
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRv_detail;
    private CostAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_cost_list);
        mContext = this;
        findView();
        initView();
        // Registered after initView so the list and adapter exist before the first fetch below.
        mBaseLoadService = LoadSir.getDefault().register(mRv_detail, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.cColorPrimary));
        fetchData();
    }

    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);
    }

    private void fetchData() {
        final boolean isRefresh = refresh;
        HttpManager.get("excellentCourses/accountNewMyList.do?")
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize)).execute(new CustomCallBack<CostListBean>() {
            @Override
            public void onError(ApiException e) {
                // Any failure, a load-more included, replaces the list with the error view; a
                // load-more also ends its footer loading state.
                mBaseLoadService.showCallback(ErrorCallback.class);
                isErr = true;
                if (!isRefresh) {
                    mAdapter.loadMoreComplete();
                }
                if (e != null) {
                    showShortToast(mContext,e.getMessage());
                }
            }

            @Override
            public void onSuccess(CostListBean content) {
                isErr = false;
                TOTAL_COUNT = content.getCount();
                // A count of 0 shows the empty view and leaves the adapter data untouched.
                if (TOTAL_COUNT > 0) {
                    mBaseLoadService.showSuccess();
                    // isRefresh is captured when the request is sent, so it holds the value set by
                    // the call that sent this request.
                    if (isRefresh) {
                        mAdapter.setNewData(content.getList());
                    } else {
                        mAdapter.addData(content.getList());
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onStart() {
                // Only delegates to the parent callback.
                super.onStart();
            }
        });

    }

    private void initView() {
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mAdapter = new CostAdapter(new ArrayList<>());
        mRv_detail.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this,mRv_detail);
    }



    @Override
    public void onRefresh() {
        // Load-more is off while the refresh is pending; after one second the fields are reset to
        // page 1 and refresh mode, and the spinner is cleared right after fetchData returns.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh = true;
                page = 1;
                fetchData();
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }


    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten items, for example 6, means a single page, so the footer ends hidden.
        if (mAdapter.getData().size() < pageSize) {
            mAdapter.loadMoreEnd(true);
        } else {
            // When all records are loaded, for example 20 of 20, the end footer shows for two
            // seconds and is then hidden; with 20 of 35 loaded, page 3 is requested in append
            // mode.
            if (mAdapter.getData().size() >= TOTAL_COUNT) {
                mAdapter.loadMoreEnd(false);
                Flowable.just("延迟隐藏").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mAdapter.loadMoreEnd(true);
                    }
                });
            } else {
                if (!isErr) {
                    // Page and refresh are set before fetchData because it reads both fields when
                    // it builds the request.
                    page++;
                    refresh = false;
                    fetchData();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }


}
