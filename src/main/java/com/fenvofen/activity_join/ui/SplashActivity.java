/*
 * Logs the user in at startup, using a debug or a student login strategy chosen by
 * ComConstant.DEBUG. After a successful login it loads the user's info and only then opens
 * MainActivity.
 */
package com.fenvofen.activity_join.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.activity_join.MainActivity;
import com.fenvofen.activity_join.R;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends BaseActivity implements LoginResult{
    private LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj_activity_splash);
        loginContext = new LoginContext();
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }
        // This activity is passed as the LoginResult, so the outcome arrives through loginSuccess
        // or loginFail.
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
            UserUtils.getUserInfo(new UserUtils.IUserInfo() {
                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    startActivity(MainActivity.class);
                    // The splash screen is finished so that Back from MainActivity doesn't return
                    // to it.
                    finish();
                }

                @Override
                public void onError(String msg) {
                    // If the user info fails to load, only a toast is shown and the splash screen
                    // stays open.
                    showToast(msg);
                }
            });

    }

    @Override
    public void loginFail(String msg) {
        // A failed login hands control to the strategy's own login screen.
        loginContext.jumpLogin();
    }
}
