/*
 * Finds the activity's select-all checkbox and its pull-to-refresh list under the activity's
 * window and stores them in the activity's fields. unbind clears both fields and may run only
 * once.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.managerstudent.R;

public class DismissControlActivity_ViewBinding implements Unbinder {
  private DismissControlActivity target;

  @UiThread
  public DismissControlActivity_ViewBinding(DismissControlActivity target) {
    // Searches from the decor view, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DismissControlActivity_ViewBinding(DismissControlActivity target, View source) {
    this.target = target;

    // A missing id or another view type makes this call throw, and the message names the field.
    target.mCbAllPick = Utils.findRequiredViewAsType(source, R.id.cb_all_pick, "field 'mCbAllPick'", CheckBox.class);
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DismissControlActivity target = this.target;
    // Any unbind after the first fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbAllPick = null;
    target.mLvPtr = null;
  }
}
