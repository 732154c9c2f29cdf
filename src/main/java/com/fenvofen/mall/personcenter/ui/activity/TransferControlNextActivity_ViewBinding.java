/*
 * Binds the single pull list of a TransferControlNextActivity to its mLvPtr field and sets the
 * field to null on unbind.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class TransferControlNextActivity_ViewBinding implements Unbinder {
  private TransferControlNextActivity target;

  @UiThread
  public TransferControlNextActivity_ViewBinding(TransferControlNextActivity target) {
    // Searches the activity's entire window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferControlNextActivity_ViewBinding(TransferControlNextActivity target, View source) {
    this.target = target;

    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferControlNextActivity target = this.target;
    // The target is set to null before the field is cleared, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPtr = null;
  }
}
