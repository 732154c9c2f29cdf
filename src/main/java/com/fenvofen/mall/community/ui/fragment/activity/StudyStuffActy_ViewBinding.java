/*
 * Finds StudyStuffActy's list view and progress layout by id and stores them in the activity's
 * fields; unbind clears both fields and drops the activity reference.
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

public class StudyStuffActy_ViewBinding implements Unbinder {
  private StudyStuffActy target;

  @UiThread
  public StudyStuffActy_ViewBinding(StudyStuffActy target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyStuffActy_ViewBinding(StudyStuffActy target, View source) {
    this.target = target;

    // Both lookups are required and also check the view's type, so the layout must provide these
    // ids with these view classes.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyStuffActy target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
