/*
 * Shows the shopping cart as a pull-to-refresh list, with a bottom bar for select-all, the total
 * price, checkout and delete. CartsPresenter.getAllCartList answers through showSussess or
 * showError on this view, and the list it returns goes into CartListAdapter. Row plus, minus,
 * check and click events come back through OnPlusOrSubEventLisenter. A quantity change is applied
 * to the item at once, then posted as a delta, and undone in the error callback. The select-all
 * flag, the items' isChecked flags and the price labels are only kept in step by calling
 * checkAllToggle and refreshTextViewPrice after each change.
 */
package com.fenvofen.mall.ebussness.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.adapter.CartListAdapter;
import com.fenvofen.mall.ebussness.model.entity.ECartReponse;
import com.fenvofen.mall.ebussness.model.entity.ECartsEntity;
import com.fenvofen.mall.ebussness.presenter.CartsPresenter;
import com.fenvofen.mall.ebussness.ui.iview.CartListView;
import com.fenvofen.mall.ebussness.ui.iview.CommenActionView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.EBusinessMakeSureOrder;
import com.fenvofen.mall.view.activity.EBusniessDetailAct;

import java.util.List;

/**
 * 功能描述: 购物车列表
 */

public class CartListFragment extends Fragment implements CartListView, CartListAdapter.OnPlusOrSubEventLisenter {
    /**
     * Bundle key under which the adapter's selected-id string is passed to EBusinessMakeSureOrder.
     */
    public static final String SELECTED_IDS = "selectedids";
    private static final String TAG = "CartListFragment";
    @BindView(R.id.checkbox_all)
    ImageView checkboxAll;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.bottom_bar)
    LinearLayout bottom_bar;
    @BindView(R.id.ll_checkall)
    LinearLayout ll_checkall;
    @BindView(R.id.tv_deleteAll)
    TextView tv_deleteAll;
    @BindView(R.id.tv_payMoneyTotal)
    TextView tv_payMoneyTotal;

    /**
     * Not bound by ButterKnife; initrightview sets it from a view inflated into the host
     * activity's title bar. Its text is the only record of edit versus checkout mode.
     */
    TextView titleRighttextView;

    private CartListAdapter adapter;
    private CartsPresenter cartsPresenter;
    /**
     * Drives the select-all icon. onCheckGoods sets it from adapter.isAllChecked, and it is reset
     * to false on refresh and after a delete.
     */
    public boolean isAllChecked = false;
    /**
     * Host activity, used for the title bar, toasts and opening screens; most uses check it for
     * null first.
     */
    AbActivity mContext;

    public static CartListFragment getInstance() {
        return new CartListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not an AbActivity.
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_cartlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mContext and the bound views that hiddenDeleteView touches
        // are already set.
        initrightview();
        mContext.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        // The presenter is created here, before onStart first calls getCarList, which depends on
        // it.
        cartsPresenter = new CartsPresenter();
        adapter = new CartListAdapter(getActivity());
        adapter.setOnPlusOrSubEventLisenter(this);
        mListView.setAdapter(adapter);

        //设置支持下拉刷新
        mListView.setPullRefreshEnable(true);
        //设置不支持上拉加载，下拉支持
        mListView.setPullLoadEnable(false);
        //设置监听器
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {

            @Override
            public void onRefresh() {
                // Resets only the select-all flag and icon; the rows' flags are whatever the
                // reloaded list holds.
                getCarList();
                isAllChecked = false;
                checkAllToggle();
            }
            @Override
            public void onLoadMore() {
            }
        });
        ll_checkall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and copies it onto every item in the adapter. For example, with
                // three unchecked items one tap sets all three to checked, then the labels are
                // recomputed and the rows redrawn.
                isAllChecked = !isAllChecked;
                checkAllToggle();
                if(isAllChecked){
                    List<ECartsEntity> list = adapter.getList();
                    for(ECartsEntity ecartsEntity:list){
                        ecartsEntity.isChecked = true;
                    }
                }else{
                    List<ECartsEntity> list = adapter.getList();
                    for(ECartsEntity ecartsEntity:list){
                        ecartsEntity.isChecked = false;
                    }
                }
                refreshTextViewPrice();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Replaces any right view already in the title bar with the edit label, and starts in checkout
     * mode. It does nothing when mContext is null.
     */
    public void initrightview() {
        if (mContext != null) {
            View btnAddView = View.inflate(mContext, R.layout.right_title_tv, null);
            mContext.getTitleBar().clearRightView();
            mContext.getTitleBar().addRightView(btnAddView);
            titleRighttextView  = (TextView) btnAddView.findViewById(R.id.tv_action);
            titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
            hiddenDeleteView();

            titleRighttextView.setOnClickListener(new showDeleteViewOnclickLisenter());
            mContext.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        }
    }

    /**
     * Compares the label text with the edit string. If they match, it switches to cancel and shows
     * delete; otherwise it goes back to edit and shows checkout.
     */
    public class showDeleteViewOnclickLisenter implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(TextUtils.equals(getActivity().getResources().getString(R.string.edit),titleRighttextView.getText().toString())){
                titleRighttextView.setText(mContext.getResources().getString(R.string.cancel));
                showDeleteView();
            }else{
                titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
                hiddenDeleteView();
            }
        }
    }

    /**
     * Delete and checkout share the bar, so exactly one of the two is visible at a time.
     */
    private void hiddenDeleteView() {
        tv_deleteAll.setVisibility(View.GONE);
        tv_payMoneyTotal.setVisibility(View.VISIBLE);
    }

    private void showDeleteView() {
        tv_deleteAll.setVisibility(View.VISIBLE);
        tv_payMoneyTotal.setVisibility(View.GONE);
    }

    /**
     * Changes only the icon; the item flags are set by the callers.
     */
    public void checkAllToggle() {
        if (isAllChecked) {
            checkboxAll.setImageResource(R.drawable.radio_bt_checked);
        } else {
            checkboxAll.setImageResource(R.drawable.radio_bt_normal);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constant.DEBUG) {
            Log.d(TAG, "onResume: ");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Constant.DEBUG) {
            Log.d(TAG, "onStart: ");
        }
        // Runs on every start, so coming back from another screen shows the loading view and
        // reloads the cart.
        showProgress();
        getCarList();
    }

    public void getCarList() {
        cartsPresenter.getAllCartList(this);
    }

    @OnClick(R.id.back)
    public void finishBack(View view) {
        getActivity().finish();
    }


    // //////////////////////////////////CartListView
    @Override
    public void showSussess(ECartReponse reponse) {
        // Measured before the items are replaced. The labels are recomputed against the new list
        // only if something was selected before the reload.
        boolean hadChecked = adapter.getGoodsAllCount() > 0;
        adapter.reFreshItem(reponse.list);
        if (hadChecked) refreshTextViewPrice();
        if(mListView!=null){
            mListView.stopRefresh();
        }
        // An empty list shows the empty message and hides the bottom bar. A null list takes the
        // else branch and shows the content with the bar.
        if (reponse.list != null && reponse.list.size() == 0) {
            if (progressLayout != null) {
                progressLayout.showEmpty("您还没有加入商品到购物车~");
            }
            bottom_bar.setVisibility(View.GONE);
        } else {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
            bottom_bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // Unlike the other callbacks, there is no null check here; onStart calls it only after the
        // views are bound.
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {
    }

    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            // The retry button calls getCarList again without showing the loading view first.
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCarList();
                }
            });
        }
    }

    // ///////////////////////////////OnPlusOrSubEventLisenter//////
    @Override
    public void onPlusListener(int position) {
        ECartsEntity item = adapter.getItem(position);
        // The count is raised at once and then posted as +1; postCountCart undoes it if the
        // request fails.
        item.count = item.count + 1;
        adapter.notifyDataSetChanged();
        if (Constant.DEBUG) {
            Log.d(TAG, "onPlusListener: item.ebcId" + item.ebcId);
        }
        postCountCart(item, 1);
    }


    /**
     * Sends the change as a delta, not the new total. The price labels are recomputed only after
     * success, and the success toast appears only in debug builds.
     */
    private  void  postCountCart(final ECartsEntity item,final int count){
        cartsPresenter.postCountCart(item.ebcId, count, new CommenActionView() {
            @Override
            public void showSussess(String msg) {
                if (Constant.DEBUG) {
                    if(mContext!=null){
                        mContext.showCenterToast(msg);
                    }
                }
                refreshTextViewPrice();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showError(String error) {
                super.showError(error);
                // Undoes the change made before posting. For example, a plus from 3 to 4 that
                // fails returns the count to 3.
                item.count = item.count - count;
                adapter.notifyDataSetChanged();
                if(mContext!=null){
                    mContext.showCenterToast(error);
                }
            }
        });
    }

    @Override
    public void onSubListener(int position) {
        ECartsEntity item = adapter.getItem(position);
        // A count of 1 is the floor: at 1 a minus tap only shows a toast and sends nothing;
        // otherwise the count drops by one and -1 is posted.
        if (item.count == 1) {
            if(mContext!=null){
                mContext.showCenterToast("数量不能小于零");
            }
        } else {
            item.count = item.count - 1;
            adapter.notifyDataSetChanged();
            postCountCart(item, -1);
        }
    }

    // /////////////////////////////////OnPlusOrSubEventLisenter

    @Override
    public void onCheckGoods(int position, boolean isChecked) {
        // Recomputed from the adapter, so unchecking any single item also clears the select-all
        // icon.
        isAllChecked = adapter.isAllChecked();
        checkAllToggle();
        refreshTextViewPrice();
    }

    @Override
    public void onItemClick(int position) {
        Bundle pBundle = new Bundle();
        // The detail screen gets the item's id as "goodsid", whereas cart changes use ebcId.
        String id = adapter.getItem(position).id;
        pBundle.putString("goodsid", id);
        if(mContext!=null){
            mContext.openActivity(EBusniessDetailAct.class, pBundle);
        }
    }

    public void refreshTextViewPrice() {
        tv_payMoneyTotal.setText("结算(" + adapter.getGoodsAllCount() + "件)");
        // The adapter total is divided by 100.0 before display. For example, 12345 shows as
        // "￥123.45" and 1000 as "￥10.0".
        totalPrice.setText("￥" + (adapter.getTempPriceTotal() / 100.0));
    }

    @OnClick(R.id.tv_payMoneyTotal)
    public void goToTempOrdersForAdress(View v) {
        // Checkout opens only when the adapter reports a non-empty selection string; otherwise a
        // toast is shown.
        if (adapter != null) {
            String selectedIds = adapter.getSelectedIds();
            if (TextUtils.isEmpty(selectedIds)) {
                Toast.makeText(getActivity(), "请您先勾选要买的商品", Toast.LENGTH_SHORT).show();
            } else {
                if (Constant.DEBUG) {
                    Log.d(TAG, "adapter.getSelectedIds(): " + adapter.getSelectedIds());
                }
                Bundle bundle = new Bundle();
                bundle.putString(SELECTED_IDS,adapter.getSelectedIds());
                if(mContext!=null){
                    mContext.openActivity(EBusinessMakeSureOrder.class,bundle);
                }
            }
        }
    }

    @OnClick(R.id.tv_deleteAll)
    public void goToDeleteAll(View v) {
        String selectedIds = adapter.getSelectedIds();
        if (TextUtils.isEmpty(selectedIds)) {
            Toast.makeText(getActivity(), "请您先勾选要买的商品", Toast.LENGTH_SHORT).show();
        } else {
            // The confirmation message uses getGoodsAllCount. The selection is read again when the
            // user presses OK.
            AlertDialog.Builder build = new AlertDialog.Builder(mContext);
            build.setMessage("确定要删除这勾选的"+adapter.getGoodsAllCount()+"件商品吗?")
                .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (adapter != null) {
                            String selectedIds = adapter.getSelectedIds();
                            if (TextUtils.isEmpty(selectedIds)) {
                                Toast.makeText(getActivity(), "请您先勾选要删除的商品", Toast.LENGTH_SHORT).show();
                            } else {
                                if (Constant.DEBUG) {
                                    Log.d(TAG, "adapter.getSelectedIds(): " + adapter.getSelectedIds());
                                }
                                // On success this shows a toast, clears the select-all state and
                                // reloads the list. No error callback is overridden here.
                                cartsPresenter.deleteMultEgoods(adapter.getSelectedIds(), new CommenActionView() {
                                    @Override
                                    public void showSussess(String msg) {
                                        if(mContext!=null){
                                            mContext.showToast(R.string.delete_sucess);
                                        }
                                        isAllChecked = false;
                                        checkAllToggle();
                                        getCarList();
                                    }
                                    @Override
                                    public Context getContext() {
                                        return getActivity();
                                    }
                                });
                            }
                        }
                    }
            })
            .show();
        }
    }
}
