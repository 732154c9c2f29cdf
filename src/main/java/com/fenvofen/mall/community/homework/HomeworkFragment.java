/*
 * Shows one day's homework as a paged list under a collapsible calendar, with refresh, paging,
 * create, sign and delete. onActivityCreated builds today's date string, starts the first list
 * request, and wires the adapter, add button, pull-to-refresh and back button. Refresh, load-more,
 * day clicks and returns from the create or modify screens all reload through fetchData. These
 * callers share fields: mSelectedStr picks the day, mPage and mPageSize pick the page, and
 * mIsLoadMore tells the response handler whether to append or replace. Calendar month changes call
 * fetchEvent, which marks the days that have homework.
 */
package com.fenvofen.mall.community.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.mall.community.homework.adapter.HomeworkListAdapterCopy;
import com.fenvofen.mall.community.homework.model.HwListDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.utils.view.calendarview.Day;
import com.fenvofen.mall.utils.view.calendarview.ExtendedCalendarView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkFragment extends BaseFragment implements ExtendedCalendarView.OnDayClickListener, ExtendedCalendarView.onDaysEventListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String HW_DATA = "homework_data";
    /**
     * Intent extra key under which the add button passes mTodayStr to HwCreateActivity.
     */
    public static final String TODAY_YY_MM_DD_STR = "todayStr";
    /**
     * The request codes let onActivityResult tell which screen returned, and both lead to the same
     * reload of page 1.
     */
    private static final int REQUEST_CODE_CREATE_HW = 27;
    public static final int REQUEST_CODE_MODIFY_HW = 28;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_title_bar_content)
    LinearLayout mLlTitleBarContent;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    private List<HwListDataBean.HwDetailData> mSendingHwList = new ArrayList<>();
    private List<HwListDataBean.HwDetailData> mReceivingHwList = new ArrayList<>();
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.mExtendedCalendarView)
    ExtendedCalendarView mExtendedCalendarView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private boolean mIsFirstInit = true;
    /**
     * Page numbers start at 1. A pull-to-refresh or a day click resets it to 1, and each load-more
     * step raises it by one.
     */
    private int mPage = 1;
    /**
     * Page size sent with each list request; with mPage and mTotalCount it decides in
     * onLoadMoreRequested whether another page exists.
     */
    private int mPageSize = 15;
    private List<HwListDataBean.HwDetailData> mDataList = new ArrayList<>();
    /**
     * Set only just before a load-more request; the list response appends when it is true and
     * replaces the whole list when it is false, and the response handlers clear it after a
     * load-more completes or fails.
     */
    private boolean mIsLoadMore;

    private static final String TAG = "HomeworkFragment";

    // 年
    private int mCurrentYear;

    // 0-11 月
    private int mMonth;

    private String mTodayStr;

    /**
     * Date sent to the server as year-month-day with a 1-based month and no zero padding; it
     * starts as today and changes on each day click.
     */
    private String mSelectedStr;

    private Drawable mDownArrorDrawable;
    private Drawable mUpArrorDrawable;

    private Unbinder mUnbinder;

    private LinearLayoutManager mLinearLayoutManager;
    private HomeworkListAdapterCopy mAdapter;
    private AbActivity mContext;
    private HomeworkService mService;

    private volatile boolean isNeedSign = false;
    public int unreadCount;
    Calendar cal;

    /**
     * Total item count across all pages, taken from the last valid list response.
     */
    private int mTotalCount;

    String ids = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be an AbActivity, which supplies the progress dialog and toast helpers
        // used throughout; the cast throws for any other host.
        mContext = (AbActivity) getActivity();
        mService = DataResource.createService(HomeworkService.class);
        cal = Calendar.getInstance();
        mCurrentYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so one is added: month index 2 and day 5 give "year-3-5".
        mTodayStr = mCurrentYear + "-" + (mMonth + 1) + "-" + day;
        Log.d(TAG, "onCreate: " + mCurrentYear + "-" + (mMonth + 1) + "-" + day);
        mSelectedStr = mCurrentYear + "-" + (mMonth + 1) + "-" + day;
        unreadCount = 0;


        // fetchData removes this dialog when the list response arrives, valid or not, or fails.
        mContext.showProgressDialog("请稍候...");
        fetchData(false);

        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mLinearLayoutManager);

        // The fragment itself goes to the adapter as well as being registered as its load-more
        // listener on mRv.
        mAdapter = new HomeworkListAdapterCopy(mContext, mDataList, 1, this);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);

        // 点击事件（创建作业）
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "create_hw_btn_click");
                // The create screen always gets today's date, not the day selected in the
                // calendar.
                startActivityForResult(new Intent(mContext, HwCreateActivity.class).putExtra(TODAY_YY_MM_DD_STR, mTodayStr)
                        , REQUEST_CODE_CREATE_HW);
            }
        });

        // 初始化 SwipeRefreshLayout 布局，实现下拉刷新功能
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()));
        // 设置下拉刷新控件颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // 设置下拉刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 1 and turns load-more off, so no footer request
                // can run during the reload; the else branch only makes sure the spinner is
                // hidden.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mIsLoadMore = false;
                    mPage = 1;
                    mAdapter.setEnableLoadMore(false);
                    fetchData(true);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
    }

    /**
     * [加载更多]
     */
    @Override
    public void onLoadMoreRequested() {
        // Acts only while the adapter is in its loading state. Example with 15 per page and 40
        // items: page 1 gives 15 < 40, so page 2 is requested; page 2 gives 30 < 40, so page 3
        // follows; page 3 gives 45, which is not below 40, so the footer is marked as ended.
        if (mAdapter.isLoading()) {
            if (mPage * mPageSize < mTotalCount) {
                mIsLoadMore = true;
                mPage++;
                fetchData(false);
            } else {
                // 没有更多数据了
                mIsLoadMore = false;
                mAdapter.loadMoreEnd();
                mAdapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * Asks the server to sign the entry with this id, and on a valid reply sets isLoad to 2 on the
     * item at adapterPosition and redraws the list; the bounds check keeps a list that shrank in
     * the meantime from being indexed out of range.
     */
    public void signHomework(String id, final int adapterPosition) {
        mContext.showProgressDialog("请求中...");
        mService.parentSign(id).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (mContext == null) return;
                if (response.isSuccessful() && response.body().isValid()) {
                    mContext.showToast("签字成功");
                    if (mAdapter != null && adapterPosition < mAdapter.getItemCount() && mAdapter.getItem(adapterPosition) != null) {
                        mAdapter.getItem(adapterPosition).isLoad = 2;
                        mAdapter.notifyDataSetChanged();
                    }
                    mContext.removeProgressDialog();
                } else {
                    Logger.d("hw parent signHomework code 500 : " + response.body());
                    mContext.showToast("签字失败");
                    mContext.removeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("hw parent signHomework fail t.message : " + t.getMessage());
                if (mContext != null) {
                    mContext.removeProgressDialog();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads, so a cancelled screen leaves the list as it is; both codes
        // refetch page 1 of the selected day without the refresh spinner.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE_HW:
                    // 创建作业成功后返回
                    mPage = 1;
                    fetchData(false);
                    return;
                case REQUEST_CODE_MODIFY_HW:
                    // 修改作业成功后返回
                    mPage = 1;
                    fetchData(false);

                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Expects three dash-separated parts and shows month and day, so "year-3-7" becomes "3月7日";
     * fewer parts throw an ArrayIndexOutOfBoundsException.
     */
    private void refreshCurrentTime(String nextDay) {
        String[] split = nextDay.split("-");
        mTvCurrentTime.setText(split[1] + "月" + split[2] + "日");
    }

    /**
     * isRefresh only controls whether the swipe spinner is shown; the date, the page and the
     * choice between append and replace all come from fields the caller set beforehand.
     */
    public void fetchData(boolean isRefresh) {
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // The date sent is mSelectedStr (today until a day is clicked), with the current mPage
        // and mPageSize.
        mService.getHomeworkPageAllList(mSelectedStr, mPage, mPageSize).enqueue(new Callback<HttpResponse<HwListDataBean>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<HwListDataBean>> call
                    , @NonNull Response<HttpResponse<HwListDataBean>> response) {
                if (mContext == null) return;

                // Exceptions thrown inside the handler, such as one from a null body, are printed
                // and dropped, and the steps after the throw do not run.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isValid()) {
                            HwListDataBean message = response.body().message;
                            // count is the total across all pages, which onLoadMoreRequested
                            // compares against mPage * mPageSize.
                            mTotalCount = message.count;

                            // A load-more reply appends its items and closes the footer, and any
                            // other reply replaces the whole list.
                            if (mIsLoadMore) {
                                mAdapter.addData(message.list);
                                mIsLoadMore = false;
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.setNewData(message.list);
                            }

                            if (mAdapter.getItemCount() == 0 && mContext != null) {
                                mContext.showToast("暂无数据");
                            }

                            if (mContext != null) {
                                mContext.removeProgressDialog();
                            }
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            Logger.d("get hw list code 500 : " + response.body());
                            mContext.removeProgressDialog();
                            // A failed load-more gives its page back and lets the footer retry it.
                            if (mIsLoadMore) {
                                mIsLoadMore = false;
                                mPage--;
                                mAdapter.loadMoreFail();
                            }
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    } else {
                        // An HTTP error status is passed to onFailure, so the dialog, page number
                        // and spinner are restored in one place.
                        onFailure(call, new Throwable("http " + response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<HwListDataBean>> call, Throwable t) {
                Logger.d("get hw list fail t.message : " + t.getMessage());
                if (mContext != null) {
                    mContext.removeProgressDialog();
                }
                if (mIsLoadMore) {
                    mIsLoadMore = false;
                    mPage--;
                    mAdapter.loadMoreFail();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * ---------------------------- 日历部分 ----------------------------
     *
     * @param year  年
     * @param month 月
     */
    @Override
    public void OnUpdateEvent(int year, int month) {
        // Days are marked only for months of the current year; a month of another year fetches
        // nothing.
        Log.d(TAG, "OnUpdateEvent() called with: year = [" + year + "], month = [" + month + "]");

        if (year == mCurrentYear) {
            fetchEvent(month);
        }
    }

    /**
     * 当日期被点击时的回调
     *
     * @param adapter  AdapterView
     * @param view     View
     * @param position position
     * @param id       id
     * @param day      Day
     */
    @Override
    public void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day) {
        MobclickAgent.onEvent(mContext, "hw_change_day_click");
        // Day months are 0-based like Calendar's, so one is added for both the request string and
        // the header text.
        mSelectedStr = day.getYear() + "-" + (day.getMonth() + 1) + "-" + day.getDay();
        // The new day's list starts again at its first page.
        mPage = 1;
        mTvCurrentTime.setText(day.getMonth() + 1 + "月" + day.getDay() + "日");
        mExtendedCalendarView.toggle();
        // 延迟请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by now, and with it the refresh layout.
                if (mSwipeRefreshLayout != null) {
                    fetchData(true);
                }
            }
        }, 333);
    }


    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings, which sets the bound view fields to null; the
        // mSwipeRefreshLayout null checks in later callbacks rely on this.
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public void fetchEvent(int month) {
        // The server receives month minus one as text, so month 5 is sent as "4". Each returned
        // date must split into year, month and day; one bad entry throws, the exception is caught
        // below, and then no days are marked for that reply.
        mService.getHadHomeworkDays(String.valueOf(month - 1)).enqueue(new Callback<HttpResponse<List<String>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<String>>> call, Response<HttpResponse<List<String>>> response) {
                if (mContext == null) return;

                try {
                    if (response.isSuccessful()) {
                        if (response.body().isValid()) {
                            if (mContext != null) {
                                List<Day> list = new ArrayList<>();
                                for (String s : response.body().message) {
                                    String[] split = s.split("-");
                                    list.add(new Day(mContext, Integer.parseInt(split[2]),
                                            Integer.parseInt(split[0]), Integer.parseInt(split[1])));
                                }
                                mExtendedCalendarView.updateEventImp(list);
                            }
                        } else {
                            Logger.d("get had hw days code 500 : " + response.body());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<String>>> call, Throwable t) {
                Logger.d("get had hw days fail t.message : " + t.getMessage());
            }
        });
    }

    /**
     * Takes the margins in dp and converts each to pixels; a view whose layout params hold no
     * margins is left unchanged.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(dp2px(l),
                    dp2px(t),
                    dp2px(r),
                    dp2px(b)
            );
            v.requestLayout();
        }
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23, and at density 2
     * gives 30.5, which is truncated to 30.
     */
    private int dp2px(int value) {
        float v = getResources().getDisplayMetrics().density;
        return (int) (((float) value * v + 0.5F));
    }

    /**
     * Deletes the entry on the server, then removes the row at position from the given adapter on
     * a valid reply; a non-2xx status shows nothing, while an invalid reply or a failure shows a
     * toast.
     */
    public void deleteHw(BaseQuickAdapter adapter, int position, String id) {
        mService.deleteHw(id).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isValid()) {
                        Logger.d(response.body());
                        adapter.remove(position);
                    } else {
                        if (mContext != null) {
                            mContext.showToast("删除失败");
                        }
                        Logger.d("delete hw code 500, response: " + response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                if (mContext != null) {
                    mContext.showToast("删除失败");
                }
                Logger.d("delete hw failure, t: " + t.getMessage());
            }
        });
    }
}
