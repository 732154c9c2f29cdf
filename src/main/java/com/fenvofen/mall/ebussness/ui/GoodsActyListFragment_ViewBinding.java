/*
 * Connects the four bound view fields of GoodsActyListFragment to views in its inflated layout,
 * and clears them again. The constructor looks up each view by id in source and assigns it to the
 * target. A view that is missing or of the wrong type makes the lookup fail with a message naming
 * the field. unbind nulls the same four fields and forgets the target, so the fragment no longer
 * holds those views.
 */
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

public class GoodsActyListFragment_ViewBinding implements Unbinder {
  private GoodsActyListFragment target;

  @UiThread
  public GoodsActyListFragment_ViewBinding(GoodsActyListFragment target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.goods_gridlist, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_container, "field 'loadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsActyListFragment target = this.target;
    // Guards against a second unbind; the target reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mGridView = null;
    target.progressLayout = null;
    target.loadMoreContainer = null;
  }
}
