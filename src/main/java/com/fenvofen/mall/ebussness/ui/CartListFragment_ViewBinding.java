/*
 * Connects CartListFragment's layout to its fields and click handlers through ButterKnife. The
 * constructor looks up each required view in source, casts it to the field's type and assigns it.
 * It attaches click listeners that call goToDeleteAll, goToTempOrdersForAdress and finishBack.
 * unbind reverses all of this and must be called at most once.
 */
package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class CartListFragment_ViewBinding implements Unbinder {
  private CartListFragment target;

  /**
   * Each click-bound view is held so unbind can remove its listener.
   */
  private View view2131298260;

  private View view2131298451;

  private View view2131296379;

  @UiThread
  public CartListFragment_ViewBinding(final CartListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted description goes into the message.
    target.checkboxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkboxAll'", ImageView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", LinearLayout.class);
    target.ll_checkall = Utils.findRequiredViewAsType(source, R.id.ll_checkall, "field 'll_checkall'", LinearLayout.class);
    // A single lookup supplies both the tv_deleteAll field and the view for its click method.
    view = Utils.findRequiredView(source, R.id.tv_deleteAll, "field 'tv_deleteAll' and method 'goToDeleteAll'");
    target.tv_deleteAll = Utils.castView(view, R.id.tv_deleteAll, "field 'tv_deleteAll'", TextView.class);
    view2131298260 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDeleteAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payMoneyTotal, "field 'tv_payMoneyTotal' and method 'goToTempOrdersForAdress'");
    target.tv_payMoneyTotal = Utils.castView(view, R.id.tv_payMoneyTotal, "field 'tv_payMoneyTotal'", TextView.class);
    view2131298451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTempOrdersForAdress(p0);
      }
    });
    // The back view has a click method but no field, so it is only kept for unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'finishBack'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartListFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxAll = null;
    target.totalPrice = null;
    target.mListView = null;
    target.progressLayout = null;
    target.bottom_bar = null;
    target.ll_checkall = null;
    target.tv_deleteAll = null;
    target.tv_payMoneyTotal = null;

    // Removing the listeners drops their references to the fragment held through target.
    view2131298260.setOnClickListener(null);
    view2131298260 = null;
    view2131298451.setOnClickListener(null);
    view2131298451 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
