/*
 * Runs login by handing the credentials to a LoginContext strategy, and runs registration by
 * posting a form to mall/users.do. Both report back through the callbacks passed in, which
 * LoginPresenterImpl implements.
 */
package com.fenvofen.jxm_pcenter.login.model;

import android.support.annotation.NonNull;

import com.fenvofen.account.login.FlLogin;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.login.view.OnRegisterListener;
import com.zhouyou.http.exception.ApiException;

public class LoginModelImpl implements LoginModel {
    @Override
    public void login(String userName, String pwd, LoginResult listener) {
        // A new context is built on each call, and the FlLogin strategy must be set before login
        // is invoked on it.
        LoginContext loginContext = new LoginContext();
        loginContext.setILogin(new FlLogin(userName,pwd, ComConstant.TYPE));
        loginContext.login(listener);
    }

    @Override
    public void register(@NonNull String phoneNumber, @NonNull String picCode, @NonNull String phoneCode, @NonNull String passWord, final OnRegisterListener registerListener) {
        // The phone number is sent as userName, phoneNumber and nickName. picCode goes out as
        // cacheKeyId, email is empty and newRole is 0.
        HttpManager.post("mall/users.do")
                .params("cacheKeyId", picCode)
                .params("code", phoneCode)
                .params("email", "")
                .params("userName", phoneNumber)
                .params("passWord", passWord)
                .params("phoneNumber", phoneNumber)
                .params("nickName", phoneNumber)
                .params("newRole",String.valueOf(0))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure reaches the listener as onRegister(false, message).
                        registerListener.onRegister(false, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // On success the raw response string is passed on as msg.
                        registerListener.onRegister(true, s);
                    }
                });
    }
}
