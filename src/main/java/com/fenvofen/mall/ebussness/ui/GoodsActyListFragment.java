/*
 * Shows a paged two-column grid of goods for one category, with a search header, pull-to-refresh
 * and automatic load-more at the bottom. getInstance puts the category into the arguments,
 * onCreate reads it back, and onCreateView binds the views. onActivityCreated then sets up the
 * grid, the handlers and the adapter, and requests page 1. Every request goes through get, which
 * passes the page to GoodsPresenter with this fragment as the GoodsListView callback;
 * showGoodsList or showError then updates the grid and the refresh and load-more indicators. Each
 * request path sets currentPage and isLoadmore before calling get, and showGoodsList reads both to
 * decide whether to replace or append rows.
 */
package com.fenvofen.mall.ebussness.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbViewUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.adapter.GoodsListAdapter;
import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;
import com.fenvofen.mall.ebussness.model.entity.GoodsAllEntitys;
import com.fenvofen.mall.ebussness.model.entity.GoodsTypeEntity;
import com.fenvofen.mall.ebussness.presenter.GoodsPresenter;
import com.fenvofen.mall.ebussness.ui.iview.GoodsListView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.GridViewWithHeaderAndFooter;
import com.fenvofen.fulanwidget.loadmore.LoadMoreContainer;
import com.fenvofen.mall.utils.view.LoadMoreGridViewContainer;
import com.fenvofen.fulanwidget.loadmore.LoadMoreHandler;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.EBusniessDetailAct;
import com.fenvofen.mall.view.activity.EbusssSearchActy;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;


public class GoodsActyListFragment extends Fragment implements GoodsListView {

    private static final String TAG = "GoodsActyListFragment";

    /**
     * Bundle key under which getInstance stores the category and onCreate reads it back.
     */
    public static final String GOOD_CATECORY = "goods_category";

    @BindView(R.id.load_more_grid_view_container)
    public LoadMoreGridViewContainer loadMoreContainer;

