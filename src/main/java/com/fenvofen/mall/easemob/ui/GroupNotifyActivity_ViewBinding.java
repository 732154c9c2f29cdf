/*
 * Binds the list view and the progress layout of a GroupNotifyActivity by id and clears them on
 * unbind(); a missing id or a view of another type makes construction throw an
 * IllegalStateException.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class GroupNotifyActivity_ViewBinding implements Unbinder {
  private GroupNotifyActivity target;

  @UiThread
  public GroupNotifyActivity_ViewBinding(GroupNotifyActivity target) {
    // Searches from the window's decor view, so the ids are found anywhere in the activity's view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNotifyActivity_ViewBinding(GroupNotifyActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNotifyActivity target = this.target;
    // Guards against a second call, so unbind() succeeds once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
