/*
 * Shows the list of third-party apps fetched from the server, with loading, error and empty states
 * drawn over the list and pull-to-refresh on top. onViewCreated binds the views, then initHeader
 * sets up the header, the state overlay and the layout manager before initData sends the GET
 * request. That order matters because both request callbacks use mBaseLoadService and mSwipe. A
 * successful, non-empty response becomes both mData and the list behind a new AppListAdapter, so a
 * tapped position indexes the same list. A tap on a row or on the uninstall header entry opens
 * DetailActivity, with a type extra that picks its mode.
 */
package com.fenvofen.mall.DDComponentBase.appstore.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.appstore.adapter.AppListAdapter;
import com.fenvofen.mall.DDComponentBase.appstore.model.AllAppList;
import com.fenvofen.mall.DDComponentBase.appstore.ui.DetailActivity;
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

public class AppStoreFragment extends Fragment implements AppListAdapter.onItemOnClick, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvUninstall;
    private RecyclerView mRvAllApp;
    private Context mContext;
    /**
     * Holds the list last handed to the adapter; clickItmePos reads it by adapter position, so it
     * has to stay the adapter's own list.
     */
    private List<AllAppList> mData;
    private AppListAdapter mAdapter;
    /**
     * Overlay registered on the RecyclerView; it is null until initHeader runs, so initHeader must
     * run before any request callback fires.
     */
    private LoadService mBaseLoadService;
    private SwipeRefreshLayout mSwipe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes of the root are not resolved
        // against container; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.appstore_activity_main, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        mIvBack = (ImageView) view.findViewById(R.id.header_iv_back);
        mTvTitle = (TextView) view.findViewById(R.id.header_title);
        mTvUninstall = (TextView) view.findViewById(R.id.header_uninstall);
        mRvAllApp = (RecyclerView) view.findViewById(R.id.main_rv);
        mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_main);
        mSwipe.setColorSchemeResources(R.color.colorPrimary);
        mSwipe.setOnRefreshListener(this);
        // Starts empty so the clear() in onSuccess has a list to act on when the first response
        // arrives.
        mData = new ArrayList<>();
        initHeader();
        initData();
    }

    private void initHeader() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("推送学习资源");
        // Wraps the RecyclerView; when LoadSir asks for a reload, the loading state is shown first
        // and then the same request is sent again.
        mBaseLoadService = LoadSir.getDefault().register(mRvAllApp, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (null != mBaseLoadService) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });
        mTvUninstall.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvAllApp.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        HttpManager.get("controlphone/getThirdAppList.do?")
                .execute(new CustomCallBack<List<AllAppList>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Stops the pull-to-refresh spinner on failure as well as on success, so a
                        // finished request does not leave it spinning.
                        mSwipe.setRefreshing(false);
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        Logger.d(e.getMessage().toString());
                    }

                    @Override
                    public void onSuccess(List<AllAppList> allAppList) {
                        mSwipe.setRefreshing(false);
                        // A null or zero-length response shows the empty state and leaves mData
                        // and the previous adapter untouched.
                        if (null != allAppList && allAppList.size() != 0) {
                            mBaseLoadService.showSuccess();
                            mData.clear();
                            // mData now points at the same list object that the new adapter
                            // receives, so adapter positions map straight onto it; for example, a
                            // tap on the third row reads mData.get(2).
                            mData = allAppList;
                            initAdapter(allAppList);
                        } else {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }
                    }
                });
    }

    private void initAdapter(List<AllAppList> allAppList) {
        mAdapter = new AppListAdapter(allAppList, mContext);
        mAdapter.setOnItemClick(this);
        mRvAllApp.setAdapter(mAdapter);
    }

    @Override
    public void clickItmePos(int position) {
        Logger.d("点击了" + ":" + position);
        AllAppList bean = mData.get(position);
        String id = bean.getId();
        Intent intent = new Intent(mContext, DetailActivity.class);
        // APPINFO mode is sent with the appId extra; the uninstall path in onClick sends UNSTALL
        // and no id.
        intent.putExtra("type", DetailActivity.APPINFO);
        intent.putExtra("appId", id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the uninstall header entry registers this listener here; other ids fall through
        // with no action.
        switch (view.getId()) {
            case R.id.header_uninstall:
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("type", DetailActivity.UNSTALL);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Sends a new request only while the spinner is showing; otherwise it just makes sure the
        // spinner is off.
        if (mSwipe.isRefreshing()) {
            initData();
        } else {
            mSwipe.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
