/*
 * Presenter contract the login screen calls to start a login or a registration.
 */
package com.fenvofen.jxm_pcenter.login.presenter;

import android.support.annotation.NonNull;

public interface LoginPresenter {
    void login(@NonNull String phone, @NonNull String pwd);

    void register(@NonNull String phoneNumber, @NonNull String picCode, @NonNull String phoneCode, @NonNull String passWord);
}
