/*
 * ButterKnife binding for UpdateHobbyActy. It finds the TagFlowLayout with id tabflow_layout and
 * stores it in the activity's tabflowLayout field. The one-argument constructor searches the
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

public class UpdateHobbyActy_ViewBinding implements Unbinder {
  private UpdateHobbyActy target;

  @UiThread
  public UpdateHobbyActy_ViewBinding(UpdateHobbyActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateHobbyActy_ViewBinding(UpdateHobbyActy target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type; the quoted field name goes into that
    // error message.
    target.tabflowLayout = Utils.findRequiredViewAsType(source, R.id.tabflow_layout, "field 'tabflowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateHobbyActy target = this.target;
    // A second unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabflowLayout = null;
  }
}
