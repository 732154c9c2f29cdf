package com.fenvofen.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.utils.UserUtils;
import com.mrzhang.componentservice.R;

/**
 * 退出登录提示（对话框样式）。"type"：1 退出登录，2 登录已失效。
 * 点“确定”（或返回）清除登录信息并回到登录页。
 */
public class WithdrawalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_activity_withdrawal);
        setFinishOnTouchOutside(false);
        TextView message = (TextView) findViewById(R.id.tv_withdrawal_message);
        message.setText(getIntent().getIntExtra("type", 1) == 2 ? R.string.com_withdrawal_timeout : R.string.com_withdrawal_logout);
        findViewById(R.id.tv_withdrawal_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        UserUtils.userloginOut(this);
        finish();
    }
}
