/*
 * Callbacks the presenter uses to drive the registration screen: progress, errors, send and
 * register results, and the captcha image.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;

import com.fenvofen.jxm_pcenter.AnchViews;

public interface RegisterNextView extends AnchViews {
    void showToast(String mes);

    void hiddenProgress();

    void showSendVCodeSuccess();

    void showCompleteRegisterSuccess();


    void showVerifyBitmap(Bitmap bitmap);

    void showVerifyBitmapError();

    boolean getIsNeedRelate();
}
