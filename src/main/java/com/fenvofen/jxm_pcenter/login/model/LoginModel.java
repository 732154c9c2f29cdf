/*
 * Model contract for account login and registration. Both methods report their result
 * asynchronously through the callback passed in.
 */
package com.fenvofen.jxm_pcenter.login.model;

import android.support.annotation.NonNull;

import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.jxm_pcenter.login.view.OnRegisterListener;

public interface LoginModel {
    void login(String userName, String pwd, LoginResult loginListener);

    void register(@NonNull String phoneNumber, @NonNull String picCode, @NonNull String phoneCode, @NonNull String passWord, OnRegisterListener registerListener);
}
