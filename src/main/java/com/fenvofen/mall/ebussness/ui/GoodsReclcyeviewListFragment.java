/*
 * Shows one goods category as a paged two-column grid under a header holding a search bar, the
 * category image and its name. The category arrives through the arguments bundle that getInstance
 * builds and onCreate reads back. onActivityCreated then builds the header, adapter and listeners
 * and asks for page 1. Every request goes through get to the presenter, which calls back
 * showGoodsList or showError on this fragment. currentPage and isLoadmore are shared state: the
 * listeners set them before each request, and the callbacks read them to decide whether results
 * replace or extend the list and which page to give back on failure.
 */
package com.fenvofen.mall.ebussness.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.ab.view.xrecyclerview.XRecyclerView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.adapter.GoodsRecleListAdapter;
import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;
import com.fenvofen.mall.ebussness.model.entity.GoodsAllEntitys;
import com.fenvofen.mall.ebussness.model.entity.GoodsTypeEntity;
import com.fenvofen.mall.ebussness.presenter.GoodsPresenter;
import com.fenvofen.mall.ebussness.ui.iview.GoodsListView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.DividerDecoration;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.EBusniessDetailAct;
import com.fenvofen.mall.view.activity.EbusssSearchActy;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsReclcyeviewListFragment extends Fragment implements GoodsListView {
    public static final String GOOD_CATECORY = "goods_category";
    private static final String TAG = "ReclcyeviewListFragment";
    @BindView(R.id.goods_RecyclerView)
    public XRecyclerView goods_RecyclerView;
    /**
     * True while the pending request is a load-more; showGoodsList then appends instead of
     * replacing, and showError steps currentPage back.
     */
    public boolean isLoadmore = false;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    AbActivity mContext;
    private GoodsRecleListAdapter adapter;
    private GoodsPresenter mGoodsPresenter;
    private Unbinder unbinder;
    /**
     * 1-based page index sent to the presenter; refresh, first load and retry reset it to 1, and
     * each load-more adds 1.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Total item count reported by the last successful response.
     */
    private int total = 0;
    /**
     * Default instance so the fields can be read when no arguments were set; onCreate replaces it
     * when arguments exist.
     */
    GoodsTypeEntity mGoodsTypeEntity = new GoodsTypeEntity();

    /**
     * Keeps the category in the arguments bundle rather than a field, so a fragment recreated by
     * the system still finds it in onCreate.
     */
    public static GoodsReclcyeviewListFragment getInstance(GoodsTypeEntity param1) {
        GoodsReclcyeviewListFragment fragment = new GoodsReclcyeviewListFragment();
        Bundle args = new Bundle();
        args.putSerializable(GOOD_CATECORY, param1);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be an AbActivity or this cast fails; mContext is later used to open
        // screens and to build the presenter.
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_reclclist, container, false);
        // Fills the @BindView fields from the inflated layout; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (Constant.DEBUG)
            Log.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Constant.DEBUG)
            Log.d(TAG, "onActivityCreated");
        Log.d(TAG, "onActivityCreated: currentPage" + currentPage + "isLoadmore" + isLoadmore);
        LinearLayout headview = (LinearLayout) View.inflate(getActivity(), R.layout.headview_goodtype, null);

        LinearLayout ll_search = (LinearLayout) headview.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.openActivity(EbusssSearchActy.class);
            }
        });

        ImageView type_img = (ImageView) headview.findViewById(R.id.type_img);
        ImageLoader.getInstance().displayImage(mGoodsTypeEntity.mobileImage, type_img);
        TextView tv_typename = (TextView) headview.findViewById(R.id.tv_typename);
        tv_typename.setText(mGoodsTypeEntity.name + "");
        goods_RecyclerView.addHeaderView(headview);

        mGoodsPresenter = new GoodsPresenter(mContext);
        // The adapter takes the cell width from getGridWidth, which reads the list's padding, so
        // the list must already be bound here.
        adapter = new GoodsRecleListAdapter(getGridWidth());
        goods_RecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        // Two columns, matching the halving in getGridWidth.
        goods_RecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int paddingTop = goods_RecyclerView.getPaddingTop();
        if (Constant.DEBUG)
            Log.d(TAG, "goods_RecyclerView: paddingTop" + paddingTop);
        if (Constant.DEBUG)
            Log.d(TAG, "goods_RecyclerView: getPaddingRight" + goods_RecyclerView.getPaddingRight());

        goods_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 1 with isLoadmore false, so the response
                // replaces the whole list.
                isLoadmore = false;
                currentPage = 1;
                get(currentPage, pageSize, mGoodsTypeEntity.id);
                if (Constant.DEBUG)
                    Log.d(TAG, "onRefreshBegin:currentPage" + currentPage + "isLoadmore   " + isLoadmore);
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before asking for it; if that request fails, showError
                // moves currentPage back by one.
                isLoadmore = true;
                currentPage++;
                get(currentPage, pageSize, mGoodsTypeEntity.id);
                if (Constant.DEBUG)
                    Log.d(TAG, "onLoadMore:currentPage" + currentPage + "isLoadmore   " + isLoadmore);
            }
        });

        adapter.setmOnItemClickLisenter(new GoodsRecleListAdapter.GoodsViewHolder.OnItemClickLisenter() {
            @Override
            public void onitemclick(int position) {
                // position is used as an index into the adapter's data; the item's goodsId goes to
                // the detail screen under the key goodsid.
                EGoodsDTO item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", item.goodsId);
                mContext.openActivity(EBusniessDetailAct.class, bundle);
            }
        });
        goods_RecyclerView.setAdapter(adapter);
        // First load: page 1 in replace mode, with the loading view shown until showGoodsList or
        // showError swaps it.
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

    private void get(int currentPage, int pageSize, String goodTypeId) {
        // The first argument is fixed at 2 for every request from this screen; this fragment is
        // passed as the view that receives the result.
        mGoodsPresenter.getAllGoodsByID(2, currentPage, pageSize, goodTypeId, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so callbacks that arrive after this point find null views;
        // showGoodsList and showError check for that before touching them.
        if (unbinder != null) unbinder.unbind();
        if (Constant.DEBUG)
            Log.d(TAG, "onDestroyView");
    }

    @Override
    public void showGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        if (progressLayout != null) progressLayout.showContent();
        // total is stored before the list check, so it is updated even when the view has already
        // been destroyed.
        total = mGoodsAllEntitys.count;
        if (goods_RecyclerView == null) return;
        // Both indicators are ended because the same callback answers refreshes and load-mores
        // alike.
        goods_RecyclerView.refreshComplete();
        goods_RecyclerView.loadMoreComplete();
        if (currentPage * pageSize < total) {

        } else {

        }
        // Refresh and first load replace the adapter data; a load-more appends the new page to
        // what is already shown.
        if (!isLoadmore) {
            adapter.reFreshItem(mGoodsAllEntitys.list);
        } else {
            adapter.appendList(mGoodsAllEntitys.list);
        }
    }

    @Override
    public void showProgress() {
        // Called from onActivityCreated after binding, when progressLayout is set.
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {
    }

    @Override
    public void showError(String error) {
        // A failed load-more gives its page back, so the next load-more asks for it again. Retry
        // resets currentPage and isLoadmore and requests page 1, so the result replaces the list.
        if (isLoadmore) currentPage--;
        // Ends whichever indicator is running so the list can be pulled or scrolled again.
        if (goods_RecyclerView != null) {
            goods_RecyclerView.refreshComplete();
            goods_RecyclerView.loadMoreComplete();
        }
        if (progressLayout != null) progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadmore = false;
                currentPage = 1;
                get(currentPage, pageSize, mGoodsTypeEntity.id);
            }
        });
    }

    /**
     * Width of one grid cell: the screen width minus the list's left and right padding and a gap
     * of 2, split between two columns. For a 1080 screen with 16 padding on each side: (1080 - 16
     * - 16 - 2) / 2 = 523, with integer division dropping any remainder.
     */
    private int getGridWidth() {
        int gap = 2;
        int item_width = WindowsUtil.getScreenWidth(getActivity());
        item_width = (item_width - goods_RecyclerView.getPaddingRight() -
                goods_RecyclerView.getPaddingLeft() - gap) / 2;
        return item_width;
    }
}
