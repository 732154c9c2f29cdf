package com.fenvofen.mall.notify.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.notify.R;

/**
 * Who has read a notice: the counts in the title, the readers below.
 */
public class ReadListActivity extends BaseActivity {

    public static void goReadListActivity(Context context, String id, int readCount, int unReadCount) {
        Intent intent = new Intent(context, ReadListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("readCount", readCount);
        intent.putExtra("unReadCount", unReadCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_read_name);
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText("已读 " + getIntent().getIntExtra("readCount", 0)
                + " / 未读 " + getIntent().getIntExtra("unReadCount", 0));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, ReadFragment.newInstance(getIntent().getStringExtra("id"))).commit();
        }
    }
}
