/*
 * Shows a paged list of courses for the child whose id comes from the fragment arguments or from a
 * later event, and opens a course detail screen when a row is tapped. fetchData requests the page
 * held in the shared page counter. Its callback either replaces the list (refresh) or appends to
 * it, and records the server total that onLoadMoreRequested uses to decide whether to ask for the
 * next page. Pull to refresh, the reload view and child-switch events all reset state and then
 * call fetchData. A failed request sets an error flag that blocks further paging until some
 * request succeeds.
 */
package com.fenvofen.liveclass.second;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LiveNoClassEmptyCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondCourseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private String userId;
    private String sonname;
    /**
     * One-based page number sent with the next request; refresh and child-switch reset it to 1,
     * and only load-more raises it.
     */
    private int page = 1;
    private final int pageSize = 20;
    private NewMainAdapter mMainAdapter;
    /**
     * When true, the next successful response replaces the adapter data instead of appending to
     * it; it starts false, so the first page is appended to the empty list.
     */
    private boolean refresh = false;
    /**
     * Set by a failed request and cleared by any successful one; while it is set, load-more
     * reports failure instead of sending a request.
     */
    private boolean isErr;
    private View mView;
    /**
     * Total count divided by page size, kept as a fraction; the code rounds it up to get the
     * number of pages.
     */
    private double maxPage;
    /**
     * Item count reported by the last successful response.
     */
    private int TOTAL_COUNT;
    /**
     * Wraps the RecyclerView so the area can switch between loading, error, empty and content
     * views.
     */
    private LoadService mBaseLoadService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.live_fragment_second_course, container, false);
        // Views must be found before initView, which wires listeners onto them, and before LoadSir
        // wraps the RecyclerView.
        findView();
        initView();
        // Reload shows the loading state and repeats the request with the current page and refresh
        // flag.
        mBaseLoadService = LoadSir.getDefault().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        return mView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes for the fragment's whole lifetime, paired with the unregister in onDestroy.
        EventUtil.register(this);
        if (getArguments() != null) {
            // The arguments carry the initial child id under "id" and its name under "sonname";
            // both are passed on to the detail screen.
            userId = this.getArguments().getString("id");
            sonname = getArguments().getString("sonname");
        }
    }

    private void initView() {
        // Starts empty; rows arrive only through fetchData's callback.
        mMainAdapter = new NewMainAdapter(new ArrayList<CourseListBean.ListBean>(), true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMainAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMainAdapter.setOnItemChildClickListener(this);
        mMainAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMainAdapter);
    }


    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.cColorPrimary));
        // The first request uses page 1 with refresh false, which appends to the empty adapter.
        fetchData();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so that a scroll during the refresh cannot request another
        // page while the page counter is being reset.
        mMainAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        // The reset and request run 100 ms later on this thread's handler; refresh is set so that
        // page 1 replaces the existing rows instead of being appended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh = true;
                page = 1;
                fetchData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 100L);
    }

    private void fetchData() {
        // Without a child id no request is made, and the current view state stays as it is.
        if (userId != null && !userId.equals("")) {
            HttpManager.get("excellentCourses/getIndexList.do?")
                    .params("userId", userId)
                    .params("page", String.valueOf(page))
                    .params("pageSize", String.valueOf(pageSize))
                    .execute(new CustomCallBack<CourseListBean>() {
                        @Override
                        public void onError(ApiException e) {
                            isErr = true;
                            // A failure ends any pending load-more with a failure footer and swaps
                            // the list area to the error view, whose reload calls fetchData again.
                            mMainAdapter.loadMoreFail();
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            if (e != null) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(CourseListBean beanList) {
                            TOTAL_COUNT = beanList.getCount();
                            // Example: 45 items / 20 = 2.25, whose ceiling 3 is the page count;
                            // with a page size of 20 every quotient is a multiple of 0.05, so
                            // rounding to two places keeps it exact.
                            maxPage = new BigDecimal((float) TOTAL_COUNT / pageSize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            // A positive total with a non-empty page shows the list; a zero total
                            // or an empty page shows the no-class view instead.
                            if (TOTAL_COUNT > 0) {
                                if (beanList != null && beanList.getList() != null && beanList.getList().size() > 0) {
                                    if (mBaseLoadService != null) {
                                        mBaseLoadService.showSuccess();
                                    }
                                    // When refresh is true all rows are replaced; otherwise the
                                    // page is appended and the load-more footer is released for
                                    // the next request.
                                    if (refresh) {
                                        mMainAdapter.setNewData(beanList.getList());
                                    } else {
                                        mMainAdapter.addData(beanList.getList());
                                        mMainAdapter.loadMoreComplete();
                                    }
                                } else {
                                    if (mBaseLoadService != null) {
                                        mBaseLoadService.showCallback(LiveNoClassEmptyCallback.class);
                                    }
                                }
                            } else {
                                if (mBaseLoadService != null) {
                                    mBaseLoadService.showCallback(LiveNoClassEmptyCallback.class);
                                }
                            }
                            // Any successful answer, even an empty one, lets paging resume.
                            isErr = false;
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than one full page and a single page in total means there is nothing more to load,
        // so the end footer is hidden at once. Example: 12 items give maxPage 0.6, whose ceiling
        // is 1.
        if (mMainAdapter.getData().size() < pageSize && Math.ceil(maxPage) == 1) {
            mMainAdapter.loadMoreEnd(true);
        } else {
            // More items exist and the page last requested is not the final one. Example: total 45
            // gives three pages; after page 1 (20 rows) page becomes 2, after page 2 (40 rows) it
            // becomes 3, and after page 3 (45 rows) the else branch ends paging.
            if (mMainAdapter.getData().size() < TOTAL_COUNT && Math.ceil(maxPage) != page) {
                if (!isErr) {
                    page++;
                    refresh = false;
                    fetchData();
                } else {
                    // After a failed request the next page is not requested, and the footer shows
                    // failure instead.
                    mMainAdapter.loadMoreFail();
                }
            } else {
                // The end footer is shown first, then hidden after two seconds on the main thread.
                mMainAdapter.loadMoreEnd(false);
                Flowable.just("延迟隐藏").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mMainAdapter.loadMoreEnd(true);
                            }
                        });
            }
            // Pull to refresh is enabled again after every paging decision except the single-page
            // case.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Type 1 with a non-empty child id switches to that child and reloads page 1 as a replace;
     * type 2 shows the error view; any other type shows the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (event != null && event.getType() == 1) {
            if (event.getSonId() != null && !event.getSonId().equals("")) {
                userId = event.getSonId();
                sonname = event.getSonName();
                refresh = true;
                page = 1;
                fetchData();
            }
        } else if (event.getType() == 2) {
            mBaseLoadService.showCallback(ErrorCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id1 = view.getId();
        // Only the detail button inside a row opens the course; other child views are ignored.
        if (id1 == R.id.tv_detail) {
            CourseListBean.ListBean item = (CourseListBean.ListBean) adapter.getData().get(position);
            String id = item.getId();
            Intent intent = new Intent(getActivity(), NewCourseDetailActivity.class);
            // The detail screen receives the course's collected and bought flags along with the
            // current child's id and name.
            intent.putExtra("state", item.getIsCollect());
            intent.putExtra("classId", id);
            intent.putExtra("sonId", userId);
            intent.putExtra("sonname", sonname);
            intent.putExtra("image", item.getBigCover());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("showType", item.getIsBuy());
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // A tap anywhere on the row opens the same detail screen, with the same extras as the
        // detail button.
        CourseListBean.ListBean item = (CourseListBean.ListBean) adapter.getData().get(position);
        String id = item.getId();
        Intent intent = new Intent(getActivity(), NewCourseDetailActivity.class);
        intent.putExtra("state", item.getIsCollect());
        intent.putExtra("classId", id);
        intent.putExtra("sonId", userId);
        intent.putExtra("sonname", sonname);
        intent.putExtra("image", item.getBigCover());
        intent.putExtra("showType", item.getIsBuy());
        intent.putExtra("title", item.getTitle());
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscription made in onCreate.
        EventUtil.unregister(this);
    }
}
