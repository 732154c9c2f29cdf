/*
 * Binds ConponableActy's list view and ProgressLayout by id, searching the window's decor view
 * unless another root is given. Each lookup fails if the view is missing or of another class.
 * unbind clears both fields and may only be called once.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class ConponableActy_ViewBinding implements Unbinder {
  private ConponableActy target;

  @UiThread
  public ConponableActy_ViewBinding(ConponableActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConponableActy_ViewBinding(ConponableActy target, View source) {
    this.target = target;

    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConponableActy target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
    target.progressLayout = null;
  }
}
