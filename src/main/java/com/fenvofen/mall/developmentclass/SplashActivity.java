/*
 * Splash screen that chooses a login strategy, runs it, and receives the result itself as the
 * LoginResult callback. When ComConstant.DEBUG is set it uses DebugLogin, otherwise StudentLogin
 * built with this activity. On success it opens DevelopmentMainActivity and finishes; on failure
 * it hands off to the login context's jumpLogin.
 */
package com.fenvofen.mall.developmentclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.constant.ComConstant;

public class SplashActivity extends Activity implements LoginResult {

    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developmentclass_activity_splash);
        loginContext = new LoginContext();

        // The strategy must be set before login is called, because LoginContext delegates to
        // whichever ILogin it holds.
        if (ComConstant.DEBUG){
            loginContext.setILogin(new DebugLogin());
        }else {
            loginContext.setILogin(new StudentLogin(this));
        }

        loginContext.login(this);
    }


    @Override
    public void loginSuccess() {
        Intent intent = new Intent(this, DevelopmentMainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack once the main screen has been started.
        finish();
    }

    @Override
    public void loginFail(String msg) {
        //跳转到登录
        loginContext.jumpLogin();
    }
}
