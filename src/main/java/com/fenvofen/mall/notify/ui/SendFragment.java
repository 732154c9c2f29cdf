/*
 * Lists the notices the user has sent, 10 per page, in a pull-to-refresh list with load-more,
 * wrapped in LoadSir loading, error, empty and success states. Every fetch goes through fetchData
 * with the current page. isRefresh decides whether the result replaces the list or is appended,
 * and page and TOTAL_COUNT decide when load-more stops. Row buttons open a read list or delete a
 * notice, and a CreateNotifyEvent from EventBus triggers a fresh reload from page 1.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.mall.notify.adapter.MainAdapter;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.MultiNotifyType;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.mall.notify.entity.NotifyResult;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;
import com.fenvofen.mall.notify.listener.OnNineGridViewClick;
import com.fenvofen.mall.notify.utils.NineClickUtils;
import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;
import com.fenvofen.mall.notify.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, OnNineGridViewClick {
    private LoadService mBaseLoadService;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MainAdapter mNotifyAdapter;
    /**
     * Total count from the last successful response; stays 0 until the first one arrives, and
     * drives the end-of-list check.
     */
    private int TOTAL_COUNT;
    /**
     * 1-based page number sent to the server; raised before a load-more request and lowered again
     * if it fails.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * True while a result should replace the list instead of being appended; also blocks
     * overlapping pull refreshes.
     */
    private  Boolean isRefresh = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView = View.inflate(getActivity(), R.layout.notify_swipe_recycler, null);
        // Retry from the error or empty layout reloads the current page with the loading state
        // shown.
        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }

        });

        ButterKnife.bind(this, rootView);
        // The LoadSir wrapper, not rootView, is what gets attached, so it can swap its state
        // layouts over the list.
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        Logger.i("SendFragment--onViewCreated");
        // Marks the first load as a refresh so its result replaces the empty adapter list.
        setRefresh(true);
        fetchData();
        EventUtil.register(this);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 6)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext,R.color.notify_orange));
        mNotifyAdapter = new MainAdapter(new ArrayList<MultiNotifyType>());
        mNotifyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNotifyAdapter.setOnItemChildClickListener(this);
        mNotifyAdapter.setOnNineGridViewClick(this);
        mRecyclerView.setAdapter(mNotifyAdapter);

    }


    private void fetchData() {
        HttpManager.get("appNotice/getMySendAppNoticeDtos.do").params("page", String.valueOf(page)).params("pageSize", String.valueOf(pageSize)).execute(new CustomCallBack<NotifyResult>() {
            @Override
            public void onError(ApiException e) {
                Logger.i(e.getMessage());
                // A failed later page keeps the list and fails only the load-more footer.
                if (mBaseLoadService != null && !mNotifyAdapter.isLoading()) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
                // Undoes the page++ of onLoadMoreRequested so the next attempt asks for the same
                // page again.
                if (mNotifyAdapter.isLoading()) {
                    page--;
                    mNotifyAdapter.loadMoreFail();
                } else if (mSwipeRefreshLayout.isRefreshing()) {
                    showToast("出错了");
                }
                setRefresh(false);
            }

            @Override
            public void onSuccess(NotifyResult notifyResult) {
                // A zero or negative count shows the empty layout, yet the returned rows are still
                // put in the adapter.
                TOTAL_COUNT = notifyResult.getCount();
                if (TOTAL_COUNT <= 0) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                }
                List<MultiNotifyType> list = new ArrayList<>();
                for (HomeNotify scoreSend : notifyResult.getList()) {
                    // Each HomeNotify is wrapped with item type 2 for the multi-type adapter.
                    list.add(new MultiNotifyType(2, scoreSend));
                }
                if (isRefresh) {
                    mNotifyAdapter.setNewData(list);
                } else {
                    mNotifyAdapter.addData(list);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
                mNotifyAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
         // Acts only while the adapter is in its loading state. Example with TOTAL_COUNT 23: on
         // page 2, 2*10=20 < 23, so page 3 is fetched; on page 3, 30 >= 23, so loading more ends.
         if ( mNotifyAdapter.isLoading()) {
            if (page * pageSize >= TOTAL_COUNT) {//加载完成
                mNotifyAdapter.loadMoreEnd(false);
                mNotifyAdapter.loadMoreEnd(true);
                if (!mNotifyAdapter.isLoading()) {
                    mNotifyAdapter.loadMoreEnd(true);
                }
            } else {
                page++;
                fetchData();
            }

        }
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is still running is ignored; otherwise the list restarts from
        // page 1.
        if (!isRefresh) {
            page = 1;
            setRefresh(true);
            fetchData();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MultiNotifyType multiScoreType = (MultiNotifyType) adapter.getData().get(position);
        Notify notify = multiScoreType.getResult();
        // The right card area opens the read list with the notice id and its read and unread
        // counts.
        if (view.getId() == R.id.card_right) {
            ReadListActivity.goReadListActivity(mContext, notify.getId(), notify.getReadCount(), notify.getUnReadCount());
        }
        if (view.getId() == R.id.content) {

        }
        if (view.getId() == R.id.right_delete) {
            delete(notify, adapter, position);
        }
    }

    @Override
    public void onNiGridClick(int position, List<MediaType> urlList) {
        NineClickUtils.getIns(getActivity()).DefaultNineClick(position,urlList);

    }

    private void delete(Notify notify, final BaseQuickAdapter adapter, final int position) {
        // The id is kept so the callback can find the row by value, since the list can change
        // before the delete finishes.
        final Object noticeId = notify.getId();
        HttpManager.get("appNotice/removeAppNoticeEntry").params("noticeId", notify.getId()).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast("删除失败：" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // Removes the row that currently holds the deleted notice.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (noticeId.equals(((MultiNotifyType) adapter.getData().get(i)).getResult().getId())) {
                        adapter.remove(i);
                        break;
                    }
                }
            }
        });
    }

    @Subscribe
    public void onMessageEvent(EventBusEntry.CreateNotifyEvent event) {
        // Clears isRefresh first so onRefresh is not skipped when a refresh is already under way.
        setRefresh(false);
        onRefresh();
    }

    private void setRefresh(Boolean refresh) {
        // Keeps the spinner and isRefresh in step; callers pass true before a reload from page 1
        // and false once it ends.
        mSwipeRefreshLayout.setRefreshing(refresh);
        isRefresh = refresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so the fragment gets no events after it is
        // destroyed.
        EventUtil.unregister(this);
    }
}
