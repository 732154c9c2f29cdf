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
 * The same grid, header, refresh and paging as GoodsListFragment, but it lists goods from
 * getAllMaxoutGoods. The category only fills the header and is not sent with requests.
 */
public class GoodsMaxoutListFragment extends Fragment implements GoodsListView {


    public static final String GOOD_CATECORY = "goods_category";
    /**
     * This tag is the same as GoodsListFragment's, so log lines from the two fragments look
     * identical.
     */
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
    private int total = 0;


    /**
     * Stays an empty entity when no arguments exist, so the header code never dereferences null
     * from here.
     */
    GoodsTypeEntity mGoodsTypeEntity = new GoodsTypeEntity();

    public GoodsMaxoutListFragment() {
        // Required empty public constructor
    }

    /**
     * The category goes into the arguments Bundle so it survives recreation. onCreate reads it
     * back.
     */
    public static GoodsMaxoutListFragment getInstance(GoodsTypeEntity goodsType) {
        GoodsMaxoutListFragment fragment = new GoodsMaxoutListFragment();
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
        // The host activity must be an AbActivity, or this cast throws.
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
        // Raw pixels. They are set before getGridWidth so that its padding subtraction sees these
        // values.
        mGridView.setPadding(8, 8, 8, 8);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(AbViewUtil.dip2px(getActivity(), 6));
        // Example: a 1080 px screen gives (1080 - 16 - 2) / 2 = 531 px per column.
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
        // A null or empty image URL hides both the picture and the category name.
        if (TextUtils.isEmpty(mGoodsTypeEntity.mobileImage)) {
            type_img.setVisibility(View.GONE);
            tv_typename.setVisibility(View.GONE);
        } else {
            type_img.setVisibility(View.VISIBLE);
            tv_typename.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mGoodsTypeEntity.mobileImage, type_img);
        }
        tv_typename.setText(mGoodsTypeEntity.name + "");
        mGridView.addHeaderView(headview);
        mGoodsPresenter = new GoodsPresenter(mContext);
        adapter = new GoodsListAdapter(getActivity(), getGridWidth());

        // The refresh header stays up for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the grid itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Resets paging so the response replaces the current list.
                isLoadmore = false;
                currentPage = 1;
                get(currentPage, pageSize);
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
                // The page advances before the request. hasMore is then checked against this page.
                currentPage++;
                get(currentPage, pageSize);
                if (Constant.DEBUG) Log.d(TAG, "onLoadMore:currentPage" + currentPage + "isLoadmore   " + isLoadmore);
            }
        });

        showProgress();
        isLoadmore = false;
        currentPage = 1;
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
     * The request carries only paging values, with no category id.
     */
    private void get(int currentPage, int pageSize) {
        mGoodsPresenter.getAllMaxoutGoods(currentPage, pageSize, this);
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
        // does not.
        total = mGoodsAllEntitys.count;
        this.mPtrFrameLayout.refreshComplete();
        boolean hasMore = currentPage * pageSize < total;
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), hasMore);
        // The first load or a refresh replaces the items, and a load-more appends them.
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
                    get(currentPage, pageSize);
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
     * Half the screen width after padding and a 2 px gap. It relies on the padding set in
     * onActivityCreated.
     */
    private int getGridWidth() {
        int gap = 2;
        return (WindowsUtil.getScreenWidth(getActivity()) - mGridView.getPaddingRight()
                - mGridView.getPaddingLeft() - gap) / 2;
    }
}
