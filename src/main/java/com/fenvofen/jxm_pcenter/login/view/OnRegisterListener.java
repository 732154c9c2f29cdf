/*
 * Reports whether registration succeeded, together with the response text or the error text.
 */
package com.fenvofen.jxm_pcenter.login.view;

import android.support.annotation.Nullable;

public interface OnRegisterListener {
   void onRegister(boolean ifsuccess,@Nullable String msg);
}
