/*
 * Loads the class timetable for the user id taken from the arguments or from a later event, shows
 * it as a grouped expandable list, and scrolls to the position the server marks. fetchData's
 * success callback stores that position, builds a fresh adapter and layout manager, and then jumps
 * to it. A failure or an empty list switches the area to an error or empty view through LoadSir,
 * whose reload repeats the request. Events of type 1 change the user id and fetch again.
 */
package com.fenvofen.liveclass.second;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LiveNoOwnClassEmptyCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeTableFragment extends BaseFragment{

    private RecyclerView rv_detail;
    private String userId;
    private View mView;
    private LoadService mBaseLoadService;
    /**
     * Target and pending flag recorded by smoothMoveToPosition when the target lies below the rows
     * currently laid out.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private ExpandableAdapter adapter;
    /**
     * Adapter position to show first, taken from the response; -1 means no jump.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_time_table, container, false);
        rv_detail = (RecyclerView) mView.findViewById(R.id.rv_detail);
        // Reload shows the loading view and repeats the request for the current user id.
        mBaseLoadService = LoadSir.getDefault().register(rv_detail, new Callback.OnReloadListener() {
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
        // EventBus rejects a second registration of the same subscriber, so it registers only when
        // not already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            userId = this.getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches as soon as the view exists, so a user id from the arguments is used straight
        // away.
        fetchData();
    }

    private void fetchData() {
        // userId is sent as it stands, even when neither the arguments nor an event has set it.
        HttpManager.get("excellentCourses/getGoClassList.do")
                .params("userId", userId)
                .execute(new CustomCallBack<TimeTableEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TimeTableEntity entity) {
                        // Stored before the list is built so that turnInto can read it.
                        index = entity.getIndex();
                        List<TimeTableEntity.ClassListBean> beanList = entity.getClassList();
                        // A null or empty class list shows the empty view; otherwise the new
                        // adapter replaces whatever adapter was set before.
                        if (beanList != null && beanList.size() > 0) {
                            mBaseLoadService.showSuccess();
                            initRecyclewView(beanList);
                        } else {
                            mBaseLoadService.showCallback(LiveNoOwnClassEmptyCallback.class);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }



    private void initRecyclewView(List<TimeTableEntity.ClassListBean> beanList) {
        adapter = new ExpandableAdapter(getContext(), beanList);
        // A one-column grouped grid, rebuilt with each response because the adapter is new each
        // time.
        rv_detail.setLayoutManager(new GroupedGridLayoutManager(getContext(), 1,adapter));
        rv_detail.setAdapter(adapter);
        turnInto(index);
    }

    private void turnInto(int position) {
        adapter.getItemCount();
        // scrollToPosition alone may leave the item anywhere on screen; scrollToPositionWithOffset
        // with offset 0 places its top at the top of the list.
        if (position != -1) {
            rv_detail.scrollToPosition(position);
            final RecyclerView.LayoutManager layoutManager = rv_detail.getLayoutManager();
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example with rows 5 to 12 laid out: target 3 scrolls smoothly up, target 8 scrolls by
        // the top of child 3 so that row 8 reaches the top, and target 20 scrolls down and records
        // 20 as pending.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Checks that the offset falls within the attached children before reading a child's
            // top.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // Scrolling by that child's top edge moves it to the top of the list.
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
    /**
     * Type 1 with a non-empty son id reloads for that id; type 2 shows the error view; any other
     * type shows the loaded content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (event != null && event.getType() == 1) {
            if (event.getSonId() != null && !event.getSonId().equals("")) {
                userId = event.getSonId();
                fetchData();
            }
        } else if (event.getType() == 2) {
            mBaseLoadService.showCallback(ErrorCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate.
        EventUtil.unregister(this);
    }
}
