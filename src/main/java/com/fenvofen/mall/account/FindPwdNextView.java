/*
 * Callbacks the find-password presenter drives: the final and code-sent successes, two show/hide
 * progress pairs, and the verification picture or its failure.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;

import com.fenvofen.jxm_pcenter.AnchViews;

public interface FindPwdNextView extends AnchViews {

    void showSuccess();

    void showSendVCodeSuccess();

    void showVcodeProgress();
    void hiddenVcodeProgress();

    void showResetPwdProgress();
    void hiddenResetPwdProgress();

    void showVerfyBitmap(Bitmap bitmap);
    void showVerfyBitmapError();
}
