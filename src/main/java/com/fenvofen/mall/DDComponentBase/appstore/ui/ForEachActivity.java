/*
 * Shows the apps tied to one contact, chosen by the contactId, name and type extras of the
 * launching Intent, and lets a tap on a row send an add request for that app. initData fetches the
 * list over HTTP. Its callbacks drive both the swipe spinner and the LoadSir status view (error,
 * empty or content) registered on the RecyclerView. A row tap reaches clickForEachPos through the
 * adapter's click interface, which posts the request and, on success, calls initData again so the
 * whole list and adapter are rebuilt. Pull-to-refresh and the status view's reload action also
 * both end in initData.
 */
package com.fenvofen.mall.DDComponentBase.appstore.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.appstore.adapter.ForEachAdapter;
import com.fenvofen.mall.DDComponentBase.appstore.model.AppBean;
import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.callback.EmptyCallback;
import com.fenvofen.mall.DDComponentBase.baseService.callback.ErrorCallback;
import com.fenvofen.mall.DDComponentBase.baseService.callback.LoadingCallback;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  给每个子账号添加应用功能
 */

public class ForEachActivity extends BaseActivity implements ForEachAdapter.onForEachOnClick, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Relative endpoint handed to HttpManager.get; the contactId and type query parameters are
     * added through params in initData.
     */
    public static String URL_SINGLE_CHILD = "controlphone/getOneAppList.do?";
    /**
     * Endpoint for the per-app request built in doInOrUnTask, which adds contactId, type, appId
     * and isCheck.
     */
    public String URL_IN_OR_UN = "controlphone/addAppToChildOrCommunity.do?";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvUninstall;
    private RecyclerView mRvAllApp;
    /**
     * Holds the list last returned by the server. clickForEachPos indexes into it by adapter
     * position, so it must be the same list the current adapter was built from.
     */
    private List<AppBean> mData;
    private Context mContext;
    private ForEachAdapter mForEachAdapter;
    private SwipeRefreshLayout mSwipe;
    private LoadService mBaseLoadService;
    private String mContactId;
    private String mName;
    /**
     * Type extra, -1 when the Intent carries none; both requests send it as a string, for example
     * "-1".
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_activity_foreach);
        mContext = this;
        mIvBack = findViewById(R.id.header_iv_back);
        mTvTitle = findViewById(R.id.header_title);
        mTvUninstall = findViewById(R.id.header_uninstall);
        mRvAllApp = findViewById(R.id.foreach_rv);
        // The header's uninstall action is hidden on this screen.
        mTvUninstall.setVisibility(View.GONE);
        mSwipe = findViewById(R.id.swipe);
        mSwipe.setOnRefreshListener(this);

        Intent intent = getIntent();
        mContactId = intent.getStringExtra("contactId");
        mName = intent.getStringExtra("name");
        mType = intent.getIntExtra("type", -1);
        Logger.d("contactId:" + mContactId + ",mType:" + mType);
        initView();
        initData();
        // A tap on the error or empty view switches back to the loading view and repeats the fetch
        // through initData.
        mBaseLoadService = LoadSir.getDefault().register(mRvAllApp, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });

    }

    /**
     * 初始化title和布局管理器
     */
    private void initView() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Title is the contact name followed by the fixed suffix; with no name extra, string
        // concatenation puts "null" in front of the suffix.
        mTvTitle.setText(mName + "的应用");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvAllApp.setLayoutManager(linearLayoutManager);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        HttpManager.get(URL_SINGLE_CHILD)
                .params("contactId", mContactId)
                .params("type", String.valueOf(mType))
                .execute(new CustomCallBack<List<AppBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both callbacks turn the spinner off, so a pull-to-refresh stops spinning
                        // whether the request fails or succeeds.
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        mSwipe.setRefreshing(false);
                        Logger.d(e.getMessage().toString());
                    }

                    @Override
                    public void onSuccess(List<AppBean> appBeanList) {
                        mSwipe.setRefreshing(false);
                        // A null or empty list shows the empty view and returns early, leaving
                        // mData and any earlier adapter as they were.
                        if (appBeanList == null || appBeanList.size() == 0) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                            return;
                        }
                        mBaseLoadService.showSuccess();
                        mData = new ArrayList<>();
                        mData = appBeanList;
                        // Every successful load builds a new adapter over the fresh list instead
                        // of updating the old one.
                        initAdapter();

                    }
                });

    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mForEachAdapter = new ForEachAdapter(mData, mContext);
        mForEachAdapter.setOnClick(this);//条目点击事件监听
        mRvAllApp.setAdapter(mForEachAdapter);
    }

    /**
     * @param position 条目位置
     *                 点击添加或移除应用点击事件
     */
    @Override
    public void clickForEachPos(int position) {
        // The position comes from the adapter, which was built over mData, so it points at the
        // element the user tapped.
        AppBean appBean = mData.get(position);
        String appId = appBean.getId();

        doInOrUnTask(appId, mContactId, mType, position);
    }

    /**
     * 添加应用或者移除应用:现在是采用整个list重新刷新
     *
     * @param appId
     * @param contactId
     * @param type
     */
    private void doInOrUnTask(String appId, String contactId, int type, int position) {
        HttpManager.get(URL_IN_OR_UN)
                .params("contactId", contactId)
                .params("type", String.valueOf(type))
                .params("appId", appId)
                .params("isCheck", String.valueOf(1))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.d("应用推送失败:" + e.getMessage().toString());
                        showToast("推送失败");

                    }

                    @Override
                    public void onSuccess(String s) {
                        // The server's reply string is shown as the toast text, and the full
                        // reload follows.
                        showToast(s);
                        //先采用全体刷新
                        initData();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The swipe gesture calls this with the spinner already on, so the fetch runs; initData's
        // callbacks later turn the spinner off.
        if (mSwipe.isRefreshing()) {
            initData();
        } else {
            mSwipe.setRefreshing(false);
        }

    }
}
