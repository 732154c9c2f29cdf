/*
 * Runs the login step at startup and moves on to the main screen once the user's info has loaded.
 * ComConstant.DEBUG chooses the login strategy, and LoginContext reports back through this
 * activity's loginSuccess or loginFail.
 */
package com.fenvofen.liveclass;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends BaseActivity implements LoginResult {
    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_splash);
        loginContext=new LoginContext();
        // Debug builds use DebugLogin; otherwise StudentLogin is used and receives this activity.
        if(ComConstant.DEBUG){
            loginContext.setILogin(new DebugLogin());
        }else{
            loginContext.setILogin(new StudentLogin(this));
        }
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        UserUtils.getUserInfo(new UserUtils.IUserInfo() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The splash finishes only after user info loads. On error it shows the message
                // and stays open, with no retry here.
                startActivity(MainActivity.class);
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
       // The failure message is not shown; loginContext.jumpLogin is called instead.
       loginContext.jumpLogin();
    }
}
