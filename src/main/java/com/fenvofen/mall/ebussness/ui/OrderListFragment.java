/*
 * Shows the user's orders in a pull-to-refresh list, with a ProgressLayout for the loading, empty
 * and error states, and lets each row delete or pay its order. The fragment is the OrderListView
 * that OrdersPresenter reports the fetch to, and the listener that OrderAdapter rows call for
 * actions. Views are bound in onCreateView, the adapter and presenter are built in
 * onActivityCreated, and every onStart fetches again. Delete and pay each give the presenter a
 * one-off callback object that reloads the list or leaves the screen on success.
 */
package com.fenvofen.mall.ebussness.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.adapter.OrderAdapter;
import com.fenvofen.mall.ebussness.model.entity.EBusinessOrderGoods;
import com.fenvofen.mall.ebussness.model.entity.EOrderInfoDTO;
import com.fenvofen.mall.ebussness.model.entity.pay.AliPayClient;
import com.fenvofen.mall.ebussness.model.entity.pay.AlipayPayParams;
import com.fenvofen.mall.ebussness.model.entity.pay.PayCallback;
import com.fenvofen.mall.ebussness.model.entity.pay.PayResourceProxy;
import com.fenvofen.mall.ebussness.presenter.OrdersPresenter;
import com.fenvofen.mall.ebussness.ui.iview.CommenActionView;
import com.fenvofen.mall.ebussness.ui.iview.GetOrderView;
import com.fenvofen.mall.ebussness.ui.iview.OrderListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.EbusinessSuccess;

import java.util.List;

public class OrderListFragment extends Fragment implements OrderListView, OrderAdapter.OnOrderActionListener {

    private static final String TAG = "OrderListFragment";
    /**
     * Set by ButterKnife in onCreateView and reset to null by unbind in onDestroyView, which is
     * why later callbacks test it for null.
     */
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    private OrderAdapter adapter;
    private OrdersPresenter presenter;
    /**
     * Holds the host activity cast to AbActivity, as mContext does, so a host of any other type
     * makes the cast throw ClassCastException; this one shows the progress dialogs and toasts.
     */
    private AbActivity            abActivity;
    AbActivity mContext;
    private Unbinder unbinder;

