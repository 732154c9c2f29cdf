/*
 * Connects MyConponableActy's annotated view fields to views found by id, and releases them again.
 * ButterKnife.bind(activity) creates it and uses the window's decor view as the search root.
 * unbind nulls every bound field and may be called only once.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class MyConponableActy_ViewBinding implements Unbinder {
  private MyConponableActy target;

  @UiThread
  public MyConponableActy_ViewBinding(MyConponableActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyConponableActy_ViewBinding(MyConponableActy target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type; the quoted field name appears in that error message.
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.tvConponableUnusered = Utils.findRequiredViewAsType(source, R.id.tv_conponable_unusered, "field 'tvConponableUnusered'", TextView.class);
    target.tvConponableUsered = Utils.findRequiredViewAsType(source, R.id.tv_conponable_usered, "field 'tvConponableUsered'", TextView.class);
    target.tvConponableExpiration = Utils.findRequiredViewAsType(source, R.id.tv_conponable_expiration, "field 'tvConponableExpiration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConponableActy target = this.target;
    // A second unbind fails this check, because the target reference is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
    target.progressLayout = null;
    target.tvConponableUnusered = null;
    target.tvConponableUsered = null;
    target.tvConponableExpiration = null;
  }
}
