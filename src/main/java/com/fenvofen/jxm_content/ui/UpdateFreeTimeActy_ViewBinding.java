/*
 * ButterKnife binding for UpdateFreeTimeActy. It finds the TagFlowLayout with id timeflow_layout
 * and stores it in the activity's tabflowLayout field. The one-argument constructor searches the
 * window's decor view. unbind clears that field and the stored target.
 */
package com.fenvofen.jxm_content.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.jxm_content.R;

public class UpdateFreeTimeActy_ViewBinding implements Unbinder {
  private UpdateFreeTimeActy target;

  @UiThread
  public UpdateFreeTimeActy_ViewBinding(UpdateFreeTimeActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFreeTimeActy_ViewBinding(UpdateFreeTimeActy target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type; the quoted field name goes into that
    // error message.
    target.tabflowLayout = Utils.findRequiredViewAsType(source, R.id.timeflow_layout, "field 'tabflowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFreeTimeActy target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabflowLayout = null;
  }
}
