/*
 * Lists the user's saved courses, ten to a page, with pull-to-refresh, load-more paging and
 * LoadSir loading, error and empty states, all from myCollectList.do. The refresh path resets page
 * to 1 and replaces the rows; the load-more path increments page and appends rows. Both paths
 * share page, totalCount and isErr, which fetchData's callbacks update. An EventBus event of type
 * 2 reloads the first page, and becoming visible posts an event of type 10. The EventBus
 * registration made in onCreateView is undone in onDestroy.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback3;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.CourseDetailActivity;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.adapter.MainAdapter;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.bean.EventBusEntry;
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
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragement extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Page numbers start at 1. The value is reset to 1 on every reload and incremented before each
     * load-more request.
     */
    private int page=1;
    private final int pageSize=10;
    private View mView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Set when a request fails and cleared when one succeeds; load-more requests a page only while
     * it is false.
     */
    private boolean isErr;
    /**
     * The server's total count of saved courses, used both for the empty state and to detect the
     * last page.
     */
    private int totalCount;
    private MainAdapter mMainAdapter;
    private LoadService mBaseLoadService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.live_activity_collect, container, false);
        findView();
        initView();

        EventUtil.register(this);
        // The reload listener restarts from page 1 and replaces the list.
        mBaseLoadService=LoadSir.getDefault().register(mView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                page=1;
                fetchData(page,true);
            }
        });
        return mBaseLoadService.getLoadLayout();
    }

    private void initView() {
        mMainAdapter=new MainAdapter(new ArrayList());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMainAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mMainAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMainAdapter);
    }



    @Override
    public void onRefresh() {
        // Load-more is switched off so that a pull-up cannot start while the refresh is pending.
        mSwipeRefreshLayout.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // The Handler binds to the calling thread's looper, so the request runs on the main thread
        // about 100 ms later. The spinner and load-more are restored as soon as the request is
        // sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                page=1;
                fetchData(page,true);
                mSwipeRefreshLayout.setRefreshing(false);//刷新完成
                mMainAdapter.setEnableLoadMore(true);//这里的作用是刷新完成后，允许上拉加载
            }
        },100);


    }

    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView=(RecyclerView) mView.findViewById(R.id.recyclerview);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.cColorPrimary));
        // The first page is loaded through onRefresh, so it shows the refresh spinner and follows
        // the same reset path.
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list directly.
        CourseListBean.ListBean listBean = (CourseListBean.ListBean)adapter.getData().get(position);

        String id=listBean.getId();
        listBean.getIsCollect();
        Intent intent=new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra("image",listBean.getBigCover());
        intent.putExtra("classId", id);
        intent.putExtra("state",1);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the handler can update the adapter directly. Only type 2
     * causes a reload; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (null != event && event.getType()==2) {
            page=1;
            fetchData(page,true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Three cases. With fewer rows than pageSize (for example 7), load-more ends with its end
        // view hidden. With at least totalCount rows (for example 20 of 20), the end view shows
        // and is hidden two seconds later. Otherwise the next page is requested.
        if(mMainAdapter.getData().size()<pageSize){
            mMainAdapter.loadMoreEnd(true);
        }else if(mMainAdapter.getData().size()>=totalCount){
            mMainAdapter.loadMoreEnd(false);
            // The delayed Flowable switches back to the main thread before it touches the adapter.
            Flowable.just("1")
                    .delay(2,TimeUnit.SECONDS)//2s后执行
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {

                            mMainAdapter.loadMoreEnd(true);
                        }
                    });
            mSwipeRefreshLayout.setEnabled(true);
        }else{

            if (!isErr) {
                // The pre-increment means that after page 1 has loaded, this call requests page 2.
                fetchData(++page,false);

            } else {
                isErr = true;
                // When the previous request failed, no request is sent and the load-more footer
                // shows its failed state.
                mMainAdapter.loadMoreFail();
            }
            mSwipeRefreshLayout.setEnabled(true);

        }
    }


    /**
     * When refresh is true the rows are replaced; when it is false they are appended and the
     * load-more footer is marked complete.
     */
    private void fetchData(int pages, final boolean refresh) {

        GetRequest doctor=HttpManager.get("excellentCourses/myCollectList.do");

        doctor.params("pageSize",String.valueOf(pageSize)).params("page",String.valueOf(pages)).execute(new CustomCallBack<CourseListBean>() {
            @Override
            public void onError(ApiException e) {
                if(e!=null) {
                    showToast(e.getMessage());
                }
                isErr = true;
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);

                }

            }

            @Override
            public void onSuccess(CourseListBean listBean) {
                // The empty state depends on the server's count, not on the list size. A count of
                // 0 shows EmptyCallback3, and any positive count shows the content.
                totalCount=listBean.getCount();
                isErr=false;

                if(totalCount>0){
                    if(mBaseLoadService!=null) {
                        mBaseLoadService.showSuccess();
                    }

                }else {
                    if(mBaseLoadService!=null) {
                        mBaseLoadService.showCallback(EmptyCallback3.class);
                    }
                }
               if(refresh){
                   mMainAdapter.setNewData(listBean.getList());
               }else {
                   mMainAdapter.addData(listBean.getList());
                   mMainAdapter.loadMoreComplete();
               }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            EventUtil.sendEvent(new EventBusEntry(10));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the EventUtil.register call in onCreateView.
        EventUtil.unregister(this);
    }
}
