package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

/**
 * Binds the fragment's list, progress layout and menu container from the given root view.
 */
public class FindNearlyFriFragment_ViewBinding implements Unbinder {
  private FindNearlyFriFragment target;

  @UiThread
  public FindNearlyFriFragment_ViewBinding(FindNearlyFriFragment target, View source) {
    this.target = target;

    // Lookups throw when an id is absent or the view has a different type, so layout and fields
    // must match.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNearlyFriFragment target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
    target.llMenu = null;
  }
}
