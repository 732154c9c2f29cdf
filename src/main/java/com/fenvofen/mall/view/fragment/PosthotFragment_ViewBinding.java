/*
 * Binds a PosthotFragment's goods list and progress layout. The views are looked up by id under a
 * given root view and stored in the fragment's fields. unbind clears those fields and can run only
 * once.
 */
package com.fenvofen.mall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.xrecyclerview.XRecyclerView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class PosthotFragment_ViewBinding implements Unbinder {
  private PosthotFragment target;

  @UiThread
  public PosthotFragment_ViewBinding(PosthotFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout without these views fails here rather than later.
    target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_RecyclerView, "field 'goodsRecyclerView'", XRecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosthotFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsRecyclerView = null;
    target.progressLayout = null;
  }
}
