/*
 * Startup screen that runs a two-stage login. First a LoginContext, with a strategy picked by
 * ComConstant.DEBUG, logs the app user in. On success the profile is fetched and its user id is
 * used to log in to the Hyphenate EMClient chat service. Only after that chat login succeeds does
 * MainActivity start and this screen finish. A failed app login hands off to the context's login
 * jump, while profile or chat errors only show a toast and leave this screen in place.
 */
package com.fenvofen.jxm_content.ui;

import android.os.Bundle;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.utils.UserUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class SplashActivity extends BaseActivity implements LoginResult {

    /**
     * Kept as a field so loginFail can call jumpLogin on the same context that ran the login.
     */
    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_jxmct_activity_splash);

        loginContext = new LoginContext();
        // The strategy is set before login() so the call uses either the debug path or the student
        // path.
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
                EMClient.getInstance().login(userInfoBean.getUserId(), "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // Groups and conversations are loaded from the client's local store before
                        // the main screen opens.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The chat SDK's error text is shown as is; nothing retries, and no screen
                        // change follows.
                        showToast(s);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        // Called for each progress report from the chat SDK, so the toast may
                        // appear several times during one login.
                        showToast("正在登陆环信：" + "进度" + i);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void loginFail(String msg) {
        loginContext.jumpLogin();
    }

}
