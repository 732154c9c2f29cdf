package com.fenvofen.phonemall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.phonemall.R;

/**
 * Binds the GoodsListActy views by id (ButterKnife's generated form).
 */
public class GoodsListActy_ViewBinding implements Unbinder {
  private GoodsListActy target;

  @UiThread
  public GoodsListActy_ViewBinding(GoodsListActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActy_ViewBinding(GoodsListActy target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvGoodslist = Utils.findRequiredViewAsType(source, R.id.rv_goodslist, "field 'mRvGoodslist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.mRvGoodslist = null;
  }
}
