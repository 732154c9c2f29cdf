/*
 * Score store home page. It shows a paged, two-column staggered grid of redeemable goods, the
 * user's current score, and links to the address and exchange-history screens. fetchData requests
 * integralmall/getIntegralmallHomePage.do by page and saves the returned score through UserUtils,
 * where the detail screen compares item costs against it. On a refresh it replaces the adapter's
 * data, and on a load-more it appends. LoadSir switches the list between the loading, content,
 * empty and error views. Pull-to-refresh, the LoadSir reload and the EventBus string
 * Constant.pushFeedback all go through onRefresh, which resets page to 1.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.fenvofen.jxm_pcenter.adapter.ScoreStoreAdapter;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreMainBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.UserUtils;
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

/**
 * 积分商店页面
 */
public class ScoreStoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Wraps mRecyclerView so the list can be swapped for loading, empty or error views. Callbacks
     * check it for null before use.
     */
    private LoadService mBaseLoadService;
    private MainService mService;
    private TextView scoreNum;
    private ScoreStoreAdapter scoreStoreAdapter;
    /**
     * Number of goods in the latest response only, not in the adapter. It decides the empty state
     * on a refresh.
     */
    private int total;            //记录条目数
    /**
     * Last requested page, starting at 1. It is incremented before each load-more request and
     * reset on refresh.
     */
    public int page = 1;
    /**
     * Page size sent with each request. onLoadMoreRequested also uses it to judge whether more
     * pages exist.
     */
    public int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_store);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        getViewById(R.id.address).setOnClickListener(this);
        getViewById(R.id.change_history).setOnClickListener(this);

        scoreNum = getViewById(R.id.score_num);
        //注册EventBus事件
        EventUtil.register(this);
        mSwipeRefreshLayout = getViewById(R.id.swipeRefreshLayout);
        mRecyclerView = getViewById(R.id.mListView);
        // Tapping the error or empty view shows the loading view and then goes through onRefresh,
        // including its one-second delay.
        mBaseLoadService = LoadSir.getDefault().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        mService = DataResource.createService(MainService.class);
        // Starts empty and is filled by the first fetch.
        scoreStoreAdapter = new ScoreStoreAdapter(new ArrayList<ScoreStoreBean.GoodsDto>());
        //瀑布流布局
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(scoreStoreAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        scoreStoreAdapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        // Load-more fires when mRecyclerView scrolls to its end.
        scoreStoreAdapter.setOnLoadMoreListener(this, mRecyclerView);
        page = 1;
        // First load, as a refresh of page 1.
        fetchData(1, true);
    }

    /**
     * The page parameter shadows the field, and the request uses the parameter. refresh true
     * replaces the adapter data, and false appends to it.
     */
    private void fetchData(int page, boolean refresh) {
        HttpManager.get("integralmall/getIntegralmallHomePage.do")
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CustomCallBack<ScoreStoreMainBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error view replaces the list for refreshes and load-mores alike.
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(ScoreStoreMainBean scoreStoreMainBean) {
                        ScoreStoreBean message = scoreStoreMainBean.getList();
                        //保存当前积分
                        UserUtils.setNowFourmScore(message.getScore());
                        // A null goods list counts as zero items.
                        if (message.getGoodsList() == null) {
                            total = 0;
                        } else {
                            total = message.getGoodsList().size();
                        }
                        // The empty or success state is decided from this response on a refresh;
                        // a load-more keeps the already loaded items visible.
                        if (total > 0 || !refresh) {
                            if (mBaseLoadService != null) {
                                //hide load
                                mBaseLoadService.showSuccess();
                            }
                        } else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }
                        if (refresh) {
                            // The score label is only updated on a refresh, even though every
                            // response carries a score.
                            scoreNum.setText(String.valueOf(message.getScore()));
                            scoreStoreAdapter.setNewData(message.getGoodsList());
                        } else if (message.getGoodsList() != null) {
                            // On a load-more, a null goods list adds nothing.
                            scoreStoreAdapter.addData(message.getGoodsList());
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Turned off so a load-more cannot start while the delayed refresh is pending, and turned
        // back on after the request is sent.
        scoreStoreAdapter.setEnableLoadMore(false);
        // Runs one second later on the thread that called onRefresh. The spinner stops right after
        // the request is sent, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                fetchData(page, true);
                mSwipeRefreshLayout.setRefreshing(false);
                scoreStoreAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer items than one page means the first page was already short. loadMoreEnd(true)
        // stops loading with the end footer hidden.
        if (scoreStoreAdapter.getData().size() < pageSize) {
            scoreStoreAdapter.loadMoreEnd(true);
        } else {
            // 已加载的数据不足当前页数，说明没有更多数据
            if (scoreStoreAdapter.getData().size() < page * pageSize) {
                scoreStoreAdapter.loadMoreEnd(false);
                //延迟隐藏加载更多的结束提示
                Flowable.just("1").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        scoreStoreAdapter.loadMoreEnd(true);
                    }
                });
            } else {
                // page is increased before the request. loadMoreComplete runs at once, not when
                // the response arrives.
                fetchData(++page, false);
                scoreStoreAdapter.loadMoreComplete();
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void onMessageEvent(String event) {
        // Only this constant triggers a refresh, and any other string event is ignored.
        if (event.equals(Constant.pushFeedback)) {
            onRefresh();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ScoreGoodDetailActivity.class);
        // position indexes the adapter's data, whose items are GoodsDto, so the cast matches what
        // ScoreStoreAdapter was built with.
        intent.putExtra(ScoreGoodDetailActivity.GOOD, (ScoreStoreBean.GoodsDto) adapter.getData().get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address) {
            // Opens the address screen, and the history screen in the next branch. This screen
            // stays on the back stack.
            startActivity(ScoreStoreAddressActivity.class);
        } else if (v.getId() == R.id.change_history) {
            startActivity(ScoreChangeHistoryActivity.class);
        }
    }
}