    /**
     * Takes no arguments, so each fragment starts with no bundle state.
     */
    public static Fragment getInstance(){
        return new OrderListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_orderlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity) getActivity();
        adapter = new OrderAdapter(getActivity());
        mListView.setAdapter(adapter);
        adapter.setListener(this);
        // Load-more is switched off, so the list only offers pull-down refresh.
        mListView.setPullLoadEnable(false);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh fetches the whole list again; hiddenProgress is what stops
                // the refresh header.
                getOrderlist();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The lifecycle runs onActivityCreated before onStart, so the presenter is in place before
        // onStart's first getOrderlist.
        presenter = new OrdersPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Constant.DEBUG)Log.d(TAG, "onStart: ");
        // Loading shows until showSussess or showError replaces it; onStart runs each time the
        // fragment becomes visible again, so returning from another screen reloads the orders.
        showProgress();
        getOrderlist();
    }

    public void getOrderlist() {
        presenter.getOrders(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are null from here on, so the view callbacks below check progressLayout
        // and mListView before use.
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void finishBack(View view) {
        getActivity().finish();
    }

    @Override
    public void showSussess(List<EOrderInfoDTO> reponse) {
        // The adapter gets the response before the check, so a null or empty result still reaches
        // it; null or size 0 then shows the empty message.
        adapter.reFreshItem(reponse);
        if(reponse == null || reponse.size() == 0){
            if(progressLayout != null){
                progressLayout.showEmpty("没有发现订单");
            }
        }else {
            if(progressLayout != null){
                progressLayout.showContent();
            }
        }
    }

    @Override
    public void showProgress() {
        if(progressLayout != null){
            progressLayout.showLoading();
        }
    }

    @Override
    public void hiddenProgress() {
        // Stops only the pull-down refresh header; the ProgressLayout state is left to showSussess
        // and showError.
        if(mListView != null){
            mListView.stopRefresh();
        }
    }


    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            // The retry click calls the presenter directly without showProgress, so the layout is
            // not switched to loading before the new result.
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getOrders(OrderListFragment.this);
                }
            });
        }
    }

    @Override
    public void deleteOrder(final int position) {
        // Asks first; only the confirm button runs deleteOrdersIndeed with the captured position,
        // and the cancel listener does nothing beyond the dialog closing.
        new AlertDialog.Builder(getActivity()).setMessage("确定要删除这个订单吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrdersIndeed(position);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    public String orderId;
    public void deleteOrdersIndeed(int position) {
        if (adapter != null) {
            // position must still be a valid index into the adapter when the user confirms, since
            // the item is read only then.
            EOrderInfoDTO orderItem = adapter.getItem(position);
            EBusinessOrderGoods goods = orderItem.goodsList.get(0);
            // On success the whole list is fetched again instead of removing the row locally;
            // progress uses a modal dialog on the host, and errors keep AMVPSView's empty
            // showError.
            presenter.deleOrder(orderItem.id, new CommenActionView() {
                @Override
                public void showSussess(String msg) {
                    getOrderlist();
                }

                @Override
                public void showProgress() {
                    super.showProgress();
                    if(abActivity != null){
                        abActivity.showProgressDialog("处理中");
                    }
                }

                @Override
                public void hiddenProgress() {
                    super.hiddenProgress();
                    if(abActivity != null){
                        abActivity.removeProgressDialog();
                    }
                }

                @Override
                public Context getContext() {
                    return getActivity();
                }
            });
        }
    }

    @Override
    public void payOrder(int position) {
        if (adapter != null) {
            EOrderInfoDTO orderItem = adapter.getItem(position);
            orderId = orderItem.id;
            presenter.pay(orderId, new GetOrderView() {
                @Override
                public void showOrderInfoSeccuess(String orderinfo) {
                    // The order-info string goes unchanged into AlipayPayParams; PayResourceProxy
                    // wraps the AliPayClient to start the payment and reports the outcome through
                    // PayCallback.
                    AliPayClient aliPayClient = new AliPayClient(getActivity());
                    AlipayPayParams mAlipayPayParams = new AlipayPayParams(orderinfo);
                    aliPayClient.setParm(mAlipayPayParams);
                    PayResourceProxy proxy1 = PayResourceProxy.newInstance(aliPayClient);
                    proxy1.pay(new PayCallback() {
                        @Override
                        public void onCancle(String resultInfo, String resultStatus) {
                            Toast.makeText(getActivity(), "支付中止,交易取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onWaitting(String state, String error) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String resultInfo, String resultStatus) {
                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                            // Only a reported success reaches notifySuccess; when that succeeds
                            // the host opens EbusinessSuccess and finishes, which closes this list
                            // too.
                            presenter.notifySuccess(new CommenActionView() {
                                @Override
                                public void showSussess(String msg) {
                                    if(mContext != null){
                                        mContext.openActivity(EbusinessSuccess.class);
                                        mContext.finish();
                                    }
                                }

                                @Override
                                public void showError(String error) {
                                    super.showError(error);
                                    mContext.showCenterToast(error);
                                }

                                @Override
                                public Context getContext() {
                                    return getActivity();
                                }
                            });
                        }
                    });
                }

                // The order-info fetch uses the host's modal dialog and toasts, while the generic
                // showProgress and showError hooks at the end are left empty.
                @Override
                public void showOrderInfoProgress() {
                    if (abActivity != null) {
                        abActivity.showProgressDialog("处理中");
                    }
                }

                @Override
                public void showErrorOrderInfo(String error) {
                    if (abActivity != null) {
                        abActivity.showToast(error);
                    }
                }

                @Override
                public void hiddenOrderInfoprogress() {
                    if (abActivity != null) {
                        abActivity.removeProgressDialog();
                    }
                }

                @Override
                public Context getContext() {
                    return getActivity();
                }

                @Override
                public void showProgress() {

                }

                @Override
                public void showError(String error) {

                }
            });
        }
    }
}
