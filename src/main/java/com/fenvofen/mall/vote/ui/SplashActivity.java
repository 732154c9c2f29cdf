/*
 * Logs the user in at startup, using DebugLogin when ComConstant.DEBUG is set and StudentLogin
 * otherwise, with this activity receiving the result. On success it loads the user info, then
 * opens VoteSignActivity and closes itself. A failed login hands over to the login context's
 * jumpLogin.
 */
package com.fenvofen.mall.vote.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.mall.vote.R;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends BaseActivity implements LoginResult {
    LoginContext loginContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_splash);
        loginContext = new LoginContext();
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }
        loginContext.login(this);
    }

    @Override
    public void loginSuccess() {
        UserUtils.getUserInfo(new UserUtils.IUserInfo() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                startActivity(VoteSignActivity.class);
                SplashActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                // When the user info request fails, only a toast is shown and the splash screen
                // stays open.
                showToast(msg);
            }
        });

    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }
}
