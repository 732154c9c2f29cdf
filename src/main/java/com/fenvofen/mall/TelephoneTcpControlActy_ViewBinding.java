/*
 * Binds TelephoneTcpControlActy.switchBtn to the R.id.switch_btn view. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType throws if the view is
 * missing or is not a SwitchButton. unbind clears the field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.fenvofen.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.utils.view.SwitchButton;

public class TelephoneTcpControlActy_ViewBinding implements Unbinder {
  private TelephoneTcpControlActy target;

  @UiThread
  public TelephoneTcpControlActy_ViewBinding(TelephoneTcpControlActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelephoneTcpControlActy_ViewBinding(TelephoneTcpControlActy target, View source) {
    this.target = target;

    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelephoneTcpControlActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBtn = null;
  }
}
