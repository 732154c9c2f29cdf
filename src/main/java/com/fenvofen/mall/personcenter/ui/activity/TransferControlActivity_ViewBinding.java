/*
 * Binds the select-all check box and the pull list of a TransferControlActivity to its fields and
 * clears them on unbind; the binding keeps the activity only until unbind runs.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class TransferControlActivity_ViewBinding implements Unbinder {
  private TransferControlActivity target;

  @UiThread
  public TransferControlActivity_ViewBinding(TransferControlActivity target) {
    // Passes the activity's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferControlActivity_ViewBinding(TransferControlActivity target, View source) {
    this.target = target;

    // The lookups run in this order and stop at the first view that is missing or of another
    // class, whose field name appears in the error.
    target.mCbAllPick = Utils.findRequiredViewAsType(source, R.id.cb_all_pick, "field 'mCbAllPick'", CheckBox.class);
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferControlActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbAllPick = null;
    target.mLvPtr = null;
  }
}
