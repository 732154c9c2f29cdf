/*
 * Connects TranferRightActy's four @BindView fields to views in its layout by id. Each lookup
 * fails with an exception naming the field if its view is missing. The one-argument constructor
 * searches the activity's decor view. unbind clears the fields and may run only once.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class TranferRightActy_ViewBinding implements Unbinder {
  private TranferRightActy target;

  @UiThread
  public TranferRightActy_ViewBinding(TranferRightActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranferRightActy_ViewBinding(TranferRightActy target, View source) {
    this.target = target;

    target.mRvOtherParent = Utils.findRequiredViewAsType(source, R.id.rv_other_parent, "field 'mRvOtherParent'", RecyclerView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvDelMainRight = Utils.findRequiredViewAsType(source, R.id.tv_del_main_right, "field 'mTvDelMainRight'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranferRightActy target = this.target;
    // A second unbind call throws here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOtherParent = null;
    target.mLine = null;
    target.mTvDelMainRight = null;
    target.mRoot = null;
  }
}
