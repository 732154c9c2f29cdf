/*
 * Shows the user's collected courses as a paged list with pull-to-refresh and load-more, fetched
 * ten at a time from excellentCourses/myCollectList.do. LoadSir wraps the refresh layout to swap
 * between loading, error, empty and content views, and its reload action reruns the refresh. A
 * refresh resets page to 1 and replaces the list, while load-more increments page and appends.
 * totalCount from the last response and the isErr flag decide whether load-more fetches, stops or
 * fails. A type 2 bus event also reloads from the first page.
 */
package com.fenvofen.liveclass;

import android.content.Intent;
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
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.MainAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程收藏界面
 */
public class CollectActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number sent with the next request; reset to 1 by a refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    private final int pageSize = 10;
    private LoadService mBaseLoadService;
    /**
     * Set by a failed request and cleared by a successful one; while set, load-more reports
     * failure instead of fetching.
     */
    private boolean isErr;
    /**
     * Total number of collected courses reported by the server, compared with the loaded size to
     * detect the last page.
     */
    private int totalCount;
    private MainAdapter mMainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_collect);
        EventUtil.register(this);
        findView();
        initView();
        // Registered after initView so the adapter exists; on reload the loading view is shown
        // before the refresh starts.
        mBaseLoadService = LoadSir.getDefault().register(mSwipeRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.cColorPrimary));
        onRefresh();
    }

    private void initView() {
        mMainAdapter = new MainAdapter(new ArrayList<CourseListBean.ListBean>());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMainAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMainAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMainAdapter);
    }

    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner shows and load-more is switched off so the footer does not trigger while the
        // refresh is pending.
        mSwipeRefreshLayout.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 100 ms the page resets and the first page is requested; the spinner is
                // cleared and load-more re-enabled right after fetchData returns, not when its
                // response arrives.
                page = 1;
                fetchData(page, true);
                mSwipeRefreshLayout.setRefreshing(false);
                mMainAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }

    private void fetchData(final int pages, final boolean refresh) {
        HttpManager.get("excellentCourses/myCollectList.do")
                .params("pageSize", String.valueOf(pageSize))
                .params("page", String.valueOf(pages))
                .execute(new CustomCallBack<CourseListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                        isErr = true;
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(CourseListBean listBean) {
                        totalCount = listBean.getCount();
                        isErr = false;
                        // A count of 0 shows the empty view; the list below is still replaced or
                        // appended.
                        if (totalCount > 0) {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                        } else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }
                        // A refresh replaces the adapter data; a load-more appends and ends the
                        // footer's loading state.
                        if (refresh) {
                            mMainAdapter.setNewData(listBean.getList());
                        } else {
                            mMainAdapter.addData(listBean.getList());
                            mMainAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked course's cover and id are passed to the detail screen together with state 1.
        CourseListBean.ListBean listBean = (CourseListBean.ListBean) adapter.getData().get(position);

        String id = listBean.getId();
        listBean.getIsCollect();
        Intent intent = new Intent(CollectActivity.this, CourseDetailActivity.class);
        intent.putExtra("image", listBean.getBigCover());
        intent.putExtra("classId", id);
        intent.putExtra("state", 1);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten items means the first page was the only one, so the footer ends hidden;
        // for example 7 loaded items stop here.
        if (mMainAdapter.getData().size() < pageSize) {
            mMainAdapter.loadMoreEnd(true);
        } else {
            // With everything loaded, for example 20 of 20, the end footer is shown and hidden two
            // seconds later; with 20 of 23 loaded and no error, page 3 is requested.
            if (mMainAdapter.getData().size() >= totalCount) {
                mMainAdapter.loadMoreEnd(false);
                Flowable.just("1").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mMainAdapter.loadMoreEnd(true);
                    }
                });
            } else {
                if (!isErr) {
                    fetchData(++page, false);
                } else {
                    // After a failed request the footer switches to its failed state instead of
                    // requesting another page.
                    isErr = true;
                    mMainAdapter.loadMoreFail();
                }
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // 2: 收藏列表需要刷新
        if (event != null && event.getType() == 2) {
            // Type 2 reloads the first page and replaces the list, without showing the refresh
            // spinner.
            page = 1;
            fetchData(page, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventUtil.unregister(this);
    }
}
