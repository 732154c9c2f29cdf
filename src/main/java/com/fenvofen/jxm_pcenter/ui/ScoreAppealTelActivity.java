package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;

/**
 * 电话申诉 / 客服热线：显示客服电话，点击拨号
 */
public class ScoreAppealTelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_appeal_tel);
        initToolbar(R.id.toolbar, true);
        String des = getIntent().getStringExtra("des");
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText(TextUtils.isEmpty(des) ? getTitle() : des);
        final TextView tel = (TextView) findViewById(R.id.tv_tel);
        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.getText().toString())));
            }
        });
    }
}
