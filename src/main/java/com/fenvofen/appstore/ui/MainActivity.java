/*
 * Shows the main layout and nothing else; SplashActivity opens it after a successful login.
 */
package com.fenvofen.appstore.ui;

import android.os.Bundle;

import com.fenvofen.appstore.R;
import com.fenvofen.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_activity_main);
    }
}
