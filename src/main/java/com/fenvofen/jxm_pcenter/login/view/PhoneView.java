/*
 * Screen callbacks for the phone step: errors, whether the number is in use, the SMS cacheKeyId
 * and the captcha image.
 */
package com.fenvofen.jxm_pcenter.login.view;

import android.graphics.drawable.Drawable;

public interface PhoneView {
    void showError(String err);
    void onPhoneUsed(Boolean isUsed);
    void onPhoneCodeSend(String phoneCode);

    void showPicCode(Drawable drawable);
}
