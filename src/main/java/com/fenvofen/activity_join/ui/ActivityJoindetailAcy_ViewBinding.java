/*
 * Looks up each view of the detail screen by id, assigns it to the matching field of
 * ActivityJoindetailAcy, and clears those fields on unbind.
 */
package com.fenvofen.activity_join.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.activity_join.R;

public class ActivityJoindetailAcy_ViewBinding implements Unbinder {
  private ActivityJoindetailAcy target;

  @UiThread
  public ActivityJoindetailAcy_ViewBinding(ActivityJoindetailAcy target) {
    // With only the activity given, views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityJoindetailAcy_ViewBinding(ActivityJoindetailAcy target, View source) {
    this.target = target;

    // A required lookup fails with an exception that names the field when the layout lacks the id,
    // so a missing view shows up at bind time rather than as a later null.
    target.mTv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTv_join'", TextView.class);
    target.mTv_no_join = Utils.findRequiredViewAsType(source, R.id.tv_no_join, "field 'mTv_no_join'", TextView.class);
    target.mView_no = Utils.findRequiredView(source, R.id.view_no, "field 'mView_no'");
    target.mView_yes = Utils.findRequiredView(source, R.id.view_yes, "field 'mView_yes'");
    target.mRv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRv_detail'", RecyclerView.class);
    target.mImg_no_content = Utils.findRequiredViewAsType(source, R.id.img_no_content, "field 'mImg_no_content'", ImageView.class);
    target.view11 = Utils.findRequiredView(source, R.id.view11, "field 'view11'");
    target.view12 = Utils.findRequiredView(source, R.id.view12, "field 'view12'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJoindetailAcy target = this.target;
    // A second unbind throws instead of clearing twice. Nulling target first makes any later call
    // fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_join = null;
    target.mTv_no_join = null;
    target.mView_no = null;
    target.mView_yes = null;
    target.mRv_detail = null;
    target.mImg_no_content = null;
    target.view11 = null;
    target.view12 = null;
  }
}
