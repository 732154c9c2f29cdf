/*
 * Binds the pull list and the add-phone text view of a ReceiveControlActivity to its fields
 * through ButterKnife lookups, and sets both fields back to null on unbind.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class ReceiveControlActivity_ViewBinding implements Unbinder {
  private ReceiveControlActivity target;

  @UiThread
  public ReceiveControlActivity_ViewBinding(ReceiveControlActivity target) {
    // The one-argument form searches the activity's whole window by using its decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveControlActivity_ViewBinding(ReceiveControlActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is of another class, and the
    // error names the field.
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mTvAddControlPhone = Utils.findRequiredViewAsType(source, R.id.tv_add_control_phone, "field 'mTvAddControlPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveControlActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPtr = null;
    target.mTvAddControlPhone = null;
  }
}
