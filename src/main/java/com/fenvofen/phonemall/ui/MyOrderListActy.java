/*
 * Shows the user's orders as a paged list, ten per page, fetched from the orders endpoint.
 * onCreate builds the list and a LoadSir state wrapper around the swipe layout, then requests page
 * 1. Pull-to-refresh and the error view's reload both refetch page 1 and replace the adapter data.
 * The adapter's load-more callback fetches the next page and appends it. The shared page counter
 * and TOTAL_COUNT, the server's count from the latest response, decide when load-more stops.
 * Tapping a row's logistics or call button opens another screen for that order.
 */
package com.fenvofen.phonemall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.R2;
import com.fenvofen.phonemall.adapter.OrderListAdapter;
import com.fenvofen.phonemall.bean.OrderListResult;
import com.fenvofen.phonemall.view.LinearSpacesItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MyOrderListActy extends AbActivity implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R2.id.rv_orderlist)
    RecyclerView mRvOrderlist;
    private Context mContext;
    private OrderListAdapter mAdapter;
    /**
     * Total order count from the last successful response, compared against the adapter's row
     * count in onLoadMoreRequested; it stays 0 until a response arrives.
     */
    private int TOTAL_COUNT;
    /**
     * Last requested page. onRefresh and reload reset it to 1, load-more pre-increments it and a
     * failed load-more takes it back, so it always matches the newest page asked for.
     */
    private int page=1;
    /**
     * Sent with every request and also used as a threshold: fewer than 10 loaded rows means the
     * first page already held the whole list.
     */
    private final int pageSize=10;
    private  LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_acty_orderlist);
        ButterKnife.bind(this);
        mContext=this;
        initView();
        initData(1,true);
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this,"我的订单");
        // Registering on mSwipe lets LoadSir swap loading, error and empty states in place of the
        // swipe layout. Reload shows loading, resets page to 1 and refetches as a refresh.
        mBaseLoadService = LoadSir.getDefault().register(mSwipe, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData(page=1,true);
            }
        });
        mRvOrderlist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvOrderlist.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 4)));

		mSwipe.setOnRefreshListener(this);
		mSwipe.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.phonemall_orange));

        mAdapter = new OrderListAdapter(new ArrayList<>());
        mAdapter.setOnItemChildClickListener(this);
        // Ties onLoadMoreRequested to scrolling near the end of mRvOrderlist.
        mAdapter.setOnLoadMoreListener(this,mRvOrderlist);
        mRvOrderlist.setAdapter(mAdapter);
    }

    /**
     * The parameter page shadows the field, so the error path below writes
     * MyOrderListActy.this.page explicitly. With refresh true the response replaces the list; with
     * false it is appended.
     */
    private void initData(int page,boolean refresh) {
        HttpManager.get("orders/getMonetaryPersonalOrderList.do").params("page",String.valueOf(page)).params("pageSize",String.valueOf(pageSize)).execute(new CustomCallBack<OrderListResult>() {
                        @Override
                        public void onError(ApiException e) {
                            mSwipe.setRefreshing(false);
                            // A failed load-more undoes the ++page from onLoadMoreRequested, so a
                            // retry asks for the same page. For example, a failed request for page
                            // 3 sets page back to 2, and the next attempt increments it to 3
                            // again. A failed refresh shows the error state instead.
                            if (!refresh) {
                                MyOrderListActy.this.page--;
                                mAdapter.loadMoreFail();
                            } else if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(ErrorCallback.class);
                            }
                        }

                        @Override
                        public void onSuccess(OrderListResult result) {
                            if (result != null) {
                                // A count of 0 shows the empty state and a positive count shows
                                // the list. A null result leaves the state and data unchanged.
                                TOTAL_COUNT=result.count;
                                if (TOTAL_COUNT>0){
                                    mBaseLoadService.showSuccess();
                                }else {
                                    mBaseLoadService.showCallback(EmptyCallback.class);
                                }
                                if (refresh){
                                    mAdapter.setNewData(result.list);
                                }else {
                                    mAdapter.addData(result.list);
                                    mAdapter.loadMoreComplete();
                                }
                            }
                        }
                    });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data, which is cast to OrderDetial. The call button
        // passes the whole bean through putParcelable, so OrderDetial must be Parcelable.
        OrderListResult.OrderDetial bean = (OrderListResult.OrderDetial) adapter.getData().get(position);
        if (view.getId() == R.id.fl_logistics) {
            startActivity(new Intent(mContext, LogisticsActivity.class).putExtra("logistics", bean.getOrderId())
                    .putExtra("logisticsType",LogisticsActivity.TYPE_ORDERPHONE));
        } else if (view.getId()==R.id.fl_call) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("details",bean);
            startActivity(new Intent(mContext, CallCustomersActy.class).putExtras(bundle));
        }
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // The delayed runnable only starts the request, so setRefreshing(false) and re-enabling
        // load-more run right after the call is issued, not after its response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(page=1,true);
                mSwipe.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 100);

    }

    @Override
    public void onLoadMoreRequested() {
        // For example, 7 rows means no second page exists, so load-more ends with the end footer
        // gone.
        if (mAdapter.getData().size() < pageSize) {
            mAdapter.loadMoreEnd(true);
        } else {
            // For example, 20 rows with a count of 20 shows the end footer, and the delayed call
            // hides it 2 seconds later. With 10 rows and a count of 25, the else branch fetches
            // page 2.
            if (mAdapter.getData().size()>= TOTAL_COUNT) {
                mAdapter.loadMoreEnd(false);
                //延迟两秒执行
                Flowable.just("1")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mAdapter.loadMoreEnd(true);
                            }
                        });
            } else {
                // loadMoreComplete runs in onSuccess, after the new page's rows are added.
                initData(++page,false);
            }
            // Re-enables pull-to-refresh whenever the list has at least a full page.
            mSwipe.setEnabled(true);
        }
    }
}
