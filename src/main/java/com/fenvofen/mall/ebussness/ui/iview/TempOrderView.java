/*
 * Callbacks for a screen that turns a temporary order list into an order: it receives the items as
 * ECartReponse, the addresses, the express amount, ExpencesInfo, the new order id and an
 * order-info string, each with its own error callback. Order creation and order-info loading also
 * have their own progress show and hide pairs.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.jxm_pcenter.AnchViews;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.model.entity.ECartReponse;
import com.fenvofen.mall.ebussness.model.entity.ExpencesInfo;

import java.util.List;

public interface TempOrderView extends AnchViews {
    void showTempOrderList(ECartReponse reponse);

    void showexpressAmount(String amount);

    void showSuccess();

    void showAdresses(List<AdressEntity> addresses);

    void showTempOrderListError(String errorMsg);

    void showExperenceError(String errorMsg);

    void showAddressError(String errorMsg);

    void showExpressAmountError(String errorMsg);

    void showExperenceSeccuess(ExpencesInfo expencesInfo);

    void showNotifyServerUpdateOrderError(String error);

    void showErrorOrderInfo(String errorMsg);

    void showOrderInfoSeccuess(String orderinfo);

    void hiddenProgress();

    void showOrderInfoProgress();

    void hiddenOrderInfoprogress();

    void notifyServerUpdateOrder(String orderId);

    void showOrderCreateProgress();

    void hiddenrderCreateProgress();

    void createOrderSussess(String orderId);

    void showCreateOrderError(String errorMsg);

    void showAddSelectedSussess(String string);

    void showAddSelectedError(String errorMsg);
}