    @BindView(R.id.load_more_grid_view_ptr_frame)
    public PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.goods_gridlist)
    public GridViewWithHeaderAndFooter mGridView;

    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    private GoodsListAdapter adapter;
    private GoodsPresenter mGoodsPresenter;
    /**
     * When true the pending request is a load-more page and showGoodsList appends; otherwise it
     * replaces the list. Refresh, the first load and the error retry reset it to false together
     * with currentPage.
     */
    public boolean isLoadmore = false;
    /**
     * One-based index of the latest requested page; load-more increments it before calling get.
     */
    private int currentPage = 1;

    private int pageSize = 99;
    /**
     * Item count reported by the last response, compared against the rows requested so far to
     * decide whether another page exists.
     */
    private int total = 0;

    /**
     * Starts as an empty entity, so the header can still be filled when no arguments were
     * supplied.
     */
    GoodsTypeEntity mGoodsTypeEntity = new GoodsTypeEntity();
    /**
     * Set in onCreateView by casting the host activity, so the fragment must live in an AbActivity
     * or the cast throws ClassCastException; used to build the presenter and to open the search
     * and detail screens.
     */
    AbActivity mContext;

    /**
     * The category goes into the arguments bundle rather than a field, so the framework restores
     * it when it recreates the fragment.
     */
    public static GoodsActyListFragment getInstance(GoodsTypeEntity mGoodsTypeEntity) {

        GoodsActyListFragment mFragment = new GoodsActyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GOOD_CATECORY, mGoodsTypeEntity);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the default empty entity stays in place.
        if (getArguments() != null) {
            mGoodsTypeEntity = (GoodsTypeEntity) getArguments().getSerializable(GOOD_CATECORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (AbActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_goodslist, container, false);
        // Binding has to happen here, because onActivityCreated dereferences the bound grid,
        // frame, container and progress layout.
        ButterKnife.bind(this, rootView);

        if (Constant.DEBUG) {
            Log.d(TAG, "onCreateView");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (Constant.DEBUG) {
            Log.d(TAG, "onActivityCreated");
        }

        Log.d(TAG, "onActivityCreated: currentPage" + currentPage + "isLoadmore" + isLoadmore);

        // Spacing is converted from dp to pixels, while the padding set below is given directly in
        // pixels.
        mGridView.setHorizontalSpacing(AbViewUtil.dip2px(getActivity(), 6));
        mGridView.setNumColumns(2);
        mGridView.setPadding(8, 8, 8, 8);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(AbViewUtil.dip2px(getActivity(), 6));
        // getGridWidth reads the grid padding, so it must run after setPadding for the 8-pixel
        // sides to be subtracted.
        mGridView.setColumnWidth(getGridWidth());
        // Header row holding the search entry, a fixed banner image and the category name.
        final LinearLayout headview = (LinearLayout) View.inflate(getActivity(), R.layout.headview_goodtype, null);
        LinearLayout ll_search = (LinearLayout) headview.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.openActivity(EbusssSearchActy.class);
            }
        });
        ImageView type_img = (ImageView) headview.findViewById(R.id.type_img);
        type_img.setImageResource(R.drawable.mall_banner);
        TextView tv_typename = (TextView) headview.findViewById(R.id.tv_typename);
        // Concatenating an empty string turns a null name into the text "null" instead of
        // throwing.
        tv_typename.setText(mGoodsTypeEntity.name + "");
        mGridView.addHeaderView(headview);

        mGoodsPresenter = new GoodsPresenter(mContext);
        adapter = new GoodsListAdapter(getActivity(), getGridWidth());
        // 下拉刷新
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-down only when the grid itself is scrolled to its top; the grid is
                // passed instead of the content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging at page 1 in replace mode.
                isLoadmore = false;
                currentPage = 1;
                get(currentPage, pageSize);
                if (Constant.DEBUG) {
                    Log.d(TAG, "onRefreshBegin:currentPage" + currentPage + "isLoadmore   " + isLoadmore);
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onItemClick position " + position);
                }
                // The raw grid position is passed to the adapter, the item is cast to EGoodsDTO,
                // and its goodsId goes to the detail screen under the key goodsid.
                EGoodsDTO item = (EGoodsDTO) adapter.getItem(position);
                Bundle bundle=new Bundle();
                bundle.putString("goodsid",item.goodsId);
                mContext.openActivity(EBusniessDetailAct.class,bundle);

            }
        });

        // With auto load-more on, reaching the bottom of the grid calls onLoadMore without a tap.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        mGridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Switches to append mode and advances the page before the request, so
                // showGoodsList sees the new page number when it checks whether more pages remain.
                isLoadmore = true;
                currentPage++;
                get(currentPage, pageSize);
                if (Constant.DEBUG) {
                    Log.d(TAG, "onLoadMore:currentPage" + currentPage + "isLoadmore   " + isLoadmore);
                }
            }
        });
        // First load: page 1 in replace mode, with the loading view shown until the first
        // callback.
        isLoadmore = false;
        currentPage = 1;
        showProgress();
        get(currentPage, pageSize);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored: ");
    }

    /**
     * The parameters shadow the fields of the same name, and every caller passes those fields, so
     * each request uses the current page and page size. The presenter answers through
     * showGoodsList or showError on this fragment.
     */
    private void get(int currentPage, int pageSize) {
        mGoodsPresenter.getAllintegrateGoods(2, currentPage, pageSize, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Constant.DEBUG) {
            Log.d(TAG, "onDestroyView");
        }
    }

    @Override
    public void showGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
        total = mGoodsAllEntitys.count;
        // Ends the pull-to-refresh animation whether this response came from a refresh, a
        // load-more or the first load.
        mPtrFrameLayout.refreshComplete();

        // Another page exists while fewer rows have been requested than the total. With pageSize
        // 99 and total 150, page 1 gives 99 < 150, so load-more stays on; page 2 gives 198 >= 150,
        // so it is switched off.
        boolean loadMore = currentPage * pageSize < total;
        // Tells the load-more footer whether this response was empty and whether more pages
        // remain.
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), loadMore);
        if (!isLoadmore) {
            adapter.reFreshItem(mGoodsAllEntitys.list);
        } else {
            adapter.appendList(mGoodsAllEntitys.list);
        }
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        // Stops both the refresh animation and the load-more footer, so neither stays in its
        // loading state after a failure.
        mPtrFrameLayout.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
        if (progressLayout != null) {
            // The retry action restarts from page 1 in replace mode.
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLoadmore = false;
                    currentPage = 1;
                    get(currentPage, pageSize);
                }
            });
        }
    }

    /**
     * Width of one column: the screen width minus the grid's left and right padding and a 2-pixel
     * gap, split over two columns. For a 1080-pixel screen with 8-pixel padding: (1080 - 8 - 8 -
     * 2) / 2 = 531. Integer division drops any odd pixel.
     */
    private int getGridWidth() {
        int space = 2;
        int colunm = 2;
        int width = (WindowsUtil.getScreenWidth(getActivity())
                - mGridView.getPaddingRight()
                - mGridView.getPaddingLeft()
                - space) / colunm;
        return width;
    }

    public class MyPageAdater extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return false;
        }
    }
}
