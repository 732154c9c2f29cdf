/*
 * Binds BaseFourmListFragment's list view and progress layout by id from an inflated view, and
 * clears them on unbind.
 */
package com.fenvofen.mall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class BaseFourmListFragment_ViewBinding implements Unbinder {
  private BaseFourmListFragment target;

  @UiThread
  public BaseFourmListFragment_ViewBinding(BaseFourmListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these ids stops at bind time.
    target.forumListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'forumListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFourmListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forumListView = null;
    target.progressLayout = null;
  }
}
