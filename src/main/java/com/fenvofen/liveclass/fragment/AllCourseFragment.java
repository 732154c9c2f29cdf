/*
 * Fragment that lists courses page by page in a swipe-to-refresh RecyclerView, filtered by subject
 * and sorted by popularity, time or price. Click handlers, the pickers and the refresh and
 * load-more callbacks all change the shared query state (page, subjectId and the three sort types)
 * and then call fetchData. fetchData sends that state as request parameters. The reply either
 * replaces the adapter's list (refresh) or is appended to it. LoadSir wraps the refresh layout to
 * show the loading, error and empty screens. The subject list is fetched separately and cached for
 * the subject picker.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback1;
import com.fenvofen.callback.EmptyCallback2;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.CourseDetailActivity;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.adapter.MainAdapter;
import com.fenvofen.liveclass.bean.BindSubjectData;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.view.TextViewImg;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AllCourseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextViewImg tvIntelligentSorting;

    /**
     * One-based page number sent to the server; it is reset to 1 whenever the filter or sort
     * changes and incremented by load-more.
     */
    private int page = 1;
    /**
     * Sent as the pageSize parameter and also used by onLoadMoreRequested to decide whether more
     * pages can exist.
     */
    private final int pageSize = 20;
    private RecyclerView mRecyclerView;
    private MainAdapter mMainAdapter;
    private View mView;
    private LoadService mBaseLoadService;
    /**
     * Set when the latest request fails and cleared when it succeeds; while it is set, load-more
     * shows a failure instead of requesting the next page.
     */
    private boolean isErr;
    /**
     * Tells the next reply to replace the list (true) rather than append to it (false); fetchData
     * reads it when the request starts.
     */
    private boolean refresh = false;
    /**
     * Incremented for each request. Only the reply to the latest request is applied.
     */
    private int requestSeq;
    private OptionsPickerView opMy;
    /**
     * Static, so it is shared by every instance. After fetchSubject succeeds, index 0 holds the
     * all-subjects label and index i holds subject i-1, which keeps picker positions aligned with
     * mResult.
     */
    private static ArrayList<String> cardItem = new ArrayList<>();
    private List<BindSubjectData> mResult = new ArrayList<>();
    /**
     * Set to "" when the picker's first entry is chosen; on an empty reply, an empty value selects
     * EmptyCallback1 and any other value selects EmptyCallback2.
     */
    private String subjectId = "";
    /**
     * Total course count from the last successful reply, compared against page * pageSize in
     * onLoadMoreRequested.
     */
    private int TOTAL_COUNT;
    /**
     * Each of priceType, timeType and persionType holds 0, 1 or -1 and is sent as a request
     * parameter; choosing one sort sets the other two to 0.
     */
    private int priceType;
    private int timeType;
    private int persionType;
    private TextViewImg mTv_popularity;
    private TextViewImg mTv_price;
    private TextViewImg mTv_time;
    private TextViewImg tvNewSubject;
    private OptionsPickerView intelligentSortingOPV;
    /**
     * Index into intelligentSortingList of the last choice in the sorting picker.
     */
    private int intelligentSortPosition = 0;
    /**
     * The order of these labels must match the case numbers in chooseIntelligentSortType, which
     * map position to sort type.
     */
    private ArrayList<String> intelligentSortingList = new ArrayList<String>() {
        {
            add("智能排序");
            add("人气优先");
            add("时间优先");
            add("高价优先");
            add("低价优先");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.live_activity_all_course, container, false);
        findView();
        initView();
        // The reload listener shows the loading screen and then fetches again with the current
        // page and filters, for example after an error screen is tapped.
        mBaseLoadService = LoadSir.getDefault().register(mSwipeRefreshLayout, new Callback.OnReloadListener() {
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


    private void initView() {
        // The adapter starts empty; the first page comes from the fetchData call in onViewCreated.
        mMainAdapter = new MainAdapter(new ArrayList<CourseListBean.ListBean>(), true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMainAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMainAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMainAdapter);
        // Preloads subjects without opening the picker, so the first tap on a subject button can
        // show it at once.
        fetchSubject(false);
        setListener();
    }

    private void setListener() {
        mView.findViewById(R.id.tv_intelligent_sorting).setOnClickListener(this);
        mView.findViewById(R.id.tv_new_subject).setOnClickListener(this);
        mView.findViewById(R.id.tv_popularity).setOnClickListener(this);
        mView.findViewById(R.id.tv_time).setOnClickListener(this);
        mView.findViewById(R.id.tv_price).setOnClickListener(this);
        mView.findViewById(R.id.tv_subject).setOnClickListener(this);

    }


    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // After a 100 ms delay the page is reset and the list is refetched in replace mode. The
        // spinner is hidden as soon as the request is sent, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh = true;
                page = 1;
                fetchData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 100);
    }


    /**
     * The synchronized keyword only covers issuing the request. The refresh value is captured when
     * the request starts, and replies to requests superseded by a later one are ignored.
     */
    private synchronized void fetchData() {
        // Each request keeps its own number. Example: a pull-to-refresh is sent as request 5 and a
        // sort change as request 6 before 5 answers; when 5 answers, 5 != 6, so its data is
        // ignored.
        final int seq = ++requestSeq;
        // Copied now because refresh may be changed by another handler before this reply arrives.
        final boolean isRefresh = refresh;

        // The query is built from the fields as they are at call time: the subject, the three sort
        // types, the page and the page size.
        HttpManager.get("excellentCourses/myClassList.do?").
                params("subjectId", subjectId).
                params("priceType", String.valueOf(priceType)).
                params("persionType", String.valueOf(persionType)).
                params("timeType", String.valueOf(timeType)).
                params("page", String.valueOf(page)).
                params("pageSize", String.valueOf(pageSize))
                .execute(new CustomCallBack<CourseListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The progress dialog is hidden before the staleness check, so a
                        // superseded reply hides it too.
                        hiddenProgressDialog();
                        if (seq != requestSeq) {
                            return;
                        }
                        isErr = true;
                        // Shows the error screen; its reload listener calls fetchData again.
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CourseListBean beanList) {
                        hiddenProgressDialog();
                        if (seq != requestSeq) {
                            return;
                        }
                        TOTAL_COUNT = beanList.getCount();
                        // A count of zero shows an empty screen and leaves the adapter's items
                        // untouched beneath it.
                        if (TOTAL_COUNT > 0) {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                            // A refresh replaces the items. A load-more appends them and ends the
                            // adapter's loading state so the next page can be requested.
                            if (isRefresh) {
                                mMainAdapter.setNewData(beanList.getList());
                            } else {
                                mMainAdapter.addData(beanList.getList());
                                mMainAdapter.loadMoreComplete();
                            }
                        } else {
                            if (subjectId != null && !subjectId.equals(""))
                                mBaseLoadService.showCallback(EmptyCallback2.class);
                            else
                                mBaseLoadService.showCallback(EmptyCallback1.class);
                        }
                        isErr = false;
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        tvIntelligentSorting = (TextViewImg) mView.findViewById(R.id.tv_intelligent_sorting);
        tvNewSubject = (TextViewImg) mView.findViewById(R.id.tv_new_subject);
        mTv_popularity = (TextViewImg) mView.findViewById(R.id.tv_popularity);
        mTv_price = (TextViewImg) mView.findViewById(R.id.tv_price);
        mTv_time = (TextViewImg) mView.findViewById(R.id.tv_time);
        // The popularity tab starts out drawn as selected with persionType still 0.
        mTv_popularity.setSelect(true, persionType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.cColorPrimary));
        // The first request uses page 1 with refresh still false, so its items are appended to the
        // empty adapter.
        fetchData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than pageSize items in total means the first page was already the last, so loading
        // ends with the footer hidden.
        if (mMainAdapter.getData().size() < pageSize) {
            mMainAdapter.loadMoreEnd(true);
        } else {
            // Example: on page 2 with 20 items per page and a total of 35, 40 >= 35, so there is
            // nothing more to load.
            if (page * pageSize >= TOTAL_COUNT) {
                mMainAdapter.loadMoreEnd(false);
                // The end footer stays visible for 2 seconds and is then hidden on the main
                // thread.
                Flowable.just("延迟隐藏").delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mMainAdapter.loadMoreEnd(true);
                            }
                        });
            } else if (!isErr) {
                page++;
                refresh = false;
                fetchData();
            } else {
                mMainAdapter.loadMoreFail();
            }
            // Turns pull-to-refresh back on after a load-more request has been handled.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the clicked adapter's own data and passes its collect state, id
        // and large cover to the detail screen.
        CourseListBean.ListBean listBean = (CourseListBean.ListBean) adapter.getData().get(position);
        String id = listBean.getId();
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra("state", listBean.getIsCollect());
        intent.putExtra("classId", id);
        intent.putExtra("image", listBean.getBigCover());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_popularity) {
            page = 1;
            int type = mTv_popularity.getType();
            // Unselected (0) or 1 becomes -1, and -1 becomes 1. Any other type leaves persionType as it was.
            if (type == -1) {
                persionType = 1;
            } else if (type == 1 || type == 0) {
                persionType = -1;
            }
            mTv_popularity.setSelect(true, persionType);
            mTv_price.setSelect(false, mTv_price.getType());
            mTv_time.setSelect(false, mTv_time.getType());
            priceType = 0;
            timeType = 0;
            // Every sort change restarts at page 1 in replace mode, and the other two sort tabs
            // are drawn unselected.
            refresh = true;
            fetchData();
        } else if (view.getId() == R.id.tv_time) {
            page = 1;
            int type = mTv_time.getType();
            // Same toggle as popularity: unselected or 1 gives -1, and -1 gives 1.
            if (type == 0) {
                timeType = -1;
            } else if (type == 1) {
                timeType = -1;
            } else if (type == -1) {
                timeType = 1;
            }
            mTv_popularity.setSelect(false, mTv_popularity.getType());
            mTv_price.setSelect(false, mTv_price.getType());
            mTv_time.setSelect(true, timeType);
            persionType = 0;
            priceType = 0;
            refresh = true;
            fetchData();
        } else if (view.getId() == R.id.tv_price) {
            page = 1;
            // The price tab shows the negation of priceType, so its type is negated back first.
            // Example: tab 0 gives priceType 1 and the tab shows -1; the next click reads -1,
            // negates it to 1 and gives priceType -1 with the tab showing 1; the click after that
            // gives priceType 1 again.
            int type = -mTv_price.getType();
            if (type == 0) {
                priceType = 1;
            } else if (type == 1) {
                priceType = -1;
            } else if (type == -1) {
                priceType = 1;
            }
            mTv_popularity.setSelect(false, mTv_popularity.getType());
            mTv_price.setSelect(true, -priceType);
            mTv_time.setSelect(false, mTv_time.getType());
            timeType = 0;
            persionType = 0;
            refresh = true;
            fetchData();
        } else if (view.getId() == R.id.tv_subject) {
            // Both subject buttons open the same picker; if no subjects are cached yet, initOpin
            // fetches them and opens the picker once they arrive.
            initOpin(mResult);
        } else if (view.getId() == R.id.tv_intelligent_sorting) {
            initIntelligentSortingOPV();
        } else if (view.getId() == R.id.tv_new_subject) {
            initOpin(mResult);

        }
    }

    /**
     * On a non-empty reply the list is cached and cardItem is rebuilt with the all-subjects label
     * first. An empty or null reply leaves the cache as it was, and an error only shows a toast.
     */
    private void fetchSubject(boolean isShow) {
        HttpManager.get("bind/getTeacherBindSubjectList.do?").
                execute(new CustomCallBack<List<BindSubjectData>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(List<BindSubjectData> result) {
                        if (result != null && result.size() > 0) {
                            mResult = result;
                            cardItem.clear();
                            cardItem.add("全部学科");
                            for (BindSubjectData data : result) {
                                cardItem.add(data.name);
                            }
                            // True only when called from initOpin, which needed the subjects in
                            // order to show the picker.
                            if (isShow) {
                                initOpin(result);
                            }
                        }
                    }
                });

    }

    /**
     * A new picker is built on each call. Position 0 clears the subject filter, and position n
     * selects mBeanList entry n-1; this relies on cardItem being built from the same list.
     */
    private void initOpin(final List<BindSubjectData> mBeanList) {
        if (mBeanList != null && mBeanList.size() > 0) {

            opMy = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置

                    if (options1 == 0) {
                        subjectId = "";
                    } else {
                        subjectId = mBeanList.get(options1 - 1).id;
                    }
                    // The button label comes from cardItem at the same position, so it shows
                    // either the all-subjects label or the subject's name.
                    tvNewSubject.setText(cardItem.get(options1));
                    page = 1;
                    refresh = true;
                    fetchData();

                }
            }).isDialog(false)
                    .build();


            opMy.setPicker(cardItem);//一级选择器

            opMy.show();
        } else {
            fetchSubject(true);
        }
    }

    /**
     * A new picker is built over the five fixed sorting labels, and the chosen position is passed
     * to chooseIntelligentSortType.
     */
    private void initIntelligentSortingOPV() {

        opMy = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                intelligentSortPosition = options1;
                chooseIntelligentSortType(intelligentSortPosition);
            }
        }).isDialog(false)
                .build();


        opMy.setPicker(intelligentSortingList);//一级选择器

        opMy.show();

    }

    /**
     * Restarts at page 1 in replace mode and sets at most one sort type. Position 0 clears all
     * three, 1 sets persionType -1, 2 sets timeType -1, 3 sets priceType -1 and 4 sets priceType
     * 1. The sorting label is drawn unselected with type -1.
     */
    private void chooseIntelligentSortType(int intelligentSortPosition) {
        refresh = true;
        tvIntelligentSorting.setText(intelligentSortingList.get(intelligentSortPosition));
        page = 1;
        switch (intelligentSortPosition) {
            case 0:
                tvIntelligentSorting.setSelect(false, -1);
                persionType = 0;
                priceType = 0;
                timeType = 0;
                fetchData();
                break;
            case 1:
                tvIntelligentSorting.setSelect(false, -1);
                persionType = -1;
                priceType = 0;
                timeType = 0;
                fetchData();
                break;
            case 2:
                timeType = -1;
                tvIntelligentSorting.setSelect(false, -1);
                persionType = 0;
                priceType = 0;
                fetchData();
                break;
            case 3:
                tvIntelligentSorting.setSelect(false, -1);
                timeType = 0;
                priceType = -1;
                persionType = 0;
                fetchData();
                break;
            case 4:
                tvIntelligentSorting.setSelect(false, -1);
                timeType = 0;
                priceType = 1;
                persionType = 0;

                fetchData();
                break;
        }
    }
}
