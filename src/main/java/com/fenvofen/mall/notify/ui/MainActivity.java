package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.notify.R;

/**
 * notify://home: the notice list (MainFragmentNew) under a toolbar; with the router's "type" 1, the notices I sent
 * (SendFragment).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_main);
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText(R.string.notify_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, getIntent().getIntExtra("type", 0) == 1 ? new SendFragment() : new MainFragmentNew()).commit();
        }
    }
}
