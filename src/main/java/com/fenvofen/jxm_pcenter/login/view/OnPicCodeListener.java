/*
 * Receives the decoded captcha image, or an error message if the request fails.
 */
package com.fenvofen.jxm_pcenter.login.view;

import android.graphics.drawable.Drawable;

public interface OnPicCodeListener {
    void onError(String err);

    void onPicCodeSuccess(Drawable drawable);
}
