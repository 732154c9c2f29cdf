/*
 * Binds and releases the three views that FindNearlyFriFragment declares with @BindView, following
 * the ButterKnife Unbinder contract.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;

public class FindNearlyFriFragment_ViewBinding implements Unbinder {
  private FindNearlyFriFragment target;

  @UiThread
  public FindNearlyFriFragment_ViewBinding(FindNearlyFriFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws when the layout is
    // bound.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNearlyFriFragment target = this.target;
    // A second unbind throws because the target is already cleared. The fields are nulled so the
    // fragment keeps no references to the destroyed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
    target.llMenu = null;
  }
}
