/*
 * Starts the app by logging in through a LoginContext, with the login strategy chosen by
 * ComConstant.DEBUG and this activity receiving the outcome as a LoginResult. Success opens
 * HomeActivity and closes the splash, while failure hands over to loginContext.jumpLogin.
 */
package com.fenvofen.mall.homework.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.mall.homework.R;

public class SplashActivity extends BaseActivity implements LoginResult {

    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_splash);

        loginContext = new LoginContext();
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }
        // The strategy must be set before login runs, which is why both branches above call
        // setILogin first.
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }
}
