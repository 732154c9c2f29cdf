/*
 * Launch screen that picks a login strategy, runs it, and loads the user's profile before opening
 * MainActivity. LoginContext holds the chosen strategy. This activity gets the outcome back
 * through the LoginResult callbacks, so loginSuccess or loginFail runs only after onCreate starts
 * the login.
 */
package com.fenvofen.mall.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.common.Constant;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;

public class SplashActivity extends Activity implements LoginResult {

    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notify_activity_splash);

        loginContext = new LoginContext();
        // Constant.DEBUG selects DebugLogin; otherwise StudentLogin is built with this activity.
        if (Constant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }

        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        // The splash closes only after the profile request succeeds; on error it stays open and
        // shows the message as a toast.
        UserUtils.getUserInfo(new UserUtils.IUserInfo() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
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
        // 弹出Login界面
        loginContext.jumpLogin();
    }

    protected void showToast(String msg) {
        SingleToast.shortToast(msg);
    }
}
