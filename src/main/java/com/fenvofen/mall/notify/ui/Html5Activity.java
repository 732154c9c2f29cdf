package com.fenvofen.mall.notify.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.notify.R;

/**
 * Shows a web page (url) or, with isContent, the HTML text of an article.
 */
public class Html5Activity extends BaseActivity {

    public static void newInstance(Context context, String url, String title) {
        newInstance(context, url, title, false);
    }

    public static void newInstance(Context context, String url, String title, boolean isContent) {
        Intent intent = new Intent(context, Html5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isContent", isContent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_html5);
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        String url = getIntent().getStringExtra("url");
        if (getIntent().getBooleanExtra("isContent", false)) {
            webView.loadDataWithBaseURL(null, url == null ? "" : url, "text/html", "UTF-8", null);
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }
}
