/*
 * Binds the activity's list view and progress layout by id, searching the window's decor view or a
 * given root, and stores them in its fields. unbind nulls both fields and may run once; a second
 * call throws IllegalStateException.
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

public class StudyDataActivity_ViewBinding implements Unbinder {
  private StudyDataActivity target;

  @UiThread
  public StudyDataActivity_ViewBinding(StudyDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyDataActivity_ViewBinding(StudyDataActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type, using the quoted field name in
    // the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
