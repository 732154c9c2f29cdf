/*
 * Assigns the sign-list activity's tab layout, list and progress-layout fields from views found by
 * id under a root view, and nulls all three on unbind. Each lookup requires the id to resolve to a
 * view of the declared type.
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HwSignListActivity_ViewBinding implements Unbinder {
  private HwSignListActivity target;

  @UiThread
  public HwSignListActivity_ViewBinding(HwSignListActivity target) {
    // The decor view is used as root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HwSignListActivity_ViewBinding(HwSignListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HwSignListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a second unbind throws IllegalStateException
    // rather than reaching the activity again.
    this.target = null;

    target.mTabLayout = null;
    target.mLvPtr = null;
    target.mProgressLayout = null;
  }
}
