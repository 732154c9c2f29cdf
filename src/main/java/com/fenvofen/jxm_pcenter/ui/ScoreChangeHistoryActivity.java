/*
 * Lists the user's past point exchanges from exchangeRecord.do in pages of pageSize, with
 * pull-to-refresh, load-more and a LoadSir placeholder over the list for loading, error and empty
 * states. Refreshes come from onCreate, a swipe, a reload from the placeholder and an EventBus
 * String equal to Constant.pushFeedback. Each refresh resets page to 1 and replaces the adapter
 * data; load-more increments page and appends. The total field and the adapter size together tell
 * onLoadMoreRequested when to stop. Row buttons open the logistics screen for that record or the
 * appeal-phone screen.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.Constant;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.adapter.ScoreChangeHistoryAdapter;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;
import com.fenvofen.retrofit.DataResource;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 积分中心 -- 兑换历史
 */
public class ScoreChangeHistoryActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener{
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private MainService mService;
    private LoadService mBaseLoadService;  // loading页面的占位，覆盖全屏
    private ScoreChangeHistoryAdapter scoreChangeHistoryAdapter;
    /**
     * Holds the size of the last page received, not an overall count. onLoadMoreRequested compares
     * it with pageSize: a short last page means every record is loaded.
     */
    private int total ;
    /**
     * Last page requested; load-more increments it before passing it to fetchData.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Request code that onActivityResult matches before marking a record's state as 1.
     */
    private static int appealRequest = 1111 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_change_history);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        // Registration lets EventBus deliver String events to onMessageEvent.
        EventUtil.register(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) getViewById(R.id.mListView);
        //占位页面
        mBaseLoadService = LoadSir.getDefault().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        // 初始化服务
        mService = DataResource.createService(MainService.class);
        scoreChangeHistoryAdapter = new ScoreChangeHistoryAdapter(new ArrayList<ScoreStoreBean.GoodsDto>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(scoreChangeHistoryAdapter);
        scoreChangeHistoryAdapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        // Load-more triggers as the RecyclerView scrolls to the adapter's end and calls
        // onLoadMoreRequested.
        scoreChangeHistoryAdapter.setOnLoadMoreListener(this, mRecyclerView);
        page = 1;
        fetchData (page,true);
    }

    /**
     * The page parameter shadows the field. isRefresh chooses between replacing the rows and
     * appending them.
     */
    private void fetchData(final int page, final boolean isRefresh) {
        HttpManager.get("integralmall/exchangeRecord.do")
                .params("page",String.valueOf(page))
                .params("pageSize",String.valueOf(pageSize))
                .execute(new CustomCallBack<List<ScoreStoreBean.GoodsDto>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any failure swaps the list for the error placeholder, whose reload goes
                        // through onRefresh.
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(List<ScoreStoreBean.GoodsDto> goodsDtoList) {
                        total = goodsDtoList.size();
                        // An empty page counts as empty only on refresh; an empty load-more page
                        // still shows success, so the rows already loaded stay visible.
                        if (total > 0 || !isRefresh){
                            mBaseLoadService.showSuccess();
                        }else {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }
                        if (isRefresh){
                            scoreChangeHistoryAdapter.setNewData(goodsDtoList);
                        }else {
                            scoreChangeHistoryAdapter.addData(goodsDtoList);
                            // Ends the current load-more cycle so the adapter can request the next
                            // page.
                            scoreChangeHistoryAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so no append can run alongside the page-1 reload.
        scoreChangeHistoryAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fetchData(page,true);
                // The spinner stops right after the request is sent, not when its response
                // arrives.
                mSwipeRefreshLayout.setRefreshing(false);
                scoreChangeHistoryAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer rows than one page means the first page was already short, so paging ends with the
        // end footer hidden.
        if (scoreChangeHistoryAdapter.getData().size() < pageSize) {
            scoreChangeHistoryAdapter.loadMoreEnd(true);
        }else {
            // total is the size of the last page received. With 20 rows held and a last page of
            // 10, page 3 is fetched; with a last page of 4, paging ends. The end footer shows for
            // 2 seconds and is then hidden.
            if (total < pageSize){
                //数据全部加载完毕
                scoreChangeHistoryAdapter.loadMoreEnd(false);
                Flowable.just("1")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                scoreChangeHistoryAdapter.loadMoreEnd(true);
                            }
                        });
            }else {
                fetchData(++page,false);
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void onMessageEvent(String event) {
        if (event.equals(Constant.pushFeedback)) {
            // A feedback push reloads the list from page 1.
            onRefresh();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.logistics){
            //物流详情
            Intent intent = new Intent(this,ScoreLogisticsActivity.class);
            // Sends the tapped record to the logistics screen under "goods".
            intent.putExtra("goods",(ScoreStoreBean.GoodsDto)adapter.getData().get(position));
            startActivity(intent);
        }else if (view.getId() == R.id.appeal){
            //申诉
            Intent intent = new Intent(this,ScoreAppealTelActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null){
            if (requestCode == appealRequest){
                // Without a "position" extra, the first row is the one updated.
                int position = data.getIntExtra("position",0);
                ((ScoreStoreBean.GoodsDto)scoreChangeHistoryAdapter.getData().get(position)).setIsState(1);
                scoreChangeHistoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
