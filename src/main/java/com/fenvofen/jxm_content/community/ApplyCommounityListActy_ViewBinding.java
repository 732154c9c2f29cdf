/*
 * Binds the activity's list view and progress layout by resource ID and clears them on unbind;
 * ButterKnife.bind(this) in onCreate reaches this class.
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

public class ApplyCommounityListActy_ViewBinding implements Unbinder {
  private ApplyCommounityListActy target;

  @UiThread
  public ApplyCommounityListActy_ViewBinding(ApplyCommounityListActy target) {
    // With no source given, lookups run against the window's decor view, so the content layout has
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCommounityListActy_ViewBinding(ApplyCommounityListActy target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or holds another view type, naming the field in the
    // message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCommounityListActy target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
