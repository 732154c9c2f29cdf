/*
 * Login strategy that signs in with a fixed debug account against a fixed server URL and reports
 * the outcome through the LoginResult given to doLogin. The callback is kept in a field so the
 * asynchronous HTTP callbacks can reach it, and jumpLogin does nothing.
 */
package com.fenvofen.account.login;

import android.support.annotation.NonNull;

import com.fenvofen.account.model.User;
import com.fenvofen.account.strategy.ILogin;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

public class DebugLogin implements ILogin {

    private LoginResult loginResult;

    @Override
    public void doLogin(@NonNull LoginResult loginResult) {
        // Must be stored before the request starts, because both callbacks below read this field.
        this.loginResult = loginResult;
        debugLogin("http://appapi.example/api/", ComConstant.DebugAccount.OnlineTeacher.NAME, ComConstant.DebugAccount.OnlineTeacher.PWD);
    }


    @Override
    public void jumpLogin() {

    }

    private void debugLogin(String baseUrl, String name, String pwd) {

        // Asynchronous GET that overrides the default base URL; the type parameter comes from a
        // shared constant.
        HttpManager.get("user/newLogin.do")
                .baseUrl(baseUrl)
                .params("name", name)
                .params("pwd", pwd)
                .params("type", ComConstant.TYPE)
                .execute(new CustomCallBack<User>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger.i("accept: error ：" + e.getMessage());
                        // The server's error message is appended to the failure text passed to the
                        // caller.
                        loginResult.loginFail("登录失败:" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(User o) {
                        // The returned User is not stored; success only notifies the caller.
                        loginResult.loginSuccess();
                    }
                });
    }

}
