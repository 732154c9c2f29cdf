/*
 * Looks up the nine views that ChildAccountActy marks with @BindView by id inside a source view,
 * assigns each to its field with a type check, and sets them all back to null on unbind.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class ChildAccountActy_ViewBinding implements Unbinder {
  private ChildAccountActy target;

  @UiThread
  public ChildAccountActy_ViewBinding(ChildAccountActy target) {
    // Uses the activity's decor view as the source, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAccountActy_ViewBinding(ChildAccountActy target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name is used in that failure message.
    target.mTvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'mTvChildName'", TextView.class);
    target.mTvChildPhone = Utils.findRequiredViewAsType(source, R.id.tv_child_phone, "field 'mTvChildPhone'", TextView.class);
    target.mTvChildCallyou = Utils.findRequiredViewAsType(source, R.id.tv_child_callyou, "field 'mTvChildCallyou'", TextView.class);
    target.mTvDomisscontrol = Utils.findRequiredViewAsType(source, R.id.tv_domisscontrol, "field 'mTvDomisscontrol'", TextView.class);
    target.mTvDesLoginout = Utils.findRequiredViewAsType(source, R.id.tv_des_loginout, "field 'mTvDesLoginout'", TextView.class);
    target.mTvDologinout = Utils.findRequiredViewAsType(source, R.id.tv_dologinout, "field 'mTvDologinout'", TextView.class);
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", LinearLayout.class);
    target.mLlcallme = Utils.findRequiredViewAsType(source, R.id.ll_call_me, "field 'mLlcallme'", LinearLayout.class);
    target.mTvChildSetname = Utils.findRequiredViewAsType(source, R.id.tv_child_setname, "field 'mTvChildSetname'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChildAccountActy target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mTvChildName = null;
    target.mTvChildPhone = null;
    target.mTvChildCallyou = null;
    target.mTvDomisscontrol = null;
    target.mTvDesLoginout = null;
    target.mTvDologinout = null;
    target.mRootview = null;
    target.mLlcallme = null;
    target.mTvChildSetname = null;
  }
}
