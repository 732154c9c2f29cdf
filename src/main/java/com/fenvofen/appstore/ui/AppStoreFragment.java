/*
 * Shows a three-column grid of third-party apps fetched from controlphone/getThirdAppList.do, with
 * pull-to-refresh and a LoadSir layer over the list for loading, error and empty states. A
 * persisted "hideAppStore" flag decides whether the list shows or is covered by
 * EmptyAppStoreCallback. The flag is read at start, flipped by the close/open icon, and re-read
 * when data arrives. onViewCreated wires the views, initHeader creates the load service and
 * listeners, and initData requests the list; onSuccess swaps the result into both mData and a new
 * adapter. Item clicks open DetailActivity for app info, and the header text and toolbar menu open
 * it for uninstall.
 */
package com.fenvofen.appstore.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.adapter.AppListAdapter;
import com.fenvofen.appstore.model.AllAppList;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyAppStoreCallback;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class AppStoreFragment extends BaseFragment implements
        AppListAdapter.onItemOnClick, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private SwipeRefreshLayout mSwipe;
    private TextView mTvUninstall;
    private RecyclerView mRvAllApp;
    private List<AllAppList> mData;
    private AppListAdapter mAdapter;
    private ImageView mIv_close_or_open;
    private LoadService mBaseLoadService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_ attributes from the XML are not
        // applied against a container.
        View view = inflater.inflate(R.layout.appstore_fragment_main, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view, R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(R.string.appstore_activity_main);
        // The persisted flag is read once here to set the initial view; the icon toggle and
        // onSuccess use the same "hideAppStore" key.
        Boolean hideAppStore = SPUtils.getBool(mContext, "hideAppStore");
        mTvUninstall = (TextView) view.findViewById(R.id.header_uninstall);  //卸载的应用
        mRvAllApp = (RecyclerView) view.findViewById(R.id.main_rv);  //下面的应用
        mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_main);
        mIv_close_or_open = (ImageView) view.findViewById(R.id.iv_close_or_open);
        mSwipe.setColorSchemeResources(R.color.cColorPrimary);
        mSwipe.setOnRefreshListener(this);
        // Stays empty until the first successful load replaces it with the server list.
        mData = new ArrayList<>();

        // initHeader must run before doChangeView, since doChangeView uses mBaseLoadService, which
        // initHeader creates.
        initHeader();
        initData();
        doChangeView(hideAppStore);


    }

    private void initHeader() {

        // LoadSir wraps the RecyclerView; tapping a retry state shows LoadingCallback and then
        // requests the list again.
        mBaseLoadService = LoadSir.getDefault().register(mRvAllApp, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) { //界面点击的时候
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(LoadingCallback.class);
                initData();
            }
        });

        mTvUninstall.setOnClickListener(this);
        // Three spans, orientation 1 (vertical), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, 1, false);
        mRvAllApp.setLayoutManager(gridLayoutManager);
        mIv_close_or_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag, writes its negation and applies it. For example, stored
                // false becomes true, so the open icon shows and EmptyAppStoreCallback covers the
                // list.
                Boolean hideAppStore = SPUtils.getBool(mContext, "hideAppStore");
                SPUtils.setBool(mContext, "hideAppStore", !hideAppStore);

                doChangeView(!hideAppStore);

            }
        });

    }

    private void doChangeView(boolean hide) {
        // Hidden shows the open icon and the EmptyAppStoreCallback state; visible shows the close
        // icon and the list.
        if (hide) {
            mIv_close_or_open.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.appstore_ic_open));
            mBaseLoadService.showCallback(EmptyAppStoreCallback.class);
        } else {
            mIv_close_or_open.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.appstore_ic_close));
            mBaseLoadService.showSuccess();
        }
    }

    private void initData() {
        //请求全部数据
        HttpManager.get("controlphone/getThirdAppList.do?")
                .execute(new CustomCallBack<List<AllAppList>>() {

                    /**
                     * 请求网络上级失败后的回调
                     */
                    @Override
                    public void onError(ApiException e) {
                        // The spinner is stopped in both callbacks, so a pull-to-refresh never
                        // stays spinning after a response.
                        mSwipe.setRefreshing(false);
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        Logger.d(e.getMessage().toString());
                    }

                    /**
                     * 成功时的回调
                     */
                    @Override
                    public void onSuccess(List<AllAppList> allAppList) {
                        mSwipe.setRefreshing(false);
                        // The flag is read again at response time, so a toggle made while the
                        // request was pending still decides the final state.
                        Boolean hideAppStore = SPUtils.getBool(mContext, "hideAppStore");
                        if (allAppList != null && allAppList.size() != 0) {
                            // mData is cleared and then pointed at the response list, which is
                            // also handed to the adapter, so adapter positions index the same list
                            // that clickItmePos reads.
                            mData.clear();
                            mData = allAppList;
                            initAdapter(allAppList);
                            if (!hideAppStore) {
                                mBaseLoadService.showSuccess();
                            } else {
                                mBaseLoadService.showCallback(EmptyAppStoreCallback.class);
                            }
                        } else {
                            // A null or empty response shows EmptyCallback whatever the hide flag
                            // is, and the previous mData and adapter are left in place.
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }

                    }
                });
    }

    private void initAdapter(List<AllAppList> allAppList) {
        // A new adapter is built on each load instead of updating the old one, and the click
        // listener is attached again.
        mAdapter = new AppListAdapter(allAppList, mContext);
        mAdapter.setOnItemClick(this);
        mRvAllApp.setAdapter(mAdapter);
    }


    @Override  //跳转到详情
    public void clickItmePos(int position) {
        // The position comes from the adapter and is valid for mData because both refer to the
        // same list.
        AllAppList bean = mData.get(position);
        String id = bean.getId();
        Intent intent = new Intent(mContext, DetailActivity.class);
        // The app-info entry passes APPINFO plus appId, while the uninstall entries pass only
        // UNSTALL.
        intent.putExtra("type", DetailActivity.APPINFO);
        intent.putExtra("appId", id);
        startActivity(intent);
    }

    @Override  ////跳转到卸载
    public void onClick(View v) {
        if (v.getId() == R.id.header_uninstall) {
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("type", DetailActivity.UNSTALL);
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        // The swipe gesture sets refreshing before this callback fires, so a reload runs only in
        // that case; otherwise the indicator is forced off.
        if (mSwipe.isRefreshing()) {
            initData();
        } else {
            mSwipe.setRefreshing(false);
        }

    }

    @Override   ////在toolbar上进入卸载
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.appstore_main, menu);
        MenuItem item = menu.findItem(R.id.uninstall);
        SpannableString spannableString = new SpannableString(item.getTitle());
        // Flag 0 is passed for the span over the whole title, from 0 to length, turning the menu
        // text white.
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), 0);
        item.setTitle(spannableString);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The uninstall item opens DetailActivity in UNSTALL mode, the same as the header text;
        // other items go to the superclass.
        if (i == R.id.uninstall) {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            intent.putExtra("type", DetailActivity.UNSTALL);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again through show/hide, onResume is called by hand; here it
        // does nothing beyond the superclass.
        if (!hidden) {
            onResume();
        }
    }


}
