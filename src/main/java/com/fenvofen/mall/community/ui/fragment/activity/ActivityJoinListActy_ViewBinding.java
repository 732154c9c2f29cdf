/*
 * Generated ButterKnife binder that fills the join list screen's list view and progress layout
 * from its content and clears both on unbind.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class ActivityJoinListActy_ViewBinding implements Unbinder {
  private ActivityJoinListActy target;

  @UiThread
  public ActivityJoinListActy_ViewBinding(ActivityJoinListActy target) {
    // Searches the window's decor view, so the ids are found only after the layout is set, as
    // onCreate does with setAbContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityJoinListActy_ViewBinding(ActivityJoinListActy target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJoinListActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
