/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. fetchData requests one
 * page of pageSize items; refresh calls replace the adapter data and load-more calls append to it.
 * The page field and TOTAL_COUNT from the last response decide in onLoadMoreRequested whether
 * another page exists. LoadSir wraps the RecyclerView to switch between loading, error, empty and
 * content views, and its reload listener restarts at page 1.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.SystemMessageAdapter;
import com.fenvofen.mall.notify.entity.NotifyResult;
import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SystemMessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerView;
    private SystemMessageAdapter adapter;
    /**
     * 1-based number of the most recently requested page; incremented before each load-more
     * request and reset to 1 on refresh or reload.
     */
    private int page = 1;
    /**
     * Total message count from the last successful response; stays 0 until the first one arrives.
     */
    private int TOTAL_COUNT;

    private final int pageSize = 10;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadService mBaseLoadService;

    /**
     * While true, onLoadMoreRequested reports failure instead of requesting. A load-more error
     * clears it again at once, so the footer retry can fetch.
     */
    private Boolean isErr = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notify_activity_system_message);

        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // Registering the RecyclerView lets LoadSir overlay state views on it; tapping a state
        // view triggers onReload.
        mBaseLoadService = LoadSir.getDefault().register(recyclerView, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if(mBaseLoadService!=null){
                    mBaseLoadService.showCallback(LoadingCallback.class);//显示加载中...
                }
                page = 1;
                fetchData(page,true);//重新加載
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 6)));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.notify_orange));

        adapter = new SystemMessageAdapter(new ArrayList<>());
        // Passing recyclerView lets the adapter call onLoadMoreRequested as the list scrolls near
        // its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        fetchData(page,true);


    }

    /**
     * The page parameter shadows the field, so callbacks that adjust the field go through
     * SystemMessageActivity.this.page. refresh chooses between replacing and appending data, and
     * between the error view and the footer retry on failure.
     */
    private void fetchData(final int page,final boolean refresh) {
        HttpManager.get("pageIndex/getSystemList.do")
                .params("page",String.valueOf(page))
                .params("pageSize",String.valueOf(pageSize))
                .execute(new CustomCallBack<NotifyResult>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                        isErr = true;
                        swipeRefreshLayout.setRefreshing(false);
                        // On a load-more error the field has already been incremented, so stepping
                        // it back makes the retry ask for the same page. For example, page 3
                        // fails, the field returns to 2, and the retry requests ++page, which is
                        // 3.
                        if(!refresh){
                            // 加载更多失败：保留列表，点击底部重试同一页
                            isErr = false;
                            SystemMessageActivity.this.page--;
                            adapter.loadMoreFail();
                        }else if(mBaseLoadService!=null){
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(NotifyResult notifyResult) {
                        TOTAL_COUNT = notifyResult.getCount();
                        // A count of 0 shows the empty view over the list; any other count shows
                        // the content.
                        if(notifyResult.getCount()==0){
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }else{
                            TOTAL_COUNT = notifyResult.getCount();
                            mBaseLoadService.showSuccess();
                        }
                        if(refresh){
                            adapter.setNewData(notifyResult.getList());
                        }else{
                            adapter.addData(notifyResult.getList());
                            adapter.loadMoreComplete();
                        }
                        isErr = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Acts only while the layout shows its refresh indicator; otherwise it makes sure the
        // indicator is hidden.
        if (swipeRefreshLayout.isRefreshing()) {
            adapter.setEnableLoadMore(false);
            page = 1;
            fetchData(page,true);
            adapter.setEnableLoadMore(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageSize 10 and TOTAL_COUNT 25, page 3 gives 30 > 25, so the last page is already
        // loaded and the footer is hidden entirely.
        if(page*pageSize>TOTAL_COUNT){
            adapter.loadMoreEnd(true);
        }else{
            // When the adapter already holds TOTAL_COUNT items, the end footer is shown and then
            // hidden 200 ms later on the main thread. Any pending earlier hide is disposed first,
            // so only one remains.
            if (adapter.getData().size() >= TOTAL_COUNT) {
                // 没有数据了
                adapter.loadMoreEnd(false);
                if (mLoadEndDisposable != null) {
                    mLoadEndDisposable.dispose();
                }
                mLoadEndDisposable = Flowable.just("1").delay(200,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        adapter.loadMoreEnd(true);
                    }
                });
            } else {
                // 请求服务器
                if(!isErr){
                    // ++page advances the field before the request is made.
                    fetchData(++page,false);
                }else{
                    // 请求服务器错误
                    adapter.loadMoreFail();
                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /** The delayed end-of-list hide, disposed at destroy so it does not outlive the screen. */
    private Disposable mLoadEndDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadEndDisposable != null) {
            mLoadEndDisposable.dispose();
        }
    }

}
