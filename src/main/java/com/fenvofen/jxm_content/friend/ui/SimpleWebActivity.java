/*
 * Shows a web page that recommends the app and offers sharing, both from a title-bar button and
 * from links inside the page. Either route calls RouterUtils.shareToOther with the activity's
 * fragment manager.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.jxm_content.R;
import com.fenvofen.service.RouterUtils;

public class SimpleWebActivity extends AbActivity {
    private WebView mWebView;
    private AbActivity mContext;
    private View mMLlMain;
    private View mTvCancel;
    private View mIvShareWx;
    private View mIvShareMoment;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_activity_simple_web);
        mContext = this;
        mWebView = (WebView) findViewById(R.id.web_view);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.jxm_content_recommend_to_friend);
        // The right-hand title text serves as the share button.
        WindowsUtil.setDefaultTextRightView(this, R.string.jxm_content_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.getInstance().shareToOther(getSupportFragmentManager(), null);
            }
        });
        mMLlMain = findViewById(R.id.ll_main);
        // JavaScript is on for the loaded page; share requests from the page arrive as URL loads
        // handled below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://www.app-guide.example/appguide/share.html");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isIntercept = true;
                if (url.contains("jxmShareAction")) {
                    RouterUtils.getInstance().shareToOther(getSupportFragmentManager(), null);
                } else {
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }

                return isIntercept;
            }
        });

    }
}
