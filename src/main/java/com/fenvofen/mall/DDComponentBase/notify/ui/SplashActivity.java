/*
 * Shows the splash layout and starts a login with itself as the callback; on success it waits out
 * a 2500 ms delay, then opens NotifyHomeActivity and finishes, and on failure it shows a toast and
 * stays on screen.
 */
package com.fenvofen.mall.DDComponentBase.notify.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.fenvofen.mall.DDComponentBase.baseService.Utils.LoginUtil;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.loginResult;
import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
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
        int sleepTime = 2500;
        long start = System.currentTimeMillis();

        // Measured right after start, so costTime is near zero and the sleep lasts close to the
        // full 2500 ms.
        long costTime = System.currentTimeMillis() - start;
        if (sleepTime - costTime > 0) {
            try {
                Thread.sleep(sleepTime - costTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        startActivity(NotifyHomeActivity.class);
        finish();

    }

    @Override
    public void onLoginFail(String error) {
        showToast("登录失败");
    }

}
