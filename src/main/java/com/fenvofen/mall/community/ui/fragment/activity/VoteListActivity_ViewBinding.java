/*
 * Binds VoteListActivity's list view and progress layout by id. The one-argument constructor
 * searches the activity's decor view, so the content layout must already be set when binding
 * happens. unbind nulls both fields and throws if it is called a second time.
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

public class VoteListActivity_ViewBinding implements Unbinder {
  private VoteListActivity target;

  @UiThread
  public VoteListActivity_ViewBinding(VoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteListActivity_ViewBinding(VoteListActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view found has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
