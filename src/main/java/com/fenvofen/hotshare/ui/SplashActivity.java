/*
 * Logs the user in at startup, using DebugLogin when ComConstant.DEBUG is set and StudentLogin
 * otherwise. The result arrives through the LoginResult callbacks. After a successful login, user
 * info is loaded, and only then is HotShareActy opened and this screen finished. If loading user
 * info fails, a toast is shown and this screen stays open. A login failure is handed to
 * loginContext.jumpLogin.
 */
package com.fenvofen.hotshare.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.hotshare.R;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends BaseActivity implements LoginResult {

    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_share_activity_splash);
        loginContext = new LoginContext();
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }
        // Must come after setILogin, since login runs whichever strategy was set and reports back
        // to this activity.
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        UserUtils.getUserInfo(new UserUtils.IUserInfo() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                startActivity(HotShareActy.class);
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });


    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }
}
