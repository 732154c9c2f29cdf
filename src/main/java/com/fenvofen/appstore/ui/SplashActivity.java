/*
 * Runs a login at startup and routes by its result. A LoginContext gets a debug or a student login
 * strategy, depending on ComConstant.DEBUG, and reports back through the LoginResult methods.
 * Success opens MainActivity and closes the splash, while failure hands control to the context's
 * login jump.
 */
package com.fenvofen.appstore.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;

/**
 * describe: 开启界面
 */

public class SplashActivity extends BaseActivity implements LoginResult{
    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginContext= new LoginContext();
        if(ComConstant.DEBUG)
            loginContext.setILogin(new DebugLogin());
        else
            loginContext.setILogin(new StudentLogin(this));
        // This activity is the result target, so loginSuccess or loginFail follows.
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        startActivity(MainActivity.class);
        // Finishing removes the splash, so pressing back does not return to it.
        finish();
    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }
}
