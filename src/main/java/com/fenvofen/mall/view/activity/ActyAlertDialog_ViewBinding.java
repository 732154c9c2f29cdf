package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ActyAlertDialog_ViewBinding implements Unbinder {
  private ActyAlertDialog target;

  @UiThread
  public ActyAlertDialog_ViewBinding(ActyAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActyAlertDialog_ViewBinding(ActyAlertDialog target, View source) {
    this.target = target;

    target.ivActyView = Utils.findRequiredViewAsType(source, R.id.iv_acty_view, "field 'ivActyView'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActyAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActyView = null;
    target.ivClose = null;
  }
}
