/*
 * Login strategy for a username and password. The credentials given to the constructor are sent as
 * a GET to the login endpoint, and on success they are saved in SPManager before LoginResult is
 * notified.
 */
package com.fenvofen.account.login;

import com.fenvofen.account.model.User;
import com.fenvofen.account.strategy.ILogin;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.utils.SPManager;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

public class FlLogin implements ILogin {

    private String name;
    private String pwd;
    private String type;

    public FlLogin(String eUsername, String ePassword, String type) {

        this.name = eUsername;
        this.pwd = ePassword;
        this.type = type;

    }

    @Override
    public void doLogin(LoginResult loginResult) {

        // Uses HttpManager's default base URL; the call returns at once and one callback runs
        // later.
        HttpManager.get("user/login.do")
                .params("name", name)
                .params("pwd", pwd)
                .params("type", type)
                .execute(new CustomCallBack<User>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger.i("accept: error ：" + e.getMessage());
                        // Every error, network failures included, is reported as a wrong username
                        // or password.
                        loginResult.loginFail("登录失败：用户名或密码错误！");
                    }

                    @Override
                    public void onSuccess(User o) {
                        // Saved only after the server accepts them, so a failed attempt leaves
                        // earlier stored credentials as they were.
                        SPManager.getInstance().setOwnLoginUserName(name);
                        SPManager.getInstance().setOwnUserPwd(pwd);
                        loginResult.loginSuccess();
                    }
                });
    }

    @Override
    public void jumpLogin() {

    }
}
