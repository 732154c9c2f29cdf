/*
 * Hosts a single notification read-status screen. It titles the toolbar with the activity title,
 * reads a notification id from the launching intent, and puts a ReadFragment built from that id
 * into the content container. It closes itself when the id is absent or empty.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.widget.toast.SingleToast;

public class ReadNotifyActivity extends BaseActivity {
    private String notifyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_read_name);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        if (getIntent() ==null){
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }

        // The "id" extra is the only input, and ReadFragment.newInstance receives it unchanged.
        notifyId = getIntent().getStringExtra("id");
        if (StringUtils.isEmpty(notifyId)){
            finish();
        }else{
            ReadFragment readFragment = ReadFragment.newInstance(notifyId);
            getSupportFragmentManager().beginTransaction().replace(R.id.content,readFragment).commit();
        }
    }
}
