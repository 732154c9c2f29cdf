/*
 * Connects the fields of an order row holder to views found by id inside a row view, and releases
 * them on unbind. Each lookup is required and typed, and the quoted field name identifies the
 * field in the error raised when a view is absent. unbind may run once; it nulls every field and
 * rejects a second call.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.childgoodsListView = Utils.findRequiredViewAsType(source, R.id.childgoodsListView, "field 'childgoodsListView'", NoScrollListView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_orderCount, "field 'tvOrderCount'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderYunfei = Utils.findRequiredViewAsType(source, R.id.tv_orderYunfei, "field 'tvOrderYunfei'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
    target.tvOrderCancleable = Utils.findRequiredViewAsType(source, R.id.tv_orderCancleable, "field 'tvOrderCancleable'", TextView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tv_toPay, "field 'tvToPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the holder no longer keeps the row's views.
    target.childgoodsListView = null;
    target.tvOrderCount = null;
    target.tvOrderPrice = null;
    target.tvOrderYunfei = null;
    target.tvOrderState = null;
    target.tvOrderCancleable = null;
    target.tvToPay = null;
  }
}
