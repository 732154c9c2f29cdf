/*
 * Connects an UpdateHobbyActy to its hobby tag flow, found by id under the given root (by default
 * the activity's decor view), and disconnects it in unbind().
 */
package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

public class UpdateHobbyActy_ViewBinding implements Unbinder {
  private UpdateHobbyActy target;

  @UiThread
  public UpdateHobbyActy_ViewBinding(UpdateHobbyActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateHobbyActy_ViewBinding(UpdateHobbyActy target, View source) {
    this.target = target;

    target.tabflowLayout = Utils.findRequiredViewAsType(source, R.id.tabflow_layout, "field 'tabflowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateHobbyActy target = this.target;
    // A repeat unbind() is rejected, as target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabflowLayout = null;
  }
}
