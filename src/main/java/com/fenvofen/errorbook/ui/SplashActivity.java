/*
 * Runs login at launch and routes the user onward. ComConstant.DEBUG chooses between a debug login
 * and a student login. On success, user info is fetched before ErrorbookHomeActivity opens and the
 * splash closes; on failure, control passes to loginContext.jumpLogin.
 */
package com.fenvofen.errorbook.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.errorbook.ErrorbookHomeActivity;
import com.fenvofen.errorbook.R;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends BaseActivity implements LoginResult {
    /**
     * Created in onCreate and kept so that loginFail can call jumpLogin on the same context.
     */
    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb_activity_splash);
        loginContext = new LoginContext();
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }

        // Passes this as the LoginResult, so the outcome returns through loginSuccess or
        // loginFail.
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        UserUtils.getUserInfo(new UserUtils.IUserInfo() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                startActivity(ErrorbookHomeActivity.class);
                finish();
            }

            @Override
            public void onError(String msg) {
                // A user-info error only shows a toast, and the splash stays open without
                // navigating.
                showToast(msg);
            }
        });

    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }
}
