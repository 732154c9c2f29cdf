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
 * Binds the MyOrderListActy views by id (ButterKnife's generated form).
 */
public class MyOrderListActy_ViewBinding implements Unbinder {
  private MyOrderListActy target;

  @UiThread
  public MyOrderListActy_ViewBinding(MyOrderListActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderListActy_ViewBinding(MyOrderListActy target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvOrderlist = Utils.findRequiredViewAsType(source, R.id.rv_orderlist, "field 'mRvOrderlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.mRvOrderlist = null;
  }
}
