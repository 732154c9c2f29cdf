/*
 * Binds ResultActy's four view fields by resource id and clears them again in unbind. The
 * one-argument constructor looks the views up in the activity window's decor view.
 */
package com.fenvofen.phonemall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.phonemall.R;

public class ResultActy_ViewBinding implements Unbinder {
  private ResultActy target;

  @UiThread
  public ResultActy_ViewBinding(ResultActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActy_ViewBinding(ResultActy target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type; the quoted field name is used in that
    // error message.
    target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'mTvRealPrice'", TextView.class);
    target.mLlPriceBuyphone = Utils.findRequiredViewAsType(source, R.id.ll_price_buyphone, "field 'mLlPriceBuyphone'", LinearLayout.class);
    target.mTvDesResult = Utils.findRequiredViewAsType(source, R.id.tv_des_result, "field 'mTvDesResult'", TextView.class);
    target.mTvTurnother = Utils.findRequiredViewAsType(source, R.id.tv_turnother, "field 'mTvTurnother'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActy target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so
    // this binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRealPrice = null;
    target.mLlPriceBuyphone = null;
    target.mTvDesResult = null;
    target.mTvTurnother = null;
  }
}
