/*
 * Callbacks that BindPhonePresenter uses to show the image code, SMS result, bind result, errors
 * and progress on screen.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;

import com.fenvofen.jxm_pcenter.AnchViews;

/**
 * 绑定手机号
 */
public interface BindPhoneView extends AnchViews {

    void showVerifyBitmap(Bitmap bitmap);

    void showVerifyBitmapError();

    void showErrorImageCode(String str);

    void showSendVCodeSuccess();

    void showSuccessBindPhone();

    void showErrorBindPhone(String message);

    void hiddenProgress();
}
