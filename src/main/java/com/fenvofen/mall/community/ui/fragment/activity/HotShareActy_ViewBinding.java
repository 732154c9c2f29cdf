/*
 * Connects HotShareActy's list and progress-layout fields to their views and clears them again on
 * unbind. ButterKnife.bind(activity) reaches this class by the activity's class name plus
 * "_ViewBinding".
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

public class HotShareActy_ViewBinding implements Unbinder {
  private HotShareActy target;

  @UiThread
  public HotShareActy_ViewBinding(HotShareActy target) {
    // Searches the whole window's decor view, so the content view must be set before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotShareActy_ViewBinding(HotShareActy target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or holds a view of another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShareActy target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
