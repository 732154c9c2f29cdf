package com.fenvofen.fulanwidget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * 网页视频全屏：全屏时把视频 View 盖在窗口上并回调 closeBar，退出全屏时移除并回调 showBar。
 */
public class FullChromeVIew extends WebChromeClient {
    private final Activity activity;
    private final ShowBottomBarLinstenr linstenr;
    private View customView;
    private CustomViewCallback customViewCallback;

    public FullChromeVIew(Activity activity, ShowBottomBarLinstenr linstenr) {
        this.activity = activity;
        this.linstenr = linstenr;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (linstenr != null) {
            linstenr.closeBar();
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        if (linstenr != null) {
            linstenr.showBar();
        }
    }

    public interface ShowBottomBarLinstenr {
        void showBar();

        void closeBar();
    }
}
