package com.fenvofen.jxm_content.widget.headapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_content.R;

public class HeadApplyComunityView_ViewBinding implements Unbinder {
  private HeadApplyComunityView target;

  @UiThread
  public HeadApplyComunityView_ViewBinding(HeadApplyComunityView target) {
    this(target, target);
  }

  @UiThread
  public HeadApplyComunityView_ViewBinding(HeadApplyComunityView target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvToMakeSure = Utils.findRequiredViewAsType(source, R.id.tv_to_make_sure, "field 'tvToMakeSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadApplyComunityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvToMakeSure = null;
  }
}
