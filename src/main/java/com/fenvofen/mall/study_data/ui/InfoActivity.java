package com.fenvofen.mall.study_data.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.study_data.R;

/**
 * 显示一个网页（如网页端操作指南）。
 */
public class InfoActivity extends BaseActivity {

    public static void newInstance(Context context, String url, String title) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.std_activity_info);
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
