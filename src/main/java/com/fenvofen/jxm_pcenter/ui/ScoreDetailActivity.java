/*
 * Shows the user's experience and point balance above a paged list of point records from
 * getIntegralList.do, with pull-to-refresh, load-more and a LoadSir placeholder. The page field
 * drives fetchData. Refresh sets it to 1, which replaces the list and rewrites the header numbers.
 * Load-more increments it first and appends, and a failure decrements it back so the same page is
 * asked for again. totol keeps the server's record count, which load-more compares with the rows
 * held. The explanation link picks its page by the teacher flag, and the store link, visible only
 * when getIsTeacher() is 1, opens ScoreStoreActivity.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.adapter.ScoreDetailsAdapter;
import com.fenvofen.jxm_pcenter.entity.ScoreDetailsBean;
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

public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener{

    //积分详情
    private TextView scoreDetails ;
    //积分商城
    private LinearLayout scoreStoreLl ;
    //去积分商城
    private TextView gotoScoreStore ;
    //经验
    private TextView experience ;
    //积分
    private TextView score ;
    private SwipeRefreshLayout swipeRefreshLayout ;
    private RecyclerView recyclerView ;
    private ScoreDetailsAdapter scoreDetailsAdapter ;
    // loading页面的占位，覆盖全屏
    private LoadService mBaseLoadService;
    /**
     * fetchData reads this field rather than taking a parameter, so callers set it before calling.
     */
    private int page = 1 ;
    private int pageSize = 10 ;
    /**
     * Total record count from the latest response's getCount(), not a page size;
     * onLoadMoreRequested stops once the adapter holds this many rows.
     */
    private int totol ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_detail);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());

        scoreDetails = (TextView) findViewById(R.id.score_details);
        scoreStoreLl = (LinearLayout) findViewById(R.id.score_store_ll);
        gotoScoreStore = (TextView) findViewById(R.id.goto_score_store);
        experience = (TextView) findViewById(R.id.experience);
        score =(TextView) findViewById(R.id.score);
        swipeRefreshLayout =(SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView =(RecyclerView) findViewById(R.id.rv);
        scoreDetails.setOnClickListener(this);
        gotoScoreStore.setOnClickListener(this);
        // INVISIBLE keeps the store row's space in the layout for users who are not teachers.
        if (UserUtils.getIsTeacher() == 1){
            scoreStoreLl.setVisibility(View.VISIBLE);
        }else {
            scoreStoreLl.setVisibility(View.INVISIBLE);
        }
        //占位页面
        mBaseLoadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        // init must run after the views above are bound, since it wires them and sends the first
        // request.
        init();
    }

    /**
     * Wires the adapter, listeners and the refresh colour, then loads page 1.
     */
    private void init(){
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        scoreDetailsAdapter = new ScoreDetailsAdapter(new ArrayList<>());
        recyclerView.setAdapter(scoreDetailsAdapter);
        scoreDetailsAdapter.setOnLoadMoreListener(this, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this);
        scoreDetailsAdapter.setOnItemChildClickListener(this);
        scoreDetailsAdapter.setOnItemClickListener(this);
        fetchData();
    }

    private void fetchData(){
        HttpManager.get("integral/getIntegralList.do")
                .params("page",String.valueOf(page))
                .params("pageSize",String.valueOf(pageSize))
                .execute(new CustomCallBack<ScoreDetailsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed later page undoes the increment from onLoadMoreRequested;
                        // loadMoreFail lets the user retry that same page. Only a failed first
                        // page shows the error placeholder.
                        if (page > 1){
                            page -- ;
                            scoreDetailsAdapter.loadMoreFail();
                            return;
                        }
                        if (mBaseLoadService != null){
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(ScoreDetailsBean scoreDetailsBean) {
                        // A count of 0 shows the empty placeholder; any other count shows the
                        // list.
                        if (scoreDetailsBean.getCount() == 0){
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                        }
                        totol = scoreDetailsBean.getCount();
                        // The header numbers are only rewritten from a first-page response.
                        if (page == 1){
                            experience.setText("经验："+String.valueOf(scoreDetailsBean.getSuffer()));
                            score.setText(String.valueOf(scoreDetailsBean.getScore()));
                            scoreDetailsAdapter.setNewData(scoreDetailsBean.getList());
                        }else {
                            scoreDetailsAdapter.addData(scoreDetailsBean.getList());
                            scoreDetailsAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.score_details){
            //H5 积分说明
            String url ;
            // The teacher flag decides which explanation page the in-app web screen opens.
            if (UserUtils.getIsTeacher() == 1){
                url = "http://www.app-guide.example/appguide/integralTeacher.html";
            }else {
                url = "http://www.app-guide.example/appguide/integralParent.html";
            }
           Html5Activity.newInstance(mContext,url,"积分说明");
        }else if (v.getId() == R.id.goto_score_store){
            //去积分商城
           startActivity(ScoreStoreActivity.class);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Load-more is paused while a page-1 reload is scheduled 1 second later; the spinner stops
     * once that request is sent.
     */
    @Override
    public void onRefresh() {
        scoreDetailsAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fetchData();
                swipeRefreshLayout.setRefreshing(false);
                scoreDetailsAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onLoadMoreRequested() {
        // Fewer rows than one page means the first page was short, so paging ends with the end
        // footer hidden.
        if (scoreDetailsAdapter.getData().size() < pageSize) {
            scoreDetailsAdapter.loadMoreEnd(true);
        }else {
            // With a count of 25 and 20 rows held after page 2, page becomes 3 and is fetched.
            // Once 25 rows are held, the end footer shows for 2 seconds and is then hidden.
            if (scoreDetailsAdapter.getData().size() >= totol){
                //数据全部加载完毕
                scoreDetailsAdapter.loadMoreEnd(false);
                Flowable.just("1")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                scoreDetailsAdapter.loadMoreEnd(true);
                            }
                        });
            }else {
                page ++ ;
                fetchData();
            }
            // Makes sure pull-to-refresh stays usable after each load-more decision.
            swipeRefreshLayout.setEnabled(true);
        }
    }
}
