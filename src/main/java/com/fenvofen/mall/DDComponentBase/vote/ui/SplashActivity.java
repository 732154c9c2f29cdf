/*
 * Shows the splash layout and starts a login through LoginUtil, with this activity as the
 * callback. On success it opens VoteHomeActivity and finishes itself. On failure it only shows a
 * toast and stays on screen.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.fenvofen.mall.DDComponentBase.baseService.Utils.LoginUtil;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.loginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.R;

public class SplashActivity extends BaseActivity implements loginResult {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_splash);
        ButterKnife.bind(this);
        LoginUtil.getInstance().doLogin(this);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(VoteHomeActivity.class);
        finish();
    }

    @Override
    public void onLoginFail(String error) {
        // No retry is started here, so the user is left on the splash screen.
        showToast("登录失败");
    }
}
