/*
 * Searches goods by the keyword typed in the search box and shows the results in a two-column
 * grid. A typed search, pull-to-refresh, load-more and the error retry all call
 * GoodsSearchPresenter.searchGoods with the same stored keyword. The presenter reports back
 * through the GoodsSearchView callbacks. Those callbacks replace or append the adapter's items,
 * switch progressLayout between loading, content, empty and error, and end both the refresh and
 * load-more indicators. Tapping a result opens EBusniessDetailAct with that item's goods id.
 */
package com.fenvofen.mall.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbStrUtil;
import com.ab.util.AbViewUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.adapter.GoodsListAdapter;
import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;
import com.fenvofen.mall.ebussness.model.entity.GoodsAllEntitys;
import com.fenvofen.mall.ebussness.presenter.GoodsSearchPresenter;
import com.fenvofen.mall.ebussness.ui.iview.GoodsSearchView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.GridViewWithHeaderAndFooter;
import com.fenvofen.fulanwidget.loadmore.LoadMoreContainer;
import com.fenvofen.mall.utils.view.LoadMoreGridViewContainer;
import com.fenvofen.fulanwidget.loadmore.LoadMoreHandler;
import com.fenvofen.fulanwidget.ProgressLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 搜索页面
 */

public class EbusssSearchActy extends BaseActivity implements GoodsSearchView {

    private static final String TAG = "EbusssSearchActy";
    private GoodsListAdapter adapter;
    GoodsSearchPresenter presenter;
    /**
     * Updated only by actionSearch. Refresh, load-more and retry reuse the last value, so a
     * pull-to-refresh before any search sends "".
     */
    private String keywords = "";

    @BindView(R.id.et_searchName)
    EditText etSearchName;
    @BindView(R.id.goods_gridlist)
    GridViewWithHeaderAndFooter mGridView;
    @BindView(R.id.load_more_grid_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.load_more_grid_view_container)
    LoadMoreGridViewContainer loadMoreContainer;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.goodsact_search);
        ButterKnife.bind(this);

        presenter = GoodsSearchPresenter.newInstance(this);

        mGridView.setHorizontalSpacing(AbViewUtil.dip2px(this, 6));
        mGridView.setNumColumns(2);
        // Padding is set before getGridWidth runs, because that method subtracts the grid's
        // current left and right padding.
        mGridView.setPadding(8, 8, 8, 8);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(AbViewUtil.dip2px(this, 6));
        mGridView.setColumnWidth(getGridWidth());

        adapter = new GoodsListAdapter(this,getGridWidth());

        // The pull-to-refresh header stays visible for at least 1000 ms even when the results
        // return sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the grid itself cannot scroll further up, so pulling
                // down mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh and load-more differ only in the flag passed: false here, true in
                // onLoadMore.
                presenter.searchGoods(keywords,false);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Constant.DEBUG) Log.d(TAG, "onItemClick position " + position);
                // The item comes from the adapter at the tapped position, and its goodsId travels
                // under the "goodsid" key that EBusniessDetailAct reads.
                EGoodsDTO goodsDTO = (EGoodsDTO) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", goodsDTO.goodsId);
                openActivity(EBusniessDetailAct.class, bundle);
            }
        });

        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();

        mGridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                presenter.searchGoods(keywords,true);
            }
        });

        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled. It hides the keyboard and returns
                // true, and any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    actionSearch();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Half the usable width: screen width minus the padding and the 6 dp horizontal spacing,
     * divided by 2.
     */
    private int getGridWidth() {
        int spacing = AbViewUtil.dip2px(this, 6);
        // Example: on a 1080 px screen with the 8 px padding on each side, and if dip2px gives 18
        // for 6 dp, the result is (1080 - 8 - 8 - 18) / 2 = 523 px per column.
        int gridWidth = (WindowsUtil.getScreenWidth(EbusssSearchActy.this) - mGridView.getPaddingRight() - mGridView.getPaddingLeft() - spacing) / 2;
        return gridWidth;
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        finish();
    }

    @OnClick(R.id.tv_search)
    public void searchGoods(View view){
        actionSearch();
    }

    public void actionSearch() {

        closeKeyBorad(etSearchName);

        // The typed text becomes the stored keyword even when it is empty, so later refreshes also
        // use "".
        keywords = etSearchName.getText().toString();
        // An empty box shows a toast and sends no request.
        if (TextUtils.isEmpty(keywords)) {
            showToast(R.string.search_emtykey);
            return;
        }

        presenter.searchGoods(keywords,false);

    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void showError(String error) {
        // The retry listener searches again with the stored keyword as a fresh search.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.searchGoods(keywords,false);
            }
        });
        // Both indicators are ended on error, because the failed request may have come from either
        // pull-to-refresh or load-more.
        mPtrFrameLayout.refreshComplete();
        // Passes false as the first argument and the presenter's hasMore as the second, so
        // load-more can still be triggered again after an error when hasMore is true.
        loadMoreContainer.loadMoreFinish(false, presenter.hasMore());
    }

    @Override
    public void showRefreshGoodsList(GoodsAllEntitys mGoodsAllEntitys) {

        // A non-empty page replaces the adapter's items. A null or empty list shows the empty
        // message and leaves the adapter unchanged.
        if (mGoodsAllEntitys.list != null && mGoodsAllEntitys.list.size() > 0) {
            adapter.reFreshItem(mGoodsAllEntitys.list);
            progressLayout.showContent();
        } else {
            progressLayout.showEmpty(AbStrUtil.getString(this, R.string.search_emty_data));
        }

        mPtrFrameLayout.refreshComplete();
        // Both the refresh and the load-more indicator are ended regardless of which gesture
        // started the request.
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), presenter.hasMore());

    }

    @Override
    public void showMoreGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        if (mGoodsAllEntitys.list != null && mGoodsAllEntitys.list.size() > 0) {
            adapter.appendList(mGoodsAllEntitys.list);
            progressLayout.showContent();
        } else if (adapter.getCount() == 0) {
            progressLayout.showEmpty(AbStrUtil.getString(this, R.string.search_emty_data));
        }
        mPtrFrameLayout.refreshComplete();
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), presenter.hasMore());

    }
}
