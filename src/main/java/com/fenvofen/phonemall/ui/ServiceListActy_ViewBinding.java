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
 * Binds the ServiceListActy views by id (ButterKnife's generated form).
 */
public class ServiceListActy_ViewBinding implements Unbinder {
  private ServiceListActy target;

  @UiThread
  public ServiceListActy_ViewBinding(ServiceListActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActy_ViewBinding(ServiceListActy target, View source) {
    this.target = target;

    target.mRvServicelist = Utils.findRequiredViewAsType(source, R.id.rv_servicelist, "field 'mRvServicelist'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvServicelist = null;
    target.mSwipe = null;
  }
}
