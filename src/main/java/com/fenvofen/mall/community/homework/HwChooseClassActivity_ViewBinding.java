/*
 * Binds HwChooseClassActivity's four @BindView fields to views found by id and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view and passes it
 * to the two-argument constructor, which does the lookups. Utils.findRequiredViewAsType throws if
 * a required view is absent or of another type.
 */
package com.fenvofen.mall.community.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class HwChooseClassActivity_ViewBinding implements Unbinder {
  private HwChooseClassActivity target;

  @UiThread
  public HwChooseClassActivity_ViewBinding(HwChooseClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HwChooseClassActivity_ViewBinding(HwChooseClassActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HwChooseClassActivity target = this.target;
    // A second unbind throws, since the first call nulls target; the view fields are then nulled
    // so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mProgressLayout = null;
    target.mTvBack = null;
    target.mTvFinish = null;
  }
}
