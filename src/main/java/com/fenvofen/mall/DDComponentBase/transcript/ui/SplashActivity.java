/*
 * Starts a login as soon as the splash layout is shown; on success it pauses, opens
 * TranscriptHomeActivity and closes itself, and on failure it only shows the message and stays on
 * the splash.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

import android.os.Bundle;

import com.fenvofen.mall.DDComponentBase.baseService.Utils.LoginUtil;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.loginResult;
import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.R;

public class SplashActivity extends BaseActivity implements loginResult {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_splash);

        // The activity passes itself as the loginResult receiver, so one of the two callbacks
        // below ends the splash flow.
        LoginUtil.getInstance().doLogin(this);
    }

    @Override
    public void onLoginSuccess() {
        //统一调整启动页面时长
        int sleepTime = 2500;

        long start = System.currentTimeMillis();
        // start is read just before this, so costTime is near 0 and the sleep runs close to the
        // full 2500 ms, blocking whichever thread delivers this callback.
        long costTime = System.currentTimeMillis() - start;
        if (sleepTime - costTime > 0) {
            try {
                Thread.sleep(sleepTime - costTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        startActivity(TranscriptHomeActivity.class);
        // Finishing removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }

    @Override
    public void onLoginFail(String msg) {
        // No retry follows the toast; the user stays on the splash screen.
        showToast(msg);
    }
}
