/*
 * Lists the lessons of one class that have one status, ten per page, with pull-to-refresh,
 * load-more, LoadSir state views and an EventBus refresh event. onViewCreated or
 * setChoosedClassBean starts page 1. onRefresh reloads page 1 after a one-second delay, and
 * onLoadMoreRequested decides from the item count, page and TOTAL_COUNT whether to end or fetch
 * the next page. fetchData holds the shared state: it sets isErr while a request runs, replaces or
 * appends data, and moves page forward only after a page is appended. Tapping an item's child view
 * opens ClassDetailsActivity for that lesson.
 */
package com.fenvofen.mall.developmentclass.ui;

import android.os.Bundle;
import android.os.Handler;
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
import com.fenvofen.callback.EmptyClassCallback;
import com.fenvofen.callback.EmptyEndClassCallback;
import com.fenvofen.callback.EmptySigningClassCallback;
import com.fenvofen.callback.EmptyStudyingClassCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.developmentclass.Constant;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.adapter.MainAdapter;
import com.fenvofen.mall.developmentclass.bean.ClassBean;
import com.fenvofen.mall.developmentclass.bean.ClassListRereshEntry;
import com.fenvofen.mall.developmentclass.bean.LessonBean;
import com.fenvofen.mall.developmentclass.bean.LessonMainBean;
import com.fenvofen.mall.developmentclass.view.DevelopmentLoadMoreView;
import com.kingja.loadsir.callback.Callback;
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

/**
 * 按状态分页显示课程列表
 */

