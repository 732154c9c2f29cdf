/*
 * Lists the third-party apps from the server and opens DetailActivity from it. A row tap opens it
 * in app-info mode with that app's id, and the header uninstall action opens it in uninstall mode.
 * initData fetches the list, and its callbacks switch the LoadSir status view set up in initHeader
 * between error, empty and content while ending any swipe refresh. Pull-to-refresh and the status
 * view's reload action both call initData again, and each successful fetch builds a fresh adapter.
 */
package com.fenvofen.mall.DDComponentBase.appstore.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.appstore.adapter.AppListAdapter;
import com.fenvofen.mall.DDComponentBase.appstore.model.AllAppList;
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

public class MainActivity extends BaseActivity implements AppListAdapter.onItemOnClick,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvUninstall;
    private RecyclerView mRvAllApp;
    /**
     * Replaced by each successful fetch; clickItmePos reads the tapped app's id from it by adapter
     * position.
     */
    private List<AllAppList> mData;
    private Context mContext;
    private AppListAdapter mAdapter;
    private SwipeRefreshLayout mSwipe;
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_activity_main);
        mContext = this;
        mIvBack = (ImageView) findViewById(R.id.header_iv_back);
        mTvTitle = (TextView) findViewById(R.id.header_title);
        mTvUninstall = (TextView) findViewById(R.id.header_uninstall);
        mRvAllApp = (RecyclerView) findViewById(R.id.main_rv);
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe_main);
        mSwipe.setColorSchemeResources(R.color.colorPrimary);
        mSwipe.setOnRefreshListener(this);
        // Starts as an empty list so the success path in initData can clear it even before the
        // first response arrives.
        mData = new ArrayList<>();
        initHeader();
        initData();
    }

    //得到数据如果为空显示可以进行切换结合旧样式
    private void initHeader() {
        // This screen shows no back arrow, and its header title is fixed text.
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("应 用");
        // A tap on the error or empty view shows the loading view and repeats the fetch.
        mBaseLoadService = LoadSir.getDefault().register(mRvAllApp, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });
        // Routes the header uninstall tap to onClick below.
        mTvUninstall.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvAllApp.setLayoutManager(linearLayoutManager);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Sent with no query parameters; the whole list comes back in one response.
        String urlLast = "controlphone/getThirdAppList.do?";
        HttpManager.get(urlLast)
                .execute(new CustomCallBack<List<AllAppList>>() {
                    @Override
                    public void onError(ApiException e) {
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        Logger.d(e.getMessage().toString());
                        mSwipe.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(List<AllAppList> allAppList) {
                        mSwipe.setRefreshing(false);
                        // A null or empty response shows the empty view and keeps the adapter that
                        // is already set.
                        if (allAppList == null || allAppList.size() == 0) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        } else {
                            mBaseLoadService.showSuccess();
                            mData.clear();
                            // mData and the new adapter share the same list instance, so positions
                            // reported by the adapter line up with mData.
                            mData = allAppList;
                            initAdapter(allAppList);
                        }
                    }
                });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(List<AllAppList> allAppList) {

        mAdapter = new AppListAdapter(allAppList, mContext);
        mAdapter.setOnItemClick(this);
        mRvAllApp.setAdapter(mAdapter);

    }

    @Override
    public void clickItmePos(int position) {
        Logger.d("点击了:" + position);
        AllAppList bean = mData.get(position);
        String id = bean.getId();
        // The detail screen receives the app-info mode and the id of the tapped app as extras.
        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("type", DetailActivity.APPINFO);
        intent.putExtra("appId", id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the header uninstall view is registered with this listener; any other id falls
        // through with no action.
        if (id == R.id.header_uninstall) {
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("type", DetailActivity.UNSTALL);
            startActivity(intent);
        }


    }

    @Override
    public void onRefresh() {
        // The swipe gesture calls this with the spinner already on, so the list is fetched again
        // and initData's callbacks stop the spinner.
        if (mSwipe.isRefreshing()) {
            initData();
        } else {
            mSwipe.setRefreshing(false);
        }

    }
}
