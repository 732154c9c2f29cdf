package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.ui.iview.CustWebView;

public class GoodsDetailRich_ViewBinding implements Unbinder {
    private GoodsDetailRich target;

    @UiThread
    public GoodsDetailRich_ViewBinding(GoodsDetailRich target, View source) {
        this.target = target;
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", CustWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailRich target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webview = null;
    }
}
