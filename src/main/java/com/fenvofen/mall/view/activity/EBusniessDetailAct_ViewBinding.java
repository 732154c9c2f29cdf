/*
 * Connects EBusniessDetailAct's fields and click handlers to its layout. The constructor looks up
 * each view in the source view and assigns it to the activity. The cart, add-to-cart, pay and back
 * views get listeners that call the matching activity method. unbind nulls the fields, detaches
 * those listeners and throws if called twice.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class EBusniessDetailAct_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a repeated call.
   */
  private EBusniessDetailAct target;

  /**
   * These four fields keep the views that received listeners so unbind can detach them. backView
   * is the only reference to the back button, because the activity has no field for it.
   */
  private View cartView;

  private View addCartView;

  private View toPayView;

  private View backView;

  @UiThread
  public EBusniessDetailAct_ViewBinding(EBusniessDetailAct target) {
    // The decor view is the lookup root, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBusniessDetailAct_ViewBinding(final EBusniessDetailAct target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The cart view is both stored in a field and given a click listener; the description names
    // both bindings for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.cart, "field 'cart' and method 'cart'");
    target.cart = Utils.castView(view, R.id.cart, "field 'cart'", ImageView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addToCart, "field 'tvAddToCart' and method 'addCart'");
    target.tvAddToCart = Utils.castView(view, R.id.tv_addToCart, "field 'tvAddToCart'", TextView.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toPay, "field 'tvToPay' and method 'tv_pay'");
    target.tvToPay = Utils.castView(view, R.id.tv_toPay, "field 'tvToPay'", TextView.class);
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_pay(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cartCount, "field 'tvCartCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The back button is bound only to backfinish2, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.back1, "method 'backfinish2'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backfinish2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EBusniessDetailAct target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cart = null;
    target.tvAddToCart = null;
    target.tvToPay = null;
    target.tvCartCount = null;
    target.container = null;

    // Listeners are cleared before the references are dropped, so no later tap reaches the
    // activity.
    cartView.setOnClickListener(null);
    cartView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
