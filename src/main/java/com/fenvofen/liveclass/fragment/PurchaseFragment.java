/*
 * Shows a paged, pull-to-refresh list of courses fetched over HTTP from the URL in the fragment
 * arguments, queried by child id, page and page size. Every load goes through fecthData, whose
 * callback either replaces or appends adapter data depending on isRefresh, and switches the
 * LoadSir layout between success, empty, error and no-child views. Refresh, reload, child-change
 * events and setChildId reset page to 1 and set isRefresh first, while onLoadMoreRequested clears
 * isRefresh and advances the page. The last layout state is kept in showType so it can be restored
 * when the fragment becomes visible again.
 */
package com.fenvofen.liveclass.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback4;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.callback.NoBindChildCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.CourseDetailActivity;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.adapter.MainAdapter;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, load-more and item-click listener; initView wires all three.
 */
public class PurchaseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout

        .OnRefreshListener, BaseQuickAdapter.OnItemClickListener{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadService mBaseLoadService;

    private MainAdapter mainAdapter;
    /**
     * Total item count from the last successful response; load-more compares the adapter size
     * against it to decide when the list has ended.
     */
    private int TOTAL_COUNT;
    /**
     * Set by a failed request and cleared by a successful one; while set, the next load-more does
     * not advance the page.
     */
    private boolean isErr;
    /**
     * Decides whether onSuccess replaces the list or appends to it, and whether onError marks the
     * load-more footer as failed.
     */
    private boolean isRefresh;

    /**
     * One-based page index sent with each request; every refresh path resets it to 1.
     */
    private int page = 1;
    private final int pageSize = 10;
    private int type;

    /**
     * Sent as sonId; a null or empty value is treated as no bound child when a request fails.
     */
    private String id_2 = "";
    private String sonName = "";
    private String url = "";

    //页面可见时要恢复的状态
    //1、没有绑定子女
    //2、接口报错
    //3、加载成功
    //4、列表为空
    private int showType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_purchase, container, false);
        mRecyclerView = view.findViewById(R.id.rv_detail);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The inflated view is wrapped by LoadSir, and tapping a callback layout reloads from page
        // 1 with the loading view shown.
        mBaseLoadService = LoadSir.getDefault().register(view,new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                isRefresh = true;
                page = 1;
                fecthData();
            }
        });
        // The wrapper layout is returned instead of the raw view so the state callbacks can cover
        // the list.
        return mBaseLoadService.getLoadLayout();
    }


    private void fecthData() {
        // Page and pageSize are sent as strings, so page 2 with size 10 becomes page=2 and
        // pageSize=10.
        GetRequest request = (GetRequest) HttpManager.get(url)//
                .params("sonId",id_2)//
                .params("page", String.valueOf(page))//
                .params("pageSize", String.valueOf(pageSize));

        request.execute(new CustomCallBack<CourseListBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                // With id_2 empty, a failure shows the no-child view (showType 1); with an id, it
                // shows the error view (showType 2).
                if (id_2 != null && !id_2.equals("")) {
                    showType = 2;
                    mBaseLoadService.showCallback(ErrorCallback.class);
                } else {
                    showType = 1;
                    mBaseLoadService.showCallback(NoBindChildCallback.class);
                }
                isErr = true;
                // A refresh has no load-more footer in progress, so the footer is only failed for
                // appends.
                if (!isRefresh) {
                    mainAdapter.loadMoreFail();
                }

                if (e != null) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(CourseListBean beanList) {
                isErr = false;
                TOTAL_COUNT = beanList.getCount();

                // A positive count shows the list; zero or a negative count falls through to the
                // empty view.
                if (TOTAL_COUNT > 0) {
                    if (mBaseLoadService != null) {
                        showType = 3;
                        mBaseLoadService.showSuccess();
                    }

                    if (isRefresh) {
                        // Refresh replaces the whole list, dropping items from earlier pages.
                        mainAdapter.setNewData(beanList.getList());
                    } else {
                        mainAdapter.addData(beanList.getList());
                        mainAdapter.loadMoreComplete();
                    }
                } else {
                    showType = 4;
                    //为了显示Empty,设置一个空数据
                    mainAdapter.setNewData(null);
                    mBaseLoadService.showCallback(EmptyCallback4.class);
                }
            }

        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read once here; a missing key leaves the field as returned by the bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getInt("type");
            id_2 = bundle.getString("id");
            sonName = bundle.getString("sonName");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration here is paired with the unregister in onDestroy.
        EventUtil.register(this);
        // initView must run before the first fetch because the request callbacks use mainAdapter.
        initView();
        fecthData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.cColorPrimary));

        mainAdapter = new MainAdapter(new ArrayList<>());
        // Any type other than 1 is passed to the adapter as 2.
        if (type==1){
            mainAdapter.setType(1);
        }else {
            mainAdapter.setType(2);
        }
        mRecyclerView.setAdapter(mainAdapter);


        mSwipeRefreshLayout.setOnRefreshListener(this);
        mainAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mainAdapter.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // Type 8 shows the no-child view without fetching; type 1 with a non-empty son id switches
        // child and reloads page 1; type 1 with an empty id does nothing; any other event,
        // including null, shows the success layout.
        if (event != null && event.getType() == 8) {
            showType = 1;
            mBaseLoadService.showCallback(NoBindChildCallback.class);
        } else if (event != null && event.getType() == 1) {//选择不同的子ID
            if (event.getSonId() != null && !event.getSonId().equals("")) {
                id_2 = event.getSonId();
                sonName = event.getSonName();
                isRefresh = true;
                page = 1;
                fecthData();
            }
        } else {
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off before the refresh is posted and turned back on after the
        // request has been sent.
        mainAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        // After 100 ms the request starts, and the spinner is hidden right after it is sent rather
        // than when it returns.
        new Handler().postDelayed(() -> {
            isRefresh = true;
            page = 1;
            fecthData();
            mSwipeRefreshLayout.setRefreshing(false);
            mainAdapter.setEnableLoadMore(true);
        }, 100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list, whose items are cast to course list
        // entries.
        CourseListBean.ListBean listBean = (CourseListBean.ListBean) adapter.getData().get(position);

        String classId = listBean.getId();
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        // The isRefund extra carries the purchase flag of the item.
        intent.putExtra("isRefund", listBean.getIsBuy());//传递是否购买了这个课程
        intent.putExtra("classId", classId);
        intent.putExtra("image", listBean.getBigCover());
        intent.putExtra("sonId", id_2);
        intent.putExtra("sonname", sonName);
        if (type == 1) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 2);
        }
        intent.putExtra("state", listBean.getIsCollect());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than pageSize items means there is no further page, e.g. 7 items ends load-more
        // and hides the footer.
        if (mainAdapter.getData().size() < pageSize) {
            mainAdapter.loadMoreEnd(true);//当前数据小于10，end隐藏"正在载入"
        } else {
            // When all items are loaded, e.g. 20 of TOTAL_COUNT 20, the end footer is shown and
            // then hidden after a 2 second delay on the main thread.
            if (mainAdapter.getData().size() >= TOTAL_COUNT) {
                mainAdapter.loadMoreEnd(false);
                Flowable.just("延迟隐藏").delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mainAdapter.loadMoreEnd(true);//延迟后隐藏加载更多
                            }
                        });
            } else {
                // After a failure the same page is requested again, e.g. a failed page 2 is
                // retried as page 2 instead of page 3.
                if (!isErr) {
                    page++;
                }
                isRefresh = false;
                fecthData();
                // The request is asynchronous, so the footer is completed in onSuccess when
                // appending, or marked failed in onError.
            }

            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {//isVisibleToUser这是fragment是否可见
            // An event of type 9 is sent each time the fragment becomes visible.
            EventUtil.sendEvent(new EventBusEntry(9));

            // showType 0, its initial value, restores nothing, so the current layout stays.
            if (showType == 1) {
                mBaseLoadService.showCallback(NoBindChildCallback.class);
            } else if (showType == 2) {
                mBaseLoadService.showCallback(ErrorCallback.class);
            } else if (showType == 3) {
                mBaseLoadService.showCallback(SuccessCallback.class);
            } else if (showType == 4) {
                mBaseLoadService.showCallback(EmptyCallback4.class);
            }
        }
    }

    /**
     * 设置子课程Id 并请求数据
     */
    public void setChildId(String childId) {
        // The id is stored even without a URL, so the first fetch in onViewCreated uses it; with a
        // URL present, the list reloads from page 1 at once.
        id_2 = childId;
        if (!TextUtils.isEmpty(url)) {
            isRefresh = true;
            page = 1;
            fecthData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventUtil.unregister(this);
    }
}
