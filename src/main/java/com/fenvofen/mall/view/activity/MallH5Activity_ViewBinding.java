package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class MallH5Activity_ViewBinding implements Unbinder {
  private MallH5Activity target;

  @UiThread
  public MallH5Activity_ViewBinding(MallH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallH5Activity_ViewBinding(MallH5Activity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
