/*
 * Lists the user's return and service application records from one request, page 1 with up to 1000
 * rows, with no paging. onCreate wraps the swipe layout with LoadSir, sets up the list, then
 * fetches. Pull-to-refresh and the error view's reload run the same fetch. isRefresh stops a
 * second pull from starting another fetch while one is pending, and setRefresh clears it when a
 * response arrives. Tapping a row's logistics button opens the logistics screen with that record's
 * id.
 */
package com.fenvofen.phonemall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenvofen.phonemall.adapter.ServiceHisAdapter;
import com.fenvofen.phonemall.bean.ExchangeDto;
import com.fenvofen.phonemall.bean.ServiceHistoryBean;
import com.fenvofen.phonemall.view.LinearSpacesItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActy extends AbActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R2.id.rv_servicelist)
    RecyclerView mRvServicelist;
    /**
     * True from the start of onRefresh until setRefresh(false) runs in either callback.
     */
    private Boolean isRefresh = false;
    private Context mContext;
    private ServiceHisAdapter mAdapter;
    private LoadService mBaseLoadService;
    @BindView(R2.id.swipe)
    SwipeRefreshLayout mSwipe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_acty_servicelist);
        ButterKnife.bind(this);
        mContext=this;
        initView();
        initData();
    }

    private void initView() {

        WindowsUtil.initDisplayDefaultTitle(this,"申请记录");
        // Reload shows the loading state and refetches directly, without checking or setting
        // isRefresh.
        mBaseLoadService= LoadSir.getDefault().register(mSwipe, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if(mBaseLoadService!=null){
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });

        mRvServicelist.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRvServicelist.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 6)));


		mSwipe.setOnRefreshListener(this);
		mSwipe.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.phonemall_orange));
		
        mAdapter = new ServiceHisAdapter(new ArrayList<>());
        mAdapter.setOnItemChildClickListener(this);
        mRvServicelist.setAdapter(mAdapter);

    }

    private void initData(){

        //网络请求代码
        HttpManager.post("mobileReturn/getMobileReturn.do")
                .params("page", String.valueOf(1))
                .params("pageSize", String.valueOf(1000))
                .execute(new CustomCallBack<ServiceHistoryBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // Runs first, so the spinner stops and the refresh guard resets whatever
                        // the outcome.
                        setRefresh(false);
                        // The error state is shown only when the context, load service and
                        // exception are all present; otherwise the view state is left as it was.
                        if(mContext!=null&&mBaseLoadService!=null&&e!=null){
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            Logger.d("e:"+e.getDisplayMessage());
                        }

                    }

                    @Override
                    public void onSuccess(ServiceHistoryBean data) {
                        setRefresh(false);
                        if(mContext!=null&&mBaseLoadService!=null&&data!=null){

                            // The server's count, not the list size, decides the state. A count of
                            // 0 shows the empty state and leaves the adapter's old rows untouched.
                            // Otherwise the received list replaces them.
                            if (data.getCount() == 0) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            } else {
                                mBaseLoadService.showSuccess();
                                mAdapter.setNewData(data.getList());
                            }
                        }else{
                            // Reached when the context, load service or data is null.
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }

                    }
                });

    }

    @Override
    public void onRefresh() {
        // While a refresh-started fetch is outstanding, further pulls are ignored.
        if(!isRefresh){
            isRefresh=true;
            initData();
        }
    }

    /**
     * Keeps the spinner and the isRefresh flag in step.
     */
    private void setRefresh(Boolean refresh){
        mSwipe.setRefreshing(refresh);
        isRefresh=refresh;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId()==R.id.tv_logistics) {
            // The adapter's data is taken as ExchangeDto records indexed by position. Only the
            // record id is passed as "logistics", with no "logisticsType" extra.
            List<ExchangeDto> data = adapter.getData();
            startActivity(new Intent(mContext, LogisticsActivity.class).putExtra("logistics", data.get(position).getId()));
        }
    }

}
