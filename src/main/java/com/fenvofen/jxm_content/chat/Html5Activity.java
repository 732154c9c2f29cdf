package com.fenvofen.jxm_content.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_content.R;

/**
 * 用 WebView 打开一个网页（积分说明、积分规则），标题显示在 toolbar 上。
 */
public class Html5Activity extends BaseActivity {

    public static void newInstance(Context context, String url, String title) {
        Intent intent = new Intent(context, Html5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_html5);
        initToolbar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.center_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
