/*
 * Provides ButterKnife's binding for CallCustomersActy. The constructor looks up each bound view
 * by id in a source view and assigns it straight to the activity's fields. unbind nulls the same
 * fields and clears target, so a second unbind throws.
 */
package com.fenvofen.phonemall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.phonemall.R;

public class CallCustomersActy_ViewBinding implements Unbinder {
  private CallCustomersActy target;

  @UiThread
  public CallCustomersActy_ViewBinding(CallCustomersActy target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallCustomersActy_ViewBinding(CallCustomersActy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given type. The
    // quoted field name goes into that error message.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mTvOrderDate'", TextView.class);
    target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'mEdtReason'", EditText.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallCustomersActy target = this.target;
    // A null target means unbind already ran; clearing it next is what makes a repeated call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.mTvOrderDate = null;
    target.mTvOrderCount = null;
    target.mTvOrderPrice = null;
    target.mCard = null;
    target.mEdtReason = null;
    target.mBtnCommit = null;
    target.mLlBtn = null;
    target.mRoot = null;
  }
}
