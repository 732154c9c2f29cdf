package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.notify.R;
import com.fenvofen.service.RouterUtils;

/**
 * notify://home: the notice list (MainFragmentNew) under a toolbar, whose "sent" opens this home again with the
 * router's "type" 1: the notices I sent (SendFragment).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_main);
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText(R.string.notify_title);
        boolean sent = getIntent().getIntExtra("type", 0) == 1;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, sent ? new SendFragment() : new MainFragmentNew()).commit();
        }
        View send = mToolbar.findViewById(R.id.tv_notify_send);
        send.setVisibility(sent ? View.GONE : View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                RouterUtils.getInstance().intentNotifyHomeActivity(MainActivity.this, bundle);
            }
        });
    }
}
