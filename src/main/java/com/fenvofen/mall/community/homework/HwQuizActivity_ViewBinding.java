/*
 * Connects the quiz activity's list and progress-layout fields to views found by id under a root
 * view, and clears them on unbind. Each lookup requires the id to resolve to a view of the
 * declared type.
 */
package com.fenvofen.mall.community.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class HwQuizActivity_ViewBinding implements Unbinder {
  private HwQuizActivity target;

  @UiThread
  public HwQuizActivity_ViewBinding(HwQuizActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HwQuizActivity_ViewBinding(HwQuizActivity target, View source) {
    this.target = target;

    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HwQuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of touching the activity
    // again.
    this.target = null;

    target.mLvPtr = null;
    target.mProgressLayout = null;
  }
}
