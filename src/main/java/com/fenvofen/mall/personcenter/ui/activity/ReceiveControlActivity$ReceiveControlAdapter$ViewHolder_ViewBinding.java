/*
 * Binds the single phone-number TextView of a ReceiveControlActivity row into its view holder and
 * clears it on unbind. A second unbind throws because target is already null.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ReceiveControlActivity$ReceiveControlAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiveControlActivity.ReceiveControlAdapter.ViewHolder target;

  @UiThread
  public ReceiveControlActivity$ReceiveControlAdapter$ViewHolder_ViewBinding(
      ReceiveControlActivity.ReceiveControlAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the row layout lacks tv_phone_number or that view is not a TextView.
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveControlActivity.ReceiveControlAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhoneNumber = null;
  }
}
