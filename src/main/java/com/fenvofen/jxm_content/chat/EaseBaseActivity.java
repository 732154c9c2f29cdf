package com.fenvofen.jxm_content.chat;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 聊天模块弹窗式页面的基类：标题栏返回键关闭本页
 */
public class EaseBaseActivity extends AppCompatActivity {

    public void back(View view) {
        finish();
    }
}
