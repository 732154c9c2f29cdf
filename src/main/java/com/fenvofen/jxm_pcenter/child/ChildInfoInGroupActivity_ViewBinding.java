package com.fenvofen.jxm_pcenter.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_pcenter.R;

public class ChildInfoInGroupActivity_ViewBinding implements Unbinder {
  private ChildInfoInGroupActivity target;

  @UiThread
  public ChildInfoInGroupActivity_ViewBinding(ChildInfoInGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildInfoInGroupActivity_ViewBinding(ChildInfoInGroupActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_child_group_info, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildInfoInGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
