/*
 * Passes login and registration requests to LoginModelImpl and gives itself as the callback for
 * both. Results come back through the LoginResult and OnRegisterListener methods and are forwarded
 * to the LoginView supplied at construction.
 */
package com.fenvofen.jxm_pcenter.login.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.jxm_pcenter.login.model.LoginModel;
import com.fenvofen.jxm_pcenter.login.model.LoginModelImpl;
import com.fenvofen.jxm_pcenter.login.view.LoginView;
import com.fenvofen.jxm_pcenter.login.view.OnRegisterListener;

public class LoginPresenterImpl implements LoginPresenter, LoginResult, OnRegisterListener {
    private LoginView mainView;
    private LoginModel mModel;


    public LoginPresenterImpl(LoginView view) {
        this.mainView = view;
        mModel = new LoginModelImpl();
    }

    @Override
    public void login(@NonNull String phone, @NonNull String pwd) {
        mModel.login(phone, pwd, this);
    }

    @Override
    public void register(@NonNull String phoneNumber, @NonNull String picCode, @NonNull String phoneCode, @NonNull String passWord) {
        mModel.register(phoneNumber, picCode, phoneCode, passWord, this);
    }

    @Override
    public void loginSuccess() {
        // A successful login carries no message, so the view receives null.
        mainView.login(true, null);
    }

    @Override
    public void loginFail(String msg) {
        // The failure message from the login strategy is passed to the view unchanged.
        mainView.login(false, msg);
    }


    @Override
    public void onRegister(boolean ifsuccess, @Nullable String msg) {
        // On success msg is the server's response string, and on failure it is the error message.
        mainView.register(ifsuccess, msg);
    }
}
