/*
 * Shows a paged notification list in a RecyclerView, with pull-to-refresh, load-more and LoadSir
 * loading, empty and error views wrapped around the layout. onViewCreated builds the list and
 * fetches page 1. A refresh or a new-notification event resets to page 1 and replaces the data,
 * while load-more raises the page and appends. The fields page, TOTAL_COUNT and isErr are shared
 * between onLoadMoreRequested and the fetch callbacks to decide when to request, fail or stop.
 * Child clicks on an item open its read list, delete it after a confirm dialog, or mark it read on
 * the server.
 */
package com.fenvofen.mall.notify.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.MultiMainAdapter;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.MultiNotifyType;
import com.fenvofen.mall.notify.entity.NotifyResult;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;
import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.cache.converter.GsonDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class JxmMainFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecyclerView;

    private LoadService mBaseLoadService;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiMainAdapter mNotifyAdapter;

    /**
     * The 1-based page last requested: refresh sets it to 1, load-more increments it, and a failed
     * load-more steps it back.
     */
    private volatile int page = 1;

    /**
     * Total item count from the latest successful response; onLoadMoreRequested compares
     * page*pageSize against it to detect the end of the list.
     */
    private  int  TOTAL_COUNT;
    private final int pageSize = 10;

    /**
     * True while a fetch is pending; onLoadMoreRequested reads it to refuse a second request.
     */
    private volatile Boolean isErr = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflated without a parent because LoadSir wraps this view, and the fragment returns the
        // wrapper layout as its root.
        View view = View.inflate(getActivity(), R.layout.notify_swipe_recycler, null);
        // The retry action on the error or empty view shows the loading view and then reloads page
        // 1 through onRefresh.
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        mRecyclerView = getViewById(view, R.id.recyclerView);
        mSwipeRefreshLayout = getViewById(view, R.id.swipeRefreshLayout);
        return mBaseLoadService.getLoadLayout();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        Logger.i("SendFragment--onViewCreated");
        // Each time the view is created, loading restarts at page 1 with isOverClean true, so the
        // result replaces whatever the adapter held.
        page = 1;
        fetchData(page, true);
        EventUtil.register(this);
    }


    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A 6dp gap between items, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 6)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext,R.color.notify_orange));

        mNotifyAdapter = new MultiMainAdapter(new ArrayList<MultiNotifyType>());
        // Binding to the RecyclerView makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mNotifyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNotifyAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mNotifyAdapter);
    }

    /**
     * Synchronized on the fragment, so two callers never build requests at the same time. isErr is
     * set before the request and cleared at the end of onSuccess or in onError, so a load-more that
     * arrives while this fetch is pending takes the loadMoreFail path.
     */
    private synchronized void fetchData(int length, boolean isOverClean) {
        isErr = true;
        // One-element arrays let the anonymous callback change these values. This flag turns true
        // once a cached result arrives, so a later network error only shows a toast and keeps the
        // cached list on screen.
        final boolean[] isFromCache = {false};
        // Start index and size of the items this load-more page has appended, so a later remote
        // result replaces them instead of appending again.
        final int[] pageRange = {-1, 0};
        // The page number is appended to the key, so each page is cached under its own entry; page
        // 3, for example, gets a key ending in 3.
        String cacheKey = "\"pageIndex/getIndexList.do\"" + length;
        GetRequest request = HttpManager.get("pageIndex/getIndexList.do")
                .params("page", String.valueOf(length))
                .params("pageSize", String.valueOf(pageSize))
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheDiskConverter(new GsonDiskConverter());

        request.execute(new CustomCallBack<CacheResult<NotifyResult>>() {

            @Override
            public void onError(ApiException e) {
                Logger.i(e.getMessage());
                isErr = false;
                // Error handling: if cached data is already shown, a toast; for a load-more, roll
                // back and fail the footer; for a first-page load, the error view.
                if (isFromCache[0]) {
                    showToast(e.getMessage());
                } else if (!isOverClean) {
                    // Example: a load-more for page 3 fails, so page goes back to 2 and the next
                    // load-more asks for 3 again. If a refresh has already changed page, it is
                    // left alone.
                    if (page == length) page--;
                    mNotifyAdapter.loadMoreFail();
                } else if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(CacheResult<NotifyResult> cacheResult) {
                String fromCache = cacheResult.isFromCache ? "我来自缓存" : "我来自远程网络";
                if (cacheResult.isFromCache) isFromCache[0] = true;
                Logger.i(fromCache + "\t" + "key:getIndexList" + ":" + cacheResult.data.getList().size());
                NotifyResult result = cacheResult.data;

                // This runs for load-more pages too, so the empty or success view follows whatever
                // count the latest page reports.
                TOTAL_COUNT= result.getCount();
                if (TOTAL_COUNT <= 0) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                }
                // map card types to adapter item view types
                List<MultiNotifyType> data = new ArrayList<>();
                // Card type 1 becomes view type 2 for the owner and 1 otherwise, 2 becomes 4, and
                // 3 becomes 5. With no default branch, any other card type is left out of the
                // list.
                for (HomeNotify scoreSend : result.getList()) {
                    switch (scoreSend.getCardType()) {
                        case 1:
                            if (scoreSend.isOwner()) {
                                data.add(new MultiNotifyType(2, scoreSend));
                            } else {
                                data.add(new MultiNotifyType(1, scoreSend));
                            }
                            break;
                        case 2:
                            data.add(new MultiNotifyType(4, scoreSend));
                            break;
                        case 3:
                            data.add(new MultiNotifyType(5, scoreSend));
                            break;
                    }
                }
                if (isOverClean) {
                    mNotifyAdapter.setNewData(data);
                } else if (pageRange[0] < 0) {
                    // First delivery for this load-more: record where the page starts and how long
                    // it is, then append. With 20 items shown and 10 new, pageRange becomes {20,
                    // 10}.
                    pageRange[0] = mNotifyAdapter.getData().size();
                    pageRange[1] = data.size();
                    mNotifyAdapter.addData(data);
                    mNotifyAdapter.loadMoreComplete();
                    Logger.i("addData:" + data.size());
                } else {
                    List<MultiNotifyType> items = mNotifyAdapter.getData();
                    // A second delivery replaces the earlier slice in place. Math.min keeps the
                    // range inside a list that has shrunk meanwhile. With {20, 10}, 30 items and 8
                    // remote items, positions 20–29 are removed, the 8 are inserted at 20, and the
                    // range becomes {20, 8}.
                    items.subList(pageRange[0], Math.min(pageRange[0] + pageRange[1], items.size())).clear();
                    items.addAll(pageRange[0], data);
                    pageRange[1] = data.size();
                    mNotifyAdapter.notifyDataSetChanged();
                }
                // Cleared only after the data is in the adapter, so load-more stays blocked until
                // then.
                isErr = false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.i("page:"+page+"\t"+"size:"+mNotifyAdapter.getData().size()+"\tTOTAL_COUNT:"+TOTAL_COUNT);
        // Fewer than pageSize items in the whole list means the first page was already short, so
        // the footer ends and is hidden right away.
        if (mNotifyAdapter.getData().size() < pageSize) {
            mNotifyAdapter.loadMoreEnd(true);
        } else {
            // Example: page 3, pageSize 10 and TOTAL_COUNT 25 give 30 >= 25, so the end footer is
            // shown. After 2 seconds it is hidden. Any earlier timer is disposed first, so only
            // one is ever pending.
            if (page*pageSize >= TOTAL_COUNT) {
                //数据全部加载完毕
                mNotifyAdapter.loadMoreEnd(false);
                if (mLoadEndDisposable != null) {
                    mLoadEndDisposable.dispose();
                }
                mLoadEndDisposable = Flowable.just("1")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mNotifyAdapter.loadMoreEnd(true);
                            }
                        });
            } else {
                // While a fetch is in flight, the footer fails instead of a second request being
                // sent for the next page.
                if (isErr) {
                    mNotifyAdapter.loadMoreFail();
                } else {
                    //获取更多数据
                    page++;
                    fetchData(page, false);
                }
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    @Override
    public void onRefresh() {
        // Load-more is switched off during the refresh. The Runnable runs 100 ms later on the
        // looper that called onRefresh. fetchData returns before its response arrives, so the
        // spinner stops and load-more comes back as soon as the request starts.
        mNotifyAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fetchData(page, true);
                mSwipeRefreshLayout.setRefreshing(false);
                mNotifyAdapter.setEnableLoadMore(true);
            }
        }, 100);

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The clicked item is taken from the adapter's data list at the reported position.
        MultiNotifyType data = (MultiNotifyType) adapter.getData().get(position);
        final HomeNotify homeNotify = data.getResult();
        // Each of the three child ids is checked independently against the clicked view.
        if (view.getId() == R.id.preview) {
            ReadListActivity.goReadListActivity(mContext, homeNotify.getId(),homeNotify.getReadCount(),homeNotify.getUnReadCount());
        }
        // The item is captured when the dialog opens; delete removes the matching item once the
        // server succeeds.
        if (view.getId() == R.id.delete) {
            new AlertDialog.Builder(mContext)
                    .setMessage(R.string.notify_delete)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete(homeNotify, adapter, position);
                        }
                    })
                    .create().show();
        }
        if (view.getId() == R.id.bt_read) {
            // Items already marked read send nothing.
            if (homeNotify.getIsRead() != 1) {
                pushRead(adapter, position, homeNotify);
            }
        }
    }

    /**
     * After the server confirms, the item is found again by id rather than by position, so it is
     * still found if the list changed while the request was pending. Only the first item with a
     * matching id is removed.
     */
    private void delete(final HomeNotify homeNotify, final BaseQuickAdapter adapter, final int position) {
        GetRequest request = HttpManager.get("appNotice/removeAppNoticeEntry")
                .params("noticeId", homeNotify.getId());
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast("删除失败：" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                List items = adapter.getData();
                for (int i = 0; i < items.size(); i++) {
                    // Both ids go through String.valueOf so they are compared as text.
                    if (String.valueOf(((MultiNotifyType) items.get(i)).getResult().getId()).equals(String.valueOf(homeNotify.getId()))) {
                        adapter.remove(i);
                        break;
                    }
                }
            }
        });
    }

    private void pushRead(final BaseQuickAdapter adapter, final int position, final HomeNotify homeNotify) {
        // Only an isRead value of exactly 0 sends the request.
        if (homeNotify.getIsRead() == 0) {
            GetRequest request = HttpManager.get("appNotice/pushRead")
                    .params("id", homeNotify.getId());
            request.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String s) {
                    homeNotify.setIsRead(1);
                    // The flag is set on the captured item in place, and the row at the captured
                    // position is then redrawn.
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Creating a notification elsewhere posts this event, which reloads the list from page 1.
     */
    @Subscribe
    public void onMessageEvent(EventBusEntry.CreateNotifyEvent event) {
        onRefresh();
    }

    /** The delayed end-of-list hide, disposed at destroy so it does not outlive the screen. */
    private Disposable mLoadEndDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending end-footer timer is disposed and the event subscription is removed.
        if (mLoadEndDisposable != null) {
            mLoadEndDisposable.dispose();
        }
        EventUtil.unregister(this);
    }
}
