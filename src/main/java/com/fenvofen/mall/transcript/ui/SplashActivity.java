/*
 * Runs login as soon as the app starts and routes on the result: HomeActivity on success, the
 * login screen on failure.
 */
package com.fenvofen.mall.transcript.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.mall.transcript.R;

public class SplashActivity extends BaseActivity implements LoginResult {

     LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_splash);
        loginContext = new LoginContext();
        // ComConstant.DEBUG picks the login strategy before login runs, and this activity receives
        // the outcome through its LoginResult callbacks.
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        startActivity(HomeActivity.class);
        // Finishing removes the splash from the back stack, so back from home does not return
        // here.
        finish();
    }

    @Override
    public void loginFail(String msg) {
      loginContext.jumpLogin();
    }
}
