package com.fenvofen.mall.ebussness.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Shows one goods category as a two-column grid. Page 1 loads when the activity is created,
 * pull-down reloads page 1 and replaces the list, and scrolling to the end fetches the next page
 * and appends it. The host activity must be an AbActivity.
 */
public class GoodsListFragment extends Fragment implements GoodsListView {


    public static final String GOOD_CATECORY = "goods_category";
    private static final String TAG = "GoodsListFragment";
    @BindView(R.id.goods_gridlist)
    public GridViewWithHeaderAndFooter mGridView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.load_more_grid_view_ptr_frame)
    public PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.load_more_grid_view_container)
    public LoadMoreGridViewContainer loadMoreContainer;
    /**
     * True while a load-more request is pending. showGoodsList reads it to choose between
     * appending and replacing the list.
     */
    public boolean isLoadmore = false;
    AbActivity mContext;
    private GoodsListAdapter adapter;
    private GoodsPresenter mGoodsPresenter;
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Item count the server last reported. hasMore is derived from it.
     */
    private int total = 0;


    /**
     * Stays an empty entity if no arguments were set, so the header and requests below never
     * dereference null from here.
     */
    GoodsTypeEntity mGoodsTypeEntity = new GoodsTypeEntity();

    public GoodsListFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the category in the arguments Bundle so it is still there when the system recreates
     * the fragment. onCreate reads it back under GOOD_CATECORY.
     */
    public static GoodsListFragment getInstance(GoodsTypeEntity goodsType) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(GOOD_CATECORY, goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGoodsTypeEntity = (GoodsTypeEntity) getArguments().getSerializable(GOOD_CATECORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A host that is not an AbActivity throws ClassCastException here. openActivity below
        // depends on this type.
        mContext = (AbActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_goodslist, container, false);
        ButterKnife.bind(this, view);


        if (Constant.DEBUG) Log.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (Constant.DEBUG) Log.d(TAG, "onActivityCreated");

        Log.d(TAG, "onActivityCreated: currentPage" + currentPage + "isLoadmore" + isLoadmore);
        mGridView.setHorizontalSpacing(AbViewUtil.dip2px(getActivity(), 6));
        mGridView.setNumColumns(2);
        // These are raw pixels, not dp. They must be set before getGridWidth runs, because that
        // method subtracts the current padding.
        mGridView.setPadding(8, 8, 8, 8);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(AbViewUtil.dip2px(getActivity(), 6));
        // Example: a 1080 px screen gives (1080 - 8 - 8 - 2) / 2 = 531 px per column.
        mGridView.setColumnWidth(getGridWidth());
        LinearLayout headview = (LinearLayout) View.inflate(getActivity(), R.layout.headview_goodtype, null);
        LinearLayout ll_search = (LinearLayout) headview.findViewById(R.id.ll_search);

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.openActivity(EbusssSearchActy.class);
            }
        });
        ImageView type_img = (ImageView) headview.findViewById(R.id.type_img);
        TextView tv_typename = (TextView) headview.findViewById(R.id.tv_typename);
        // TextUtils.isEmpty treats null and "" alike. With no image, both the picture and the name
        // are hidden.
        if (TextUtils.isEmpty(mGoodsTypeEntity.mobileImage)) {
            type_img.setVisibility(View.GONE);
            tv_typename.setVisibility(View.GONE);
        } else {
            type_img.setVisibility(View.VISIBLE);
            tv_typename.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mGoodsTypeEntity.mobileImage, type_img);
        }
        // The text is set even when the view is hidden, so it is present if visibility changes.
        tv_typename.setText(mGoodsTypeEntity.name + "");
        mGridView.addHeaderView(headview);
        mGoodsPresenter = new GoodsPresenter(mContext);
        // The adapter gets the same column width as the grid, so cells are sized to match.
        adapter = new GoodsListAdapter(getActivity(), getGridWidth());

        // Keeps the refresh header visible for at least 1000 ms, even if the response comes
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the grid rather than the content argument, so a pull starts a refresh
                // only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Resets paging so the response replaces the list instead of being appended.
                isLoadmore = false;
                currentPage = 1;
                get(currentPage, pageSize, mGoodsTypeEntity.id);
                if (Constant.DEBUG) Log.d(TAG, "onRefreshBegin:currentPage" + currentPage + "isLoadmore   " + isLoadmore);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Constant.DEBUG) Log.d(TAG, "onItemClick position " + position);
                EGoodsDTO item = (EGoodsDTO) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", item.goodsId);
                mContext.openActivity(EBusniessDetailAct.class, bundle);

            }
        });

        // init footer view
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        mGridView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                isLoadmore = true;
                // The page is incremented before the request, so hasMore in showGoodsList is
                // computed from the page just requested.
                currentPage++;
                get(currentPage, pageSize, mGoodsTypeEntity.id);
                if (Constant.DEBUG) Log.d(TAG, "onLoadMore:currentPage" + currentPage + "isLoadmore   " + isLoadmore);
            }
        });

        // The loading state shows until showGoodsList or showError replaces it.
        isLoadmore = false;
        currentPage = 1;
        showProgress();
        get(currentPage, pageSize, mGoodsTypeEntity.id);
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
     * Passes this fragment as the view that receives showGoodsList or showError.
     */
    private void get(int currentPage, int pageSize, String goodTypeId) {
        mGoodsPresenter.getAllGoodsByID(2, currentPage, pageSize, goodTypeId, this);
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (Constant.DEBUG) Log.d(TAG, "onDestroyView");
    }

    @Override
    public void showGoodsList(final GoodsAllEntitys mGoodsAllEntitys) {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
        // Example with pageSize 10 and total 25: page 2 gives 20 < 25, so there is more; page 3
        // gives 30 < 25, which is false, so loading stops.
        total = mGoodsAllEntitys.count;
        // Ends any running pull-to-refresh, whichever kind of request this response answers.
        this.mPtrFrameLayout.refreshComplete();
        boolean hasMore = currentPage * pageSize < total;
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), hasMore);
        // A refresh or the first load replaces the items, and a load-more appends them.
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
        mPtrFrameLayout.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
        if (progressLayout != null) {
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLoadmore = false;
                    currentPage = 1;
                    get(currentPage, pageSize, mGoodsTypeEntity.id);
                }
            });
        }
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

    /**
     * Width of one of the two columns: the screen width minus horizontal padding and a 2 px gap,
     * halved.
     */
    private int getGridWidth() {
        int gap = 2;
        return (WindowsUtil.getScreenWidth(getActivity()) - mGridView.getPaddingRight()
                - mGridView.getPaddingLeft() - gap) / 2;
    }
}
