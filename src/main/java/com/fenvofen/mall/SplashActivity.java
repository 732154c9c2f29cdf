package com.fenvofen.mall;

import android.os.Bundle;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;

/**
 * Launch screen that routes on login state: users who are not logged in go to the login screen,
 * everyone else goes to the home screen.
 */
public class SplashActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_splash);
        if (!UserUtils.isLogin()){
            RouterUtils.getInstance().intentLoginActivity(mContext,null);
        }else{
            RouterUtils.getInstance().intentHomeActivity(mContext,null);
        }
        // It finishes right after routing, so going back from the next screen does not return to
        // this splash.
        finish();
    }
}
