/*
 * Binds the single time tag flow of an UpdateFreeTimeActy, searched under the activity's window
 * decor view by default, and clears it on unbind(), which may run only once.
 */
package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

public class UpdateFreeTimeActy_ViewBinding implements Unbinder {
  private UpdateFreeTimeActy target;

  @UiThread
  public UpdateFreeTimeActy_ViewBinding(UpdateFreeTimeActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFreeTimeActy_ViewBinding(UpdateFreeTimeActy target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a TagFlowLayout.
    target.tabflowLayout = Utils.findRequiredViewAsType(source, R.id.timeflow_layout, "field 'tabflowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFreeTimeActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabflowLayout = null;
  }
}
