/*
 * Screen callbacks for login and registration outcomes. msg may be null.
 */
package com.fenvofen.jxm_pcenter.login.view;

import android.support.annotation.Nullable;

public interface LoginView {
    void login(boolean ifsuccess,@Nullable String msg);
    void register(boolean ifsuccess,@Nullable String msg);
}