public class ClassFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRv;
    private MainAdapter mainAdapter;
    /**
     * page is the last page loaded, starting at 1. It goes back to 1 on every refresh.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Updated on every successful response and compared with the loaded item count to decide when
     * load-more ends.
     */
    private int TOTAL_COUNT;//服务器返回的总条数
    private ClassBean classBean;
    /**
     * Sent to the server as the status filter, and also picks which empty view to show when the
     * count is zero.
     */
    private int status;//1报名中 2.进行中 3.已结束
    private LoadService mBaseLoadService;
    /**
     * Set true when a request starts and false on success or a failed page. This blocks load-more
     * while a request is in flight and after a failed refresh.
     */
    private boolean isErr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroy; onMessageEvent receives events only between the
        // two calls.
        EventUtil.register(this);
        View rootView = View.inflate(getContext(), R.layout.developmentclass_fragment_class_stauts, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRv = (RecyclerView) rootView.findViewById(R.id.rv);
        // LoadSir wraps rootView, and the wrapper is returned as the fragment's view so the state
        // screens can overlay the list. Retrying from a state screen shows loading, then runs the
        // normal refresh.
        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                ClassFragment.this.onRefresh();
            }
        });
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A class set through setChoosedClassBean before the view exists takes precedence, and the
        // arguments are read only when none was set. status defaults to 1 when the argument is
        // missing.
        if (classBean == null) {
            Bundle bundle = getArguments();
            classBean = bundle.getParcelable("class");
            status = bundle.getInt("status", 1);
        }
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainAdapter = new MainAdapter(new ArrayList<>());
        mRv.setAdapter(mainAdapter);
        mainAdapter.setOnLoadMoreListener(this, mRv);
        mainAdapter.setLoadMoreView(new DevelopmentLoadMoreView());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mainAdapter.setOnItemChildClickListener(this);
        mainAdapter.setOnItemClickListener(this);
        if (classBean != null) {
            page = 1;
            fetchData(1, true);
        } else if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyClassCallback.class);
        }
    }

    /**
     * 网络-请求数据
     */
    private void fetchData(final int page, final boolean isRefresh) {
        // With no class selected, the empty-class view is shown and no request is sent.
        if (classBean == null) {
            if (mBaseLoadService != null) {
                mBaseLoadService.showCallback(EmptyClassCallback.class);
            }
            return;
        }
        // Marks a request as running, so onLoadMoreRequested does not start a second one until
        // onSuccess clears the flag.
        isErr = true;
        String url;
        if (Constant.AppForStudent) {
            url = "extendedcourse/selectNewExtendedCourseListFromSon.do";
        } else {
            url = "extendedcourse/selectNewExtendedCourseList.do";
        }
        GetRequest request = HttpManager.get(url);
        // All query values are sent as strings: the class id as communityId, plus status, page and
        // pageSize.
        request.params("communityId", classBean.getId()).params("status", String.valueOf(status)).params("page",String.valueOf(page)).params("pageSize",String.valueOf(pageSize));

        request.execute(new CustomCallBack<LessonMainBean>() {
            @Override
            public void onError(ApiException e) {
                // A failed page leaves load-more open, so the footer retry requests it again.
                isErr = isRefresh;
                // Only a failed refresh replaces the list with the error view; a failed page keeps
                // the list and shows the footer's failure state.
                if (isRefresh && mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
                mainAdapter.loadMoreComplete();
                mainAdapter.loadMoreFail();
                mSwipeRefreshLayout.setRefreshing(false);
                if (e != null && e.getMessage() != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(LessonMainBean lessonMainBean) {
                TOTAL_COUNT = lessonMainBean.getCount();
                // A count of zero or less picks the empty view for the status: 1 signing up, 2 in
                // progress, 3 ended. Any other status leaves the current view in place.
                if (TOTAL_COUNT <= 0) {
                    if (mBaseLoadService != null) {
                        switch (status) {
                            case 1:
                                mBaseLoadService.showCallback(EmptySigningClassCallback.class);
                                break;
                            case 2:
                                mBaseLoadService.showCallback(EmptyStudyingClassCallback.class);
                                break;
                            case 3:
                                mBaseLoadService.showCallback(EmptyEndClassCallback.class);
                                break;
                        }
                    }
                } else {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                }

                mSwipeRefreshLayout.setRefreshing(false);

                // A refresh replaces all items and leaves page alone, because callers set it to 1
                // first. A load-more appends and then records the page just loaded; for example,
                // appending page 2 sets page to 2 with 20 items shown.
                if (isRefresh) {
                    mainAdapter.setNewData(lessonMainBean.getList());
                } else {
                    mainAdapter.addData(lessonMainBean.getList());
                    mainAdapter.loadMoreComplete();
                    ClassFragment.this.page = page;
                }
                isErr = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is off during the delay so the footer cannot start a fetch while page 1 is
        // reloading.
        mSwipeRefreshLayout.setRefreshing(true);
        mainAdapter.setEnableLoadMore(false);
        // The Handler uses the looper of the thread calling onRefresh, so the Runnable runs on
        // that thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fetchData(page, true);
                // The spinner stops and load-more is re-enabled once the request is sent, not when
                // it answers. isErr still blocks load-more until the response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
                mainAdapter.setEnableLoadMore(true);
            }
        }, 1000);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding LessonBean items. The keys class, lesson and
        // status are the ones ClassDetailsActivity reads.
        LessonBean itemBean = (LessonBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", classBean);
        bundle.putParcelable("lesson", itemBean);
        bundle.putInt("status", status);
        startActivity(ClassDetailsActivity.class, bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer items than page times pageSize means the last page came back short, so there is
        // nothing more to load. For example, on page 2 with 17 items, 17 is less than 20 and
        // load-more ends.
        if (mainAdapter.getData().size() < page * pageSize) {
            mainAdapter.loadMoreEnd(true);
        } else {
            // Full pages that have reached the total, such as 20 items with TOTAL_COUNT 20, end
            // load-more, and a second loadMoreEnd(true) two seconds later on the main thread
            // updates the footer again.
            if (mainAdapter.getData().size() >= TOTAL_COUNT) {
                mainAdapter.loadMoreEnd(false);
                Flowable.just("1").delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mainAdapter.loadMoreEnd(true);
                            }
                        });
            } else {
                if (!isErr) {
                    // page is advanced once the next page loads. For example, 10 items on page 1
                    // with a total of 25 fetches page 2.
                    fetchData(page + 1, false);
                } else {
                    // While a request is running or after a failed refresh, the footer shows its
                    // failure state instead of fetching.
                    mainAdapter.loadMoreFail();
                }
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Switches to another class and status. It fetches page 1 only when the view exists; otherwise
     * onViewCreated loads the new class later and skips the arguments, because classBean is no
     * longer null.
     */
    public void setChoosedClassBean(ClassBean choosedClassBean, int status) {
        this.classBean = choosedClassBean;
        this.status = status;
        if (classBean != null && mSwipeRefreshLayout != null) {
            page = 1;
            fetchData(page, true);
        }
    }

    /**
     * Runs the same delayed page-1 reload as a swipe, so the list is fetched again from the first
     * page.
     */
    @Subscribe
    public void onMessageEvent(ClassListRereshEntry event) {
        //收到刷新事件 重新加载列表
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

}
