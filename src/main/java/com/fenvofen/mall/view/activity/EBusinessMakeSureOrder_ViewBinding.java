/*
 * Connects an EBusinessMakeSureOrder activity's fields and click handlers to the views in its
 * layout. The constructor finds each view by id inside the source view, casts it to the field's
 * type and assigns it to the activity. Four views also get click listeners that forward to the
 * activity's handler methods. unbind then nulls every bound field on the activity and detaches
 * those listeners, and a second call throws. The activity's fields are therefore usable only
 * between the constructor and unbind.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.utils.view.SwitchButton;

public class EBusinessMakeSureOrder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
   * repeated call.
   */
  private EBusinessMakeSureOrder target;

  /**
   * This and the next three fields keep each view that received a click listener so unbind can
   * detach it; tvPayMoneyTotalView is the only way to reach its view, since the activity has no
   * field for it.
   */
  private View llGoAdressView;

  private View ivDescExpenceView;

  private View ivDescConuponView;

  private View tvPayMoneyTotalView;

  @UiThread
  public EBusinessMakeSureOrder_ViewBinding(EBusinessMakeSureOrder target) {
    // Uses the window's decor view as the search root, so every required lookup below fails unless
    // the activity's content view has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBusinessMakeSureOrder_ViewBinding(final EBusinessMakeSureOrder target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message when the id is missing. The
    // view is looked up once, then both cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_go_adress, "field 'llGoAdress' and method 'createAddress'");
    target.llGoAdress = Utils.castView(view, R.id.ll_go_adress, "field 'llGoAdress'", LinearLayout.class);
    llGoAdressView = view;
    // Clicks go through ButterKnife's debouncing listener, which filters rapid repeat taps and
    // passes the clicked view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAddress(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", NoScrollListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvAdresscontent = Utils.findRequiredViewAsType(source, R.id.tv_adresscontent, "field 'tvAdresscontent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_desc_exprence, "field 'ivDescExprence' and method 'goToExpenceInfo'");
    target.ivDescExprence = Utils.castView(view, R.id.iv_desc_exprence, "field 'ivDescExprence'", ImageView.class);
    ivDescExpenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToExpenceInfo(p0);
      }
    });
    target.toggleExpence = Utils.findRequiredViewAsType(source, R.id.toggleExpence, "field 'toggleExpence'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.iv_desc_conupon, "field 'ivDescConupon' and method 'goToconupon'");
    target.ivDescConupon = Utils.castView(view, R.id.iv_desc_conupon, "field 'ivDescConupon'", ImageView.class);
    ivDescConuponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToconupon(p0);
      }
    });
    target.arrowCoupon = Utils.findRequiredViewAsType(source, R.id.arrow_coupon, "field 'arrowCoupon'", ImageView.class);
    target.tvExprence = Utils.findRequiredViewAsType(source, R.id.tv_exprence, "field 'tvExprence'", TextView.class);
    target.tvConupon = Utils.findRequiredViewAsType(source, R.id.tv_conupon, "field 'tvConupon'", TextView.class);
    target.rl_vorchoers = Utils.findRequiredViewAsType(source, R.id.rl_vorchoers, "field 'rl_vorchoers'", RelativeLayout.class);
    target.tv_select_priceed = Utils.findRequiredViewAsType(source, R.id.tv_select_priceed, "field 'tv_select_priceed'", TextView.class);
    target.tvConuponPrice = Utils.findRequiredViewAsType(source, R.id.tv_conupon_price, "field 'tvConuponPrice'", TextView.class);
    target.tv_express_price = Utils.findRequiredViewAsType(source, R.id.tv_express_price, "field 'tv_express_price'", TextView.class);
    target.rlTitleConupon = Utils.findRequiredViewAsType(source, R.id.rl_title_conupon, "field 'rlTitleConupon'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.lines = Utils.findRequiredView(source, R.id.lines, "field 'lines'");
    // Only a click handler is bound here. No field of the activity receives this view.
    view = Utils.findRequiredView(source, R.id.tv_payMoneyTotal, "method 'clickPayMoney'");
    tvPayMoneyTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayMoney(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EBusinessMakeSureOrder target = this.target;
    // A repeated unbind fails here instead of touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above rejects any later call even though the work below is still
    // in progress.
    this.target = null;

    target.llGoAdress = null;
    target.mListView = null;
    target.progressLayout = null;
    target.totalPrice = null;
    target.tvUserName = null;
    target.tvPhoneNum = null;
    target.tvAdresscontent = null;
    target.ivDescExprence = null;
    target.toggleExpence = null;
    target.ivDescConupon = null;
    target.arrowCoupon = null;
    target.tvExprence = null;
    target.tvConupon = null;
    target.rl_vorchoers = null;
    target.tv_select_priceed = null;
    target.tvConuponPrice = null;
    target.tv_express_price = null;
    target.rlTitleConupon = null;
    target.lines = null;

    // Each kept view loses its listener so no later click can reach the activity after unbind; the
    // references are then dropped.
    llGoAdressView.setOnClickListener(null);
    llGoAdressView = null;
    ivDescExpenceView.setOnClickListener(null);
    ivDescExpenceView = null;
    ivDescConuponView.setOnClickListener(null);
    ivDescConuponView = null;
    tvPayMoneyTotalView.setOnClickListener(null);
    tvPayMoneyTotalView = null;
  }
}
