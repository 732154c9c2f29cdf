/*
 * Shows a paged, sortable list of courses in a RecyclerView inside a header-scrolling layout, with
 * a subject picker and shortcuts to other screens. onCreate binds the views and click handlers and
 * registers a LoadSir service for the loading, empty and error states. It then starts the subject,
 * course-list and banner requests. Every list request reads the shared fields subjectId, the three
 * sort types, page and refresh. Sort clicks and picker choices reset page to 1 and set refresh so
 * results replace the list, while load-more increments page and clears refresh so results append.
 * isErr and TOTAL_COUNT, set by the list callbacks, decide what the next load-more does.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.callback.EmptyCallback1;
import com.fenvofen.callback.EmptyCallback2;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.MainAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.AdvertiseBean;
import com.fenvofen.liveclass.bean.BindSubjectData;
import com.fenvofen.liveclass.bean.CourseBean;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.headerScrollView.HeaderScrollHelper;
import com.fenvofen.liveclass.headerScrollView.HeaderScrollView;
import com.fenvofen.liveclass.view.TextViewImg;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Main2Activity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, HeaderScrollHelper.ScrollableContainer {

    private List<CourseBean> mCourseBean = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * View ids collected in setListener and handed to the base class's click registration.
     */
    List<Integer> mList = new ArrayList<>();
    private HeaderScrollView scrollView;
    private TextViewImg mTv_price;
    private TextViewImg mTv_popularity;
    private TextViewImg mTv_time;
    private Context mContext;
    private MainAdapter mainAdapter;
    private OptionsPickerView opMy;
    /**
     * Picker labels: index 0 is the "all subjects" entry and index n > 0 is subject n-1 of the
     * last loaded list. It is static, so every instance shares it.
     */
    private static ArrayList<String> cardItem = new ArrayList<>();
    /**
     * Subjects from the last non-empty subject response; while it is empty, initOpin fetches
     * subjects before it shows the picker.
     */
    private List<BindSubjectData> mResult = new ArrayList<>();
    /**
     * An empty value sends no subject filter and also selects EmptyCallback1 over EmptyCallback2
     * when a list comes back empty.
     */
    private String subjectId = "";
    private LoadService mBaseLoadService;
    /**
     * The three sort directions sent with every list request; after any sort click only the
     * clicked criterion keeps a non-zero value.
     */
    private int persionType;
    private int priceType;
    private int timeType;
    /**
     * One-based page of the next list request; a failed later page is rolled back by one in
     * onError.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * True makes the next successful fetch replace the adapter data; false appends to it.
     */
    private boolean refresh = false;
    /**
     * Total course count from the last successful response; load-more compares it with the number
     * of items already loaded.
     */
    private int TOTAL_COUNT;
    private boolean isErr;
    /**
     * Two-second timer started in onLoadMoreRequested and disposed in onDestroy.
     */
    private Disposable mDelayHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_main2);
        findView();
        // mContext is assigned after findView; findView does not use it.
        mContext = this;
        setListener();


        //数据空界面处理
        mBaseLoadService = LoadSir.getDefault().register(this, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // On reload the layout switches to the loading state; the listener issues no
                // request itself.
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
            }
        });

        /**
         * 学科
         */
        fetchSubject(false);
        // initView must run before fetchData so that mainAdapter exists when the list callbacks
        // arrive.
        initView();
        fetchData();
        fetchViewpager();
    }

    /**
     * Requests page 1 of the banner list; a null or empty result is ignored and errors only show a
     * toast.
     */
    private void fetchViewpager() {

        //获取列表数据
        GetRequest request = HttpManager.get("excellentCourses/getLunList.do?");
        request.params("page", String.valueOf(1)).params("pageSize", String.valueOf(pageSize)).execute(new CustomCallBack<AdvertiseBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(AdvertiseBean beanList) {
                if (beanList == null || beanList.getList() == null || !(beanList.getList().size() > 0)) {
                    return;
                }
                showViewpage(beanList);
            }
        });
    }

    private void showViewpage(AdvertiseBean beanList) {
        //头部轮播图
        int mAddsize = beanList.getList().size();
        // With more than one entry, index 0 ends up holding the last entry; a single-entry list is
        // left as it is.
        if (beanList.getList().size() > 1) {
            AdvertiseBean.ListBean mBig2 = beanList.getList().get(mAddsize - 1);
            for (int j = 1; j <= beanList.getList().size() - 1; j++) {
                beanList.getList().set(j, beanList.getList().get(j));
            }
            beanList.getList().set(0, mBig2);
        }

    }

    /**
     * 视图
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Lets HeaderScrollView use getScrollableView, which returns this RecyclerView, as its
        // inner scrolling child.
        scrollView.setCurrentScrollableContainer(this);
        // The adapter starts empty; the first successful fetch fills it through addData, because
        // refresh is initially false.
        mainAdapter = new MainAdapter(new ArrayList());
        recyclerView.setAdapter(mainAdapter);
        // Binds load-more to the RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        mainAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取数据
     */
    private void fetchData() {

        //获取列表数据
        GetRequest request = HttpManager.get("excellentCourses/myClassList.do?");
        // The filter and paging fields are read when the request is built, so callers set page,
        // refresh and the sort types before calling.
        request.params("subjectId", subjectId)
                .params("priceType", String.valueOf(priceType))
                .params("persionType", String.valueOf(persionType))
                .params("timeType", String.valueOf(timeType))
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CustomCallBack<CourseListBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        // page > 1 means a load-more failed. Rolling page back makes the next
                        // load-more ask for the same page again. A first-page failure shows the
                        // error layout and sets isErr instead.
                        if (page > 1) {
                            page--;
                            mainAdapter.loadMoreFail();
                        } else {
                            isErr = true;
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                        if (e != null)
                            showShortToast(mContext, e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseListBean beanList) {

                        removeProgressDialog();
                        isErr = false;
                        // The count is the total across all pages, not the size of this page.
                        TOTAL_COUNT = beanList.getCount();
                        // A count of 0 leaves the adapter untouched and shows only an empty
                        // layout.
                        if (TOTAL_COUNT > 0) {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                            // loadMoreComplete is called only on the append path. For example,
                            // page 2 adds 10 items to the 10 already shown, giving 20.
                            if (refresh) {
                                mainAdapter.setNewData(beanList.getList());
                            } else {
                                mainAdapter.addData(beanList.getList());
                                mainAdapter.loadMoreComplete();
                            }

                        } else {
                            //空界面处理
                            if (subjectId != null && !subjectId.equals("")) {
                                mBaseLoadService.showCallback(EmptyCallback2.class);
                            } else {
                                mBaseLoadService.showCallback(EmptyCallback1.class);
                            }
                        }
                    }
                });

    }

    /**
     * isShow is true only when initOpin found no subjects, so the picker opens once they arrive.
     */
    private void fetchSubject(final boolean isShow) {

        HttpManager.get("bind/getTeacherBindSubjectList.do?")
                .execute(new CustomCallBack<List<BindSubjectData>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null)
                            showShortToast(mContext, e.getMessage());

                    }

                    @Override
                    public void onSuccess(List<BindSubjectData> result) {
                        // A null or empty result leaves mResult and cardItem as they were.
                        if (result != null && result.size() > 0) {
                            mResult = result;
                            // Clearing first keeps repeat fetches from duplicating labels; the
                            // "all subjects" entry must stay at index 0 for the index shift in
                            // initOpin.
                            cardItem.clear();
                            cardItem.add("全部学科");
                            for (BindSubjectData bean : result) {
                                cardItem.add(bean.name);
                            }
                            if (isShow)
                                initOpin(result);
                        }
                    }
                });
    }

    private void setListener() {
        mList.add(R.id.tv_popularity);
        mList.add(R.id.tv_price);
        mList.add(R.id.tv_time);
        mList.add(R.id.tv_subject);
        mList.add(R.id.img_search);
        mList.add(R.id.img_money);
        mList.add(R.id.img_class);
        super.setViewClickListener(mList);
    }

    private void findView() {
        // Starting at -1 marks the popularity label as selected, which matches the first request:
        // persionType -1 with price and time at 0.
        persionType = -1;
        scrollView = (HeaderScrollView) findViewById(R.id.view_hover);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mTv_popularity = (TextViewImg) findViewById(R.id.tv_popularity);
        mTv_price = (TextViewImg) findViewById(R.id.tv_price);
        mTv_time = (TextViewImg) findViewById(R.id.tv_time);
        mTv_popularity.setSelect(true, persionType);

        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Set only on clicks that fetch, so the next successful result
        // replaces the list instead of appending to it.
        if (view.getId() == R.id.tv_popularity || view.getId() == R.id.tv_time || view.getId() == R.id.tv_price) {
            refresh = true;
        }
        //人气点击
        if (view.getId() == R.id.tv_popularity) {
            page = 1;
            // Toggles between -1 and 1 from the label's current type; any other label type leaves
            // persionType unchanged.
            int type = mTv_popularity.getType();
            if (type == -1) {
                persionType = 1;
            } else if (type == 1) {
                persionType = -1;
            }
            // The other two labels are deselected but keep their own type, while their request
            // values are zeroed below.
            mTv_popularity.setSelect(true, persionType);
            mTv_price.setSelect(false, mTv_price.getType());
            mTv_time.setSelect(false, mTv_time.getType());

            priceType = 0;
            timeType = 0;
            fetchData();
        }
        //时间点击
        if (view.getId() == R.id.tv_time) {
            page = 1;
            // Label type 0 or 1 gives -1 and -1 gives 1, so the first tap on an unselected label
            // sorts by -1.
            int type = mTv_time.getType();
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
            fetchData();
        }
        //价格点击
        if (view.getId() == R.id.tv_price) {
            page = 1;
            // The price label stores the negated priceType (see setSelect below), so negating it
            // recovers the last priceType. For example, priceType 1 is shown as -1; the next tap
            // reads 1 and sets priceType to -1, shown as 1.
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
            fetchData();
        }

        //学科点击
        if (view.getId() == R.id.tv_subject) {
            // With no subjects loaded yet, initOpin fetches them and opens the picker afterwards.
            initOpin(mResult);
        }
        //费用查询点击
        if (view.getId() == R.id.img_money) {
            startActivity(CostListActivity.class);
        }
        //课程表点击
        if (view.getId() == R.id.img_class) {
            startActivity(ChildrenCourseActivity.class);
        }
        //搜索点击
        if (view.getId() == R.id.img_search) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            startActivity(intent);

        }

    }

    /**
     * 学科选择，未加载学科时先获取学科列表
     *
     * @param mBeanList 学科列表
     */
    private void initOpin(final List<BindSubjectData> mBeanList) {

        // A new picker is built on every call and filled from cardItem, not from mBeanList.
        if (mBeanList != null && mBeanList.size() > 0) {
            opMy = new OptionsPickerView.Builder(Main2Activity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Index 0 is the "all subjects" label, so the other indices are shifted by
                    // one. For example, options1 = 2 selects mBeanList.get(1).
                    if (options1 == 0) {
                        subjectId = "";
                    } else {
                        subjectId = mBeanList.get(options1 - 1).id;
                    }
                    // A new subject starts again at page 1 and replaces the list.
                    page = 1;
                    refresh = true;
                    fetchData();
                }
            }).isDialog(false)
                    .build();
            opMy.setPicker(cardItem);
            opMy.show();
        } else {
            // fetchSubject(true) calls initOpin again once a non-empty list arrives.
            fetchSubject(true);
        }
    }

    /**
     * 课程列表详情页面
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires every adapter item to be a CourseListBean.ListBean.
        CourseListBean.ListBean listBean = (CourseListBean.ListBean) adapter.getData().get(position);
        String id = listBean.getId();
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("state", listBean.getIsCollect());
        intent.putExtra("classId", id);
        intent.putExtra("image", listBean.getBigCover());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than a full page loaded means no more pages; for example, 7 items < 10 ends
        // loading with the footer hidden.
        if (mainAdapter.getData().size() < pageSize) {
            mainAdapter.loadMoreEnd(true);
        } else if (mainAdapter.getData().size() >= TOTAL_COUNT) {
            mainAdapter.loadMoreEnd(false);
            mDelayHide = Flowable.just("延迟隐藏")
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            mainAdapter.loadMoreEnd(true);
                        }
                    });
        } else {
            // isErr reflects a failed first-page fetch and is cleared only by a success. After
            // such a failure, load-more reports failure instead of requesting the next page.
            if (!isErr) {
                // page is raised before the request; onError lowers it again if this page fails.
                page++;
                refresh = false;
                fetchData();
            } else {
                mainAdapter.loadMoreFail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the delayed callback from touching the adapter after the activity is
        // destroyed.
        if (mDelayHide != null) {
            mDelayHide.dispose();
        }
        super.onDestroy();
    }

    @Override
    public View getScrollableView() {
        // Called by the header-scroll helper to decide whether the list, rather than the header,
        // should take the scroll.
        return recyclerView;
    }

}
