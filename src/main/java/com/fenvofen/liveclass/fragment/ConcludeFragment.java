/*
 * Shows a paged, pull-to-refresh list of courses from excellentCourses/getAllNewBackList.do for
 * the user id given in the arguments, and opens EndCourseDetailActivity when a course is tapped. A
 * LoadSir LoadService wraps the layout and switches between loading, error, empty and content
 * views. showType records which of these was last shown so setUserVisibleHint can show it again.
 * Refresh, reload and type-1 EventBus events reset page to 1 with isRefresh true, so the response
 * replaces the list; load-more raises page with isRefresh false, so it appends. onSuccess reads
 * the shared isRefresh flag at the moment the response arrives, so it follows whichever call set
 * the flag last.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LiveNoReplayEmptyCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.callback.NoBindChildCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.fenvofen.liveclass.second.EndCourseDetailActivity;
import com.fenvofen.liveclass.second.NewMainAdapter;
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
 * 已结课
 */

public class ConcludeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sent as the userId query parameter; a type-1 EventBusEntry with a non-empty son id replaces
     * it.
     */
    private String id_2 = "";
    /**
     * Copied from the "type" argument; 1 selects adapter type 1 and detail type 1, and any other
     * value selects 2.
     */
    private int type;
    /**
     * Read from the arguments, defaulting to 0, and passed on only when the detail button is
     * clicked.
     */
    private int index;
    private String sonName = "";
    private String url = "";
    private LoadService mBaseLoadService;
    private RecyclerView mRecyclerView;
    private NewMainAdapter mainAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The page size is fixed at 10 and page is 1-based, starting at 1.
     */
    private final int pageSize = 10;
    private int page = 1;
    /**
     * Course count from the latest successful response; load-more stops once the adapter holds at
     * least this many items.
     */
    private int TOTAL_COUNT;
    /**
     * Set by a failed fetch and cleared by a successful one; while it is set, load-more reports
     * failure instead of asking for the next page.
     */
    private boolean isErr;
    /**
     * Last state shown: 1 selects the no-bound-child view, 2 the error view, 3 content and 4 the
     * empty view; the initial 0 restores nothing.
     */
    private int showType;
    /**
     * True when the next response should replace the list, false when it should be appended.
     */
    private boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_fragment_purchase, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Retry from the error or empty view shows loading, then refetches the first page in
        // replace mode.
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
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
        // The LoadSir wrapper is returned instead of the inflated view, so the state callbacks can
        // cover the content.
        return mBaseLoadService.getLoadLayout();
    }


    private void fecthData() {
        // For example, the first load-more sends page=2 and pageSize=10 together with userId.
        GetRequest request = (GetRequest) HttpManager.get("excellentCourses/getAllNewBackList.do").params("userId", id_2)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize));
        request.execute(new CustomCallBack<CourseListBean>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(ApiException e) {
                // Any failure, including a failed load-more, replaces the whole content with the
                // error view.
                showType = 2;
                mBaseLoadService.showCallback(ErrorCallback.class);
                isErr = true;
                if (e != null) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(CourseListBean beanList) {
                isErr = false;
                // TOTAL_COUNT is overwritten on every success, so a count of 0 on any page clears
                // the list and shows the empty view.
                TOTAL_COUNT = beanList.getCount();
                if (TOTAL_COUNT > 0) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                        showType = 3;
                    }
                    if (isRefresh) {
                        mainAdapter.setNewData(beanList.getList());
                    } else {
                        mainAdapter.addData(beanList.getList());
                        // loadMoreComplete lets the adapter call onLoadMoreRequested again when
                        // the list end is reached.
                        mainAdapter.loadMoreComplete();
                    }
                } else {
                    showType = 4;
                    // Passing null empties the adapter before the empty view covers it.
                    mainAdapter.setNewData(null);
                    mBaseLoadService.showCallback(LiveNoReplayEmptyCallback.class);
                }

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id_2 = bundle.getString("id");
            type = bundle.getInt("type");
            sonName = bundle.getString("sonname");
            url = bundle.getString("url");
            index = bundle.getInt("index", 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view.
        EventUtil.register(this);
        // initView must run before fecthData, because the response callbacks use mainAdapter.
        initView();
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.cColorPrimary));
        // The first fetch runs with isRefresh still false, so page 1 is appended to the empty
        // adapter through addData and loadMoreComplete.
        fecthData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtil.unregister(this);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mainAdapter = new NewMainAdapter(new ArrayList());
        if (type == 1) {
            mainAdapter.setType(1);
        } else {
            mainAdapter.setType(2);
        }
        mRecyclerView.setAdapter(mainAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list reaches its end.
        mainAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mainAdapter.setOnItemClickListener(this);
        mainAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Type 1 with a non-empty son id switches the list to that child and reloads page 1, while
     * type 1 with an empty son id does nothing. Type 2 shows the error view, and any other type
     * shows content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        //处理事件
        if (event != null && event.getType() == 1) {
            if (event.getSonId() != null && !event.getSonId().equals("")) {
                id_2 = event.getSonId();
                sonName = event.getSonName();
                isRefresh = true;
                page = 1;
                fecthData();
            }
        } else {
            if (event.getType() == 2) {
                mBaseLoadService.showCallback(ErrorCallback.class);
            } else {
                mBaseLoadService.showSuccess();
            }
        }
    }


    @Override
    public void onRefresh() {
        // The load-more footer stays disabled until the delayed refresh has been started.
        mainAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        mSwipeRefreshLayout.setRefreshing(true);
        // The reload runs 100 ms later through a Handler. The spinner is hidden and load-more is
        // re-enabled right after the request is sent, not when it completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                page = 1;
                fecthData();
                mSwipeRefreshLayout.setRefreshing(false);
                mainAdapter.setEnableLoadMore(true);

            }
        }, 100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Courses with status 3 are ignored; any other course opens the detail screen with its
        // purchase flag, cover, id, collect state and the current child id and name.
        CourseListBean.ListBean listBean = (CourseListBean.ListBean) adapter.getData().get(position);
        if (listBean.getStatus() != 3) {
            String classId = listBean.getId();
            Intent intent = new Intent(getActivity(), EndCourseDetailActivity.class);
            intent.putExtra("isRefund", listBean.getIsBuy());
            intent.putExtra("image", listBean.getBigCover());
            intent.putExtra("classId", classId);
            intent.putExtra("sonId", id_2);
            intent.putExtra("sonname", sonName);
            intent.putExtra("showType", 2);
            if (type == 1) {
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("type", 2);
            }


            intent.putExtra("state", listBean.getIsCollect());

            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A first load that returned fewer than pageSize items ends load-more and hides the
        // footer. For example, with TOTAL_COUNT 23 and 20 items loaded, page becomes 3 and the
        // next page is fetched. Once 23 items are loaded, loadMoreEnd(false) shows the end footer,
        // and 2 s later loadMoreEnd(true) hides it.
        if (mainAdapter.getData().size() < pageSize) {
            mainAdapter.loadMoreEnd(true);
        } else {
            if (mainAdapter.getData().size() >= TOTAL_COUNT) {//数据全部加载完毕
                mainAdapter.loadMoreEnd(false);
                //延迟隐藏,让用户看到没有更多数据了
                Flowable.just("延迟隐藏").delay(2, TimeUnit.SECONDS).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mainAdapter.loadMoreEnd(true);
                    }
                });

            } else {
                // After a failed fetch, page is not advanced, so the same next page is requested
                // again once a later fetch succeeds.
                if (!isErr) {
                    page++;
                    isRefresh = false;
                    fecthData();
                } else {
                    mainAdapter.loadMoreFail();
                }
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventUtil.sendEvent(new EventBusEntry(9));
            if (showType == 1) {
                mBaseLoadService.showCallback(NoBindChildCallback.class);
            } else if (showType == 2) {
                mBaseLoadService.showCallback(ErrorCallback.class);
            } else if (showType == 3) {
                mBaseLoadService.showCallback(SuccessCallback.class);
            } else if (showType == 4) {
                mBaseLoadService.showCallback(LiveNoReplayEmptyCallback.class);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on tv_detail are handled. Compared with onItemClick, this also passes a url,
        // the title and index.
        if (view.getId() == R.id.tv_detail) {
            CourseListBean.ListBean listBean = (CourseListBean.ListBean) adapter.getData().get(position);
            if (listBean.getStatus() != 3) {
                String classId = listBean.getId();
                Intent intent = new Intent(getActivity(), EndCourseDetailActivity.class);
                intent.putExtra("isRefund", listBean.getIsBuy());
                intent.putExtra("url", "excellentCourses/getOneNewBackList.do?");
                intent.putExtra("image", listBean.getBigCover());
                intent.putExtra("classId", classId);
                intent.putExtra("sonId", id_2);
                intent.putExtra("showType", 2);
                intent.putExtra("title", listBean.getTitle());
                intent.putExtra("sonname", sonName);
                if (type == 1) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }
                intent.putExtra("index", index);
                intent.putExtra("state", listBean.getIsCollect());
                startActivity(intent);
            }
        }
    }
}
