/*
 * Callbacks for fetching an order-info string, with their own progress show, progress hide and
 * error message hooks.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.jxm_pcenter.AnchViews;

public interface GetOrderView extends AnchViews {
    void showOrderInfoSeccuess(String infos);

    void showOrderInfoProgress();

    void showErrorOrderInfo(String msg);

    void hiddenOrderInfoprogress();
}
