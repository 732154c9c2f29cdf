/*
 * Displays a server-hosted discount page in a WebView with JavaScript turned on. Each message the
 * page writes to the JavaScript console becomes navigation: the message text is passed as the
 * goods id to the e-business detail screen.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class MallH5Activity extends BaseActivity {
    private static final String TAG = "MallH5Activity";
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.webview_acty);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.mall_discount);
        // The chrome client is set before loadUrl so that console output from the first page load
        // is caught.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onConsoleMessage: " + consoleMessage.messageLevel() + " msg:" + consoleMessage.message());
                }
                // the page reports the selected goods id through a console message
                Bundle bundle = new Bundle();
                // Every console message, whatever its level, opens a detail screen, and the raw
                // message text becomes the goodsid value.
                bundle.putString("goodsid",consoleMessage.message());
                openActivity(EBusniessDetailAct.class,bundle);
                return super.onConsoleMessage(consoleMessage);
            }
        });
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the page to produce console messages at all.
        webSettings.setJavaScriptEnabled(true);
        webview.loadUrl(Constant.SERVER_ADDRESS + "mall/discount_h5.do");
    }
}
