/*
 * Connects an ExchangeActy's view fields to the views in its layout and later disconnects them.
 * The one-argument constructor takes the window's decor view as the search root and passes it to
 * the two-argument one. That constructor looks up each view id and writes the view into the
 * matching package-visible field of the activity. unbind reverses this by nulling each of those
 * fields and the held target, so it may run only once per binding.
 */
package com.fenvofen.phonemall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.phonemall.R;

public class ExchangeActy_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value afterwards marks the binding as cleared.
   */
  private ExchangeActy target;

  @UiThread
  public ExchangeActy_ViewBinding(ExchangeActy target) {
    // The decor view is the window's top view, so every id in the content layout can be found
    // under it; the layout must already be set on the window or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActy_ViewBinding(ExchangeActy target, View source) {
    this.target = target;

    // Each lookup throws an exception whose message names the field if the id is absent under
    // source or the view is not of the given class. A layout missing any of these ids therefore
    // stops binding at that line.
    target.mRlPhonetype = Utils.findRequiredViewAsType(source, R.id.rl_phonetype, "field 'mRlPhonetype'", RelativeLayout.class);
    target.mRlServicetype = Utils.findRequiredViewAsType(source, R.id.rl_servicetype, "field 'mRlServicetype'", RelativeLayout.class);
    target.mTvservicetype = Utils.findRequiredViewAsType(source, R.id.tv_servicetype, "field 'mTvservicetype'", TextView.class);
    target.mEdtDesquestion = Utils.findRequiredViewAsType(source, R.id.edt_desquestion, "field 'mEdtDesquestion'", EditText.class);
    target.mEdtAliaccount = Utils.findRequiredViewAsType(source, R.id.edt_aliaccount, "field 'mEdtAliaccount'", EditText.class);
    target.mEdtChildname = Utils.findRequiredViewAsType(source, R.id.edt_childname, "field 'mEdtChildname'", EditText.class);
    target.mEdtChildschool = Utils.findRequiredViewAsType(source, R.id.edt_childschool, "field 'mEdtChildschool'", EditText.class);
    target.mEdtChildgrade = Utils.findRequiredViewAsType(source, R.id.edt_childgrade, "field 'mEdtChildgrade'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);
    target.mTvSaveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save_btn, "field 'mTvSaveBtn'", TextView.class);
    target.tv_backmoney = Utils.findRequiredViewAsType(source, R.id.tv_backmoney, "field 'tv_backmoney'", TextView.class);
    // Bound as a plain View with no type check, so a widget of any class with this id is accepted.
    target.tv_backmoney_line = Utils.findRequiredView(source, R.id.tv_backmoney_line, "field 'tv_backmoney_line'");
    target.rl_aliaccount = Utils.findRequiredViewAsType(source, R.id.rl_aliaccount, "field 'rl_aliaccount'", RelativeLayout.class);
    target.rl_des_repairdetails = Utils.findRequiredViewAsType(source, R.id.rl_des_repairdetails, "field 'rl_des_repairdetails'", RelativeLayout.class);
    target.tv_des_phonename = Utils.findRequiredViewAsType(source, R.id.tv_des_phonename, "field 'tv_des_phonename'", TextView.class);
    target.iv_repairmoney = Utils.findRequiredViewAsType(source, R.id.iv_repairmoney, "field 'iv_repairmoney'", ImageView.class);
    target.tv_phonetype = Utils.findRequiredViewAsType(source, R.id.tv_phonetype, "field 'tv_phonetype'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActy target = this.target;
    // A second unbind finds target already null and throws, because the field is cleared just
    // below before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object is
    // still referenced elsewhere.
    target.mRlPhonetype = null;
    target.mRlServicetype = null;
    target.mTvservicetype = null;
    target.mEdtDesquestion = null;
    target.mEdtAliaccount = null;
    target.mEdtChildname = null;
    target.mEdtChildschool = null;
    target.mEdtChildgrade = null;
    target.mEdtPhone = null;
    target.mEdtAddress = null;
    target.mTvSaveBtn = null;
    target.tv_backmoney = null;
    target.tv_backmoney_line = null;
    target.rl_aliaccount = null;
    target.rl_des_repairdetails = null;
    target.tv_des_phonename = null;
    target.iv_repairmoney = null;
    target.tv_phonetype = null;
  }
}
