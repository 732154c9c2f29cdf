/*
 * Splash screen that logs the user in on start and then moves to HotShareActy. A LoginContext is
 * given DebugLogin when ComConstant.DEBUG is set and StudentLogin otherwise, and it reports back
 * through loginSuccess or loginFail. Success fetches user info before navigating; failure hands
 * off to jumpLogin.
 */
package com.fenvofen.mall.hot_share.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends BaseActivity implements LoginResult {

    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_share_activity_splash);
        loginContext = new LoginContext();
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
            public void onSuccess(UserInfoBean model) {
                startActivity(HotShareActy.class);
                finish();
            }
            @Override
            public void onError(String msg) {
                // If fetching user info fails, the message is shown and the splash screen stays
                // open.
                showToast(msg);
            }
        });
    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }
}
