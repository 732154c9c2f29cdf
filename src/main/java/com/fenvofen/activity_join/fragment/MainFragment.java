/*
 * Shows a paged, pull-to-refresh list of activities and handles the join, delete and detail
 * actions on each row. A refresh resets the page to 1 and replaces the adapter data. Scrolling to
 * the end calls onLoadMoreRequested, which fetches the next page and appends it until the adapter
 * holds the total count the server reported. The fields page, TOTAL_COUNT and isErr are shared
 * between fetchData and the load-more logic. Join and delete send their own requests and update
 * the adapter in place when they succeed.
 */
package com.fenvofen.activity_join.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.activity_join.R;
import com.fenvofen.activity_join.adapter.MultiMainAdapter;
import com.fenvofen.activity_join.bean.ActivityResult;
import com.fenvofen.activity_join.bean.ActiviyEntity;
import com.fenvofen.activity_join.bean.MultiNotifyType;
import com.fenvofen.activity_join.common.Constant;
import com.fenvofen.activity_join.ui.ActivityJoindetailAcy;
import com.fenvofen.activity_join.widget.LinearSpacesItemDecoration;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ExperienceBean;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.recycler_notify)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipref)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiMainAdapter mNotifyAdapter;

    /**
     * Last page requested. Each refresh resets it to 1, and it is advanced before each load-more
     * fetch.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Total item count from the latest response. Load-more stops once the adapter holds at least
     * this many items.
     */
    private int TOTAL_COUNT;
    private LoadService mBaseLoadService;
    /**
     * True from the start of every fetch until that fetch succeeds, so it stays true after a
     * failed request.
     */
    private boolean isErr = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView = View.inflate(getActivity(), R.layout.aj_swipe_recycler, null);
        // LoadSir wraps the inflated layout so that loading, empty and error views can replace it.
        // A retry from one of those views shows loading again and runs a full refresh.
        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        ButterKnife.bind(this,rootView);
        // The LoadSir wrapper is returned instead of rootView so that its state views are part of
        // the fragment's hierarchy.
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        Logger.i("SendFragment--onViewCreated");
        // initView must run before this call, because onRefresh uses the adapter and the swipe
        // layout that initView sets up.
        onRefresh();
    }

    private void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext,6)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext,R.color.aj_orange));
        // The adapter starts empty and only gets rows through fetchData.
        mNotifyAdapter = new MultiMainAdapter(new ArrayList<MultiNotifyType>());
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested when the last row
        // scrolls into view.
        mNotifyAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mNotifyAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mNotifyAdapter);
    }

    /**
     * Requests one page of pageSize items from the student or the parent endpoint, chosen by
     * Constant.AppForStudent. With isRefresh true the rows replace the adapter data. Otherwise
     * they are appended and the load-more footer is completed.
     */
    private synchronized void fetchData(final int page, final boolean isRefresh){
        isErr = true;
        boolean isError = false;
        String StudentUrl = "/jxmapi/appActivity/getStudentReceivedAppActivities.do";
        String ParentUrl = "/jxmapi/appActivity/gatherAppActivities.do";
        GetRequest getRequest = HttpManager.get(Constant.AppForStudent ? StudentUrl : ParentUrl)
                .params("page",String.valueOf(page)).params("pageSize",String.valueOf(pageSize));
        getRequest.execute(new CustomCallBack<CacheResult<ActivityResult>>() {
            @Override
            public void onError(ApiException e) {
                isErr = true;
                showToast(e.getMessage());
                if (null != mBaseLoadService) {
                    // On a failed request the whole list is replaced by the error view, and its
                    // retry runs onRefresh.
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(CacheResult<ActivityResult> cacheResult) {
                ActivityResult result = cacheResult.data;
                // TOTAL_COUNT is overwritten by each response, including load-more pages, so the
                // load-more limit follows the server's latest count.
                TOTAL_COUNT = result.getCount();
                if (TOTAL_COUNT <= 0) {
                    if (null != mBaseLoadService) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    if (null != mBaseLoadService) {
                        mBaseLoadService.showSuccess();
                    }
                }

                List<MultiNotifyType> list = new ArrayList<>();
                // getManageDelete 0 gives a common row. A value of 1 gives an own row when isOwner
                // is true and a chief row otherwise. Entries with any other value are left out of
                // the list.
                for (ActiviyEntity scoreSend : result.getList()) {
                    if (scoreSend.getManageDelete() == 0) {
                        list.add(new MultiNotifyType(MultiNotifyType.IS_COMMON, scoreSend));
                    } else if (scoreSend.getManageDelete() == 1) {
                        if (scoreSend.isOwner()) {
                            list.add(new MultiNotifyType(MultiNotifyType.IS_OWN, scoreSend));
                        } else {
                            list.add(new MultiNotifyType(MultiNotifyType.IS_CHIEF, scoreSend));
                        }
                    }
                }

                if (isRefresh) {
                    mNotifyAdapter.setNewData(list);
                } else {
                    mNotifyAdapter.addData(list);
                    mNotifyAdapter.loadMoreComplete();
                }

                // Only a successful response clears isErr, which lets onLoadMoreRequested fetch
                // again.
                isErr = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A static flag in Constant lets other screens ask for a reload here. It is cleared after
        // use so that later resumes don't refresh again.
        if (Constant.ISREFRESHACTIVITY) {
            onRefresh();
            Constant.ISREFRESHACTIVITY = false;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        //已有数据不满一页，说明没有更多数据了
        if (mNotifyAdapter.getData().size() <10){
            // Passing true hides the end footer instead of showing it.
            mNotifyAdapter.loadMoreEnd(true);
        }else {
            // Example with TOTAL_COUNT 25: the refresh loads 10 rows, and load-more fetches page 2
            // (20 rows) and then page 3 (25 rows). The next request finds 25 >= 25 and ends
            // load-more here.
            if (mNotifyAdapter.getData().size() >= TOTAL_COUNT) {
                // Passing false shows the end footer first. The delayed call below then hides it.
                mNotifyAdapter.loadMoreEnd(false);
                //延迟后隐藏加载结束提示
                Flowable.just("1").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mNotifyAdapter.loadMoreEnd(true);
                    }
                });
            } else {
                // isErr blocks a second fetch while one is still pending or after a failure.
                // Either case shows the load-more failure footer instead.
                if (!isErr) {
                    // The pre-increment advances the field before the call, so a first load-more
                    // after a refresh asks for page 2.
                    fetchData(++page,false);
                } else {
                    //加载更多失败
                    mNotifyAdapter.loadMoreFail();
                }
            }

            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    @Override
    public void onRefresh() {
        // Load-more is switched off for the refresh, so the two can't request pages at the same
        // time.
        mSwipeRefreshLayout.setRefreshing(true);
        mNotifyAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reset to page 1 happens inside the delayed task, so any page change made
                // during the 100 ms delay is overwritten.
                page = 1;
                fetchData(page,true);
                // The spinner is hidden as soon as the request is sent, not when the response
                // arrives.
                mSwipeRefreshLayout.setRefreshing(false);
                mNotifyAdapter.setEnableLoadMore(true);
            }
        },100);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // Every adapter row is a MultiNotifyType, so the cast is valid for any position.
        MultiNotifyType multiScoreType = (MultiNotifyType) adapter.getData().get(position);
        final ActiviyEntity activity = multiScoreType.getResult();
        // The three id checks are independent, and a click on a view with any other id does
        // nothing.
        if (view.getId() == R.id.delete) {
            new AlertDialog.Builder(mContext).setMessage(R.string.aj_delete)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request is sent only after the user confirms in the
                            // dialog.
                            delete(activity,adapter,position);
                        }
                    }).create().show();

        }
        if (view.getId() == R.id.join) {
            joinActivity(activity,adapter,position);
        }

        //查看报名详情
        if (view.getId() == R.id.rl_join_count) {
            String activityid = activity.getId();
            Intent intent = new Intent(getActivity(), ActivityJoindetailAcy.class);
            // ActivityJoindetailAcy reads this same "activityId" extra key.
            intent.putExtra("activityId", activityid);
            startActivity(intent);
        }


    }

    private void joinActivity(final ActiviyEntity activity, final BaseQuickAdapter adapter, final int position) {
        // Type 2 is sent when the user already takes part and type 1 otherwise, so the request
        // follows the current isPartIn state.
        int type = activity.isPartIn() ? 2 : 1;
        String url = "/jxmapi/appActivity/newPartInActivity.do";
        GetRequest getRequest = HttpManager.get(url)
                .params("activityId",activity.getId()).params("type",String.valueOf(type));
        getRequest.execute(new CustomCallBack<ExperienceBean>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ExperienceBean s) {
                try {
                    // A positive score adds the same value to both the stored experience and the
                    // stored score, and shows it in a toast. The try block keeps any exception
                    // here from stopping the toggle below.
                    if(s.getScore()>0) {
                        SingleToast.showExperienceToast(getActivity(), "参与活动成功，经验值/积分 + " + s.getScore());
                        UserUtils.setFourmExperience(s.getScore());
                        UserUtils.setFourmScore(s.getScore());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The local flag is flipped only after the server accepts the request, and the row
                // redraws from it.
                activity.setPartIn(!activity.isPartIn());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void delete(final ActiviyEntity activity, final BaseQuickAdapter adapter,final int position) {
        String url = "/jxmapi/appActivity/removeActivity.do";
        GetRequest getRequest = HttpManager.get(url).params("activityId",activity.getId());
        getRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast("删除失败："+e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // The row is found again by id rather than by the clicked position, because the
                // list may have been refreshed or changed while the request was pending. Only the
                // first match is removed.
                List data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(((MultiNotifyType) data.get(i)).getResult().getId(), activity.getId())) {
                        adapter.remove(i);
                        break;
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
