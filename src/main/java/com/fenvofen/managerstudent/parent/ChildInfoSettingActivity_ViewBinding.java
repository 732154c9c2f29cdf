/*
 * Finds the activity's pull-to-refresh list and progress layout under its window and assigns them
 * to the activity's fields. unbind sets both back to null and may run only once.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.managerstudent.R;

public class ChildInfoSettingActivity_ViewBinding implements Unbinder {
  private ChildInfoSettingActivity target;

  @UiThread
  public ChildInfoSettingActivity_ViewBinding(ChildInfoSettingActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildInfoSettingActivity_ViewBinding(ChildInfoSettingActivity target, View source) {
    this.target = target;

    // If an id is missing or the view has another type, findRequiredViewAsType throws, and the
    // message names the field.
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildInfoSettingActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPtr = null;
    target.mProgressLayout = null;
  }
}
