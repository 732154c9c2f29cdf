/*
 * Looks up the list and the progress layout of GoodsCommentListFragment by id in its inflated view
 * and assigns them to the fragment's fields; unbind clears both fields and drops the target. The
 * fragment keeps this object as its Unbinder and calls unbind in onDestroyView. A second unbind
 * throws IllegalStateException.
 */
package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class GoodsCommentListFragment_ViewBinding implements Unbinder {
  private GoodsCommentListFragment target;

  @UiThread
  public GoodsCommentListFragment_ViewBinding(GoodsCommentListFragment target, View source) {
    this.target = target;

    target.mAbPullListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mAbPullListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbPullListView = null;
    target.progressLayout = null;
  }
}
