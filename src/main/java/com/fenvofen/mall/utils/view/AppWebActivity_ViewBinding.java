package com.fenvofen.mall.utils.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class AppWebActivity_ViewBinding implements Unbinder {
  private AppWebActivity target;

  @UiThread
  public AppWebActivity_ViewBinding(AppWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppWebActivity_ViewBinding(AppWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
