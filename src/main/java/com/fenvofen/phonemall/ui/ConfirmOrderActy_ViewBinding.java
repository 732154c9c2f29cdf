/*
 * Connects the activity's view fields to views in its layout by id, and lets them be cleared
 * again. The constructor looks each view up as required, so a missing id or wrong type fails at
 * once with the field's name in the message; unbind nulls the same fourteen fields and drops its
 * reference to the activity, and calling it a second time throws.
 */
package com.fenvofen.phonemall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.phonemall.R;

/**
 * Implements ButterKnife's Unbinder, so the object returned from ButterKnife.bind can later
 * release the activity's views.
 */
public class ConfirmOrderActy_ViewBinding implements Unbinder {
  private ConfirmOrderActy target;

  @UiThread
  public ConfirmOrderActy_ViewBinding(ConfirmOrderActy target) {
    // Uses the window's decor view as the root, so every id is searched in the whole content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActy_ViewBinding(ConfirmOrderActy target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the error.
    target.mHaveAddress = Utils.findRequiredViewAsType(source, R.id.have_address, "field 'mHaveAddress'", RelativeLayout.class);
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'mAddressName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetail'", TextView.class);
    target.mNoAddress = Utils.findRequiredViewAsType(source, R.id.no_address, "field 'mNoAddress'", RelativeLayout.class);
    target.mSumIncrease = Utils.findRequiredViewAsType(source, R.id.sum_increase, "field 'mSumIncrease'", ImageView.class);
    target.mGoodsSum = Utils.findRequiredViewAsType(source, R.id.goods_sum, "field 'mGoodsSum'", TextView.class);
    target.mSumAdd = Utils.findRequiredViewAsType(source, R.id.sum_add, "field 'mSumAdd'", ImageView.class);
    target.mRlChoosepay = Utils.findRequiredViewAsType(source, R.id.rl_choosepay, "field 'mRlChoosepay'", RelativeLayout.class);
    target.mTvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'mTvPayway'", TextView.class);
    target.mSubmitOrder = Utils.findRequiredViewAsType(source, R.id.submit_order, "field 'mSubmitOrder'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mTvtotaldes = Utils.findRequiredViewAsType(source, R.id.tv_totaldes, "field 'mTvtotaldes'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActy target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHaveAddress = null;
    target.mAddressName = null;
    target.mPhone = null;
    target.mAddressDetail = null;
    target.mNoAddress = null;
    target.mSumIncrease = null;
    target.mGoodsSum = null;
    target.mSumAdd = null;
    target.mRlChoosepay = null;
    target.mTvPayway = null;
    target.mSubmitOrder = null;
    target.mLayoutBottom = null;
    target.mTvtotaldes = null;
    target.mRoot = null;
  }
}
