/*
 * Binds the activity's list view and progress layout fields from its inflated layout and clears
 * them again on unbind.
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

public class CommulityNotifyActy_ViewBinding implements Unbinder {
  private CommulityNotifyActy target;

  @UiThread
  public CommulityNotifyActy_ViewBinding(CommulityNotifyActy target) {
    // Without a source view, lookups search the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommulityNotifyActy_ViewBinding(CommulityNotifyActy target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommulityNotifyActy target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
