/*
 * Shows the transcript info layout and finishes the activity when its header back image is tapped.
 */
package com.fenvofen.mall.transcript.ui;

import android.os.Bundle;
import android.view.View;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.transcript.R;

public class InfoActivitiy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_info_activitiy);
        initView();
    }

    private void initView() {
        // The header's back image closes the screen with finish().
        findViewById(R.id.header_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
