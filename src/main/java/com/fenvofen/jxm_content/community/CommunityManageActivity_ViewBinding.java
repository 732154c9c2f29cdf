/*
 * Binds CommunityManageActivity's pull list and progress layout by id and clears them on unbind.
 * The one-argument constructor searches the window's whole decor view.
 */
package com.fenvofen.jxm_content.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;

public class CommunityManageActivity_ViewBinding implements Unbinder {
  private CommunityManageActivity target;

  @UiThread
  public CommunityManageActivity_ViewBinding(CommunityManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityManageActivity_ViewBinding(CommunityManageActivity target, View source) {
    this.target = target;

    // Both views are required. A missing id or a wrong view type throws an exception naming the
    // field.
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityManageActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPtr = null;
    target.mProgressLayout = null;
  }
}
