/*
 * Launch screen that logs in through a LoginContext strategy: DebugLogin when ComConstant.DEBUG is
 * set, StudentLogin otherwise. The outcome comes back through the LoginResult methods. Success
 * opens StudyDataActivity and closes the splash, and failure hands off to LoginContext.jumpLogin.
 */
package com.fenvofen.mall.study_data.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.mall.study_data.R;

public class SplashActivity extends BaseActivity implements LoginResult {



    LoginContext loginContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.std_activity_splash);
        loginContext = new LoginContext();
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }
        // The strategy has to be set before login is called, because login runs whichever ILogin
        // was set.
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        startActivity(StudyDataActivity.class);
        // Finishing removes the splash from the back stack, so Back from the list does not return
        // here.
        finish();
    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }
}
