/*
 * Receives a VouchersResponse and reports a recharge separately, with its own progress show,
 * progress hide, success message and error callbacks.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.jxm_pcenter.AnchViews;
import com.fenvofen.mall.ebussness.model.entity.VouchersResponse;

public interface MyConponableView extends AnchViews {
    void showSuccess(VouchersResponse vouchersResponse);

    void showRecharteProgress();

    void showRechargeSuccess(String msg);

    void hiddenRechargeProgress();
    void showRechargeError(String errorMsg);
}
