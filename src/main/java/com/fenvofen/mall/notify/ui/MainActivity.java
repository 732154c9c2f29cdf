package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.notify.R;

/**
 * notify://home: the notice list (MainFragmentNew) under a toolbar.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_main);
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText(R.string.notify_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new MainFragmentNew()).commit();
        }
    }
}
