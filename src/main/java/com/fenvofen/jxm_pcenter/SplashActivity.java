/*
 * Splash screen that runs login on start, using DebugLogin when ComConstant.DEBUG is set and
 * StudentLogin otherwise, with itself as the LoginResult callback. On success it fetches the user
 * info, then opens MainActivity and finishes, so back does not return here; on failure it hands
 * control to loginContext.jumpLogin.
 */
package com.fenvofen.jxm_pcenter;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.jxm_pcenter.ui.MainActivity;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends BaseActivity implements LoginResult {
    LoginContext loginContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_splash);
        loginContext = new LoginContext();
        if(ComConstant.DEBUG) {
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
                SplashActivity.this.startActivity(MainActivity.class);
                SplashActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                // A failed user-info fetch only shows the message; the splash screen stays open.
                SplashActivity.this.showToast(msg);
            }
        });
    }

    @Override
    public void loginFail(String msg) {
        // The failure message itself is not shown here.
        loginContext.jumpLogin();
    }


}
