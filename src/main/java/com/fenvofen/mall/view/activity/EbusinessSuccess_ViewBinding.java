/*
 * Attaches EbusinessSuccess's one click handler. The constructor finds the tv_gosomewhere view and
 * routes its debounced clicks to goSomeWhere. It keeps that view so unbind can remove the
 * listener, and a second unbind throws.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class EbusinessSuccess_ViewBinding implements Unbinder {
  private EbusinessSuccess target;

  private View goSomeWhereView;

  @UiThread
  public EbusinessSuccess_ViewBinding(EbusinessSuccess target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EbusinessSuccess_ViewBinding(final EbusinessSuccess target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_gosomewhere, "method 'goSomeWhere'");
    goSomeWhereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSomeWhere(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks and clears the field directly; after this, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    goSomeWhereView.setOnClickListener(null);
    goSomeWhereView = null;
  }
}
