/*
 * Defines a screen whose whole behavior is setting its layout; it handles no extras, listeners or
 * data.
 */
package com.fenvofen.liveclass;

import android.os.Bundle;

import com.fenvofen.base.BaseActivity;

/**
 * Uses com.fenvofen.base.BaseActivity and only inflates its layout.
 */
public class LiveHomeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_live_home);
    }


}
