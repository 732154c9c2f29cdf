/*
 * Loads a fixed share page in a WebView with JavaScript enabled and offers sharing through a
 * bottom popup. The popup opens either from the title-bar share button or when the page navigates
 * to a URL containing "jxmShareAction". initPopupWindow builds the popup and the preset link
 * content once. Showing the popup dims the window to half alpha, and the dismiss listener restores
 * full alpha.
 */
package com.fenvofen.mall.community.ui;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.wxapi.WXBasicHelp;
import com.fenvofen.mall.forum.entity.WxEntityUrl;

public class SimpleWebActivity extends BaseActivity {

    private AbActivity mContext;
    private View mIvShareWx;
    private View mIvShareMoment;
    private View mTvCancel;
    private PopupWindow mPopupWindow;
    /**
     * Used only as the anchor whose window the popup is shown in.
     */
    private View mMLlMain;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_simple_web);
        mContext = this;
        mWebView = (WebView) findViewById(R.id.web_view);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.recommend_to_friend);
        WindowsUtil.setDefaultTextRightView(this, R.string.share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
        mMLlMain = findViewById(R.id.ll_main);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        mWebView.loadUrl("http://www.school-app.example/appguide/share.html");
        //包含 jxmShareAction 的 url 表示让 app 弹出分享的 dialog
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels that navigation, so the page stays put and only the popup
                // opens; any other URL goes to the default handling.
                if (url.contains("jxmShareAction")) {
                    showPopupWindow();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // mPopupWindow must exist before showPopupWindow runs. Both triggers fire only after
        // onCreate returns, so building it here is early enough.
        initPopupWindow();
    }

    private void initPopupWindow() {
        //打开请求焦点
        View popupMenuView = getLayoutInflater().inflate(R.layout.popup_share_app, null);
        // The last argument makes the popup focusable, so it takes input focus while shown.
        mPopupWindow = new PopupWindow(popupMenuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set together with outside-touchable, so a tap outside the
        // popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Runs on every way the popup closes, including cancel, an outside tap or back, so
                // the dimming from showPopupWindow is always undone.
                WindowManager.LayoutParams wlBackground
                        = getWindow().getAttributes();
                wlBackground.alpha = 1f;
                getWindow().setAttributes(wlBackground);
            }
        });

        //获取自定义布局的子控件
        mIvShareWx = popupMenuView.findViewById(R.id.iv_share_wx);
        mIvShareMoment = popupMenuView.findViewById(R.id.iv_share_moment);
        mTvCancel = popupMenuView.findViewById(R.id.tv_cancel);

        // Built once and shared by both share buttons, so title, description, link and icon are
        // identical for the two targets.
        final WxEntityUrl enrul = new WxEntityUrl();
        enrul.url = "http://www.school-app.example/appguide/share_wx.html";
        enrul.title = "我正在用“家校美”APP做家校沟通！";
        enrul.description = "“家校美”用来家校沟通，好用到口碑炸裂，你们学校难道还没开始用它？？";
        enrul.bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_origin);

        mIvShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two share buttons differ only in this last argument: 0 here and 1 for the
                // moment button.
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 0);
            }
        });
        mIvShareMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 1);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses; the dismiss listener then restores the window alpha.
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Places the popup at the bottom of the anchor's window with no offset, then lowers the
     * activity window alpha from 1 to 0.5.
     */
    private void showPopupWindow() {
        mPopupWindow.showAtLocation(mMLlMain, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams wlBackground
                = getWindow().getAttributes();
        wlBackground.alpha = 0.5f;
        getWindow().setAttributes(wlBackground);
    }

}
