package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.GridViewWithHeaderAndFooter;
import com.fenvofen.mall.utils.view.LoadMoreGridViewContainer;
import com.fenvofen.fulanwidget.ProgressLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  @UiThread
  public GoodsListFragment_ViewBinding(GoodsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch fails when the view is bound.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.goods_gridlist, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_container, "field 'loadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  @CallSuper public void unbind() {
    // Clearing target first makes a second unbind call throw instead of passing silently.
    GoodsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the fragment no longer holds the old view tree.
    target.mPtrFrameLayout = null;
    target.mGridView = null;
    target.progressLayout = null;
    target.loadMoreContainer = null;
  }
}
