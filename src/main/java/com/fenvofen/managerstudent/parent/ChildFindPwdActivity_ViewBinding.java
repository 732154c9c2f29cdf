/*
 * Looks up the nine views of ChildFindPwdActivity by id, including the TimerTextView countdown,
 * stores them in the activity's fields and clears them on unbind, following ButterKnife's binder
 * convention.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.TextView.TimerTextView;
import com.fenvofen.managerstudent.R;

public class ChildFindPwdActivity_ViewBinding implements Unbinder {
  private ChildFindPwdActivity target;

  @UiThread
  public ChildFindPwdActivity_ViewBinding(ChildFindPwdActivity target) {
    // Without an explicit root view, the lookups search the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildFindPwdActivity_ViewBinding(ChildFindPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, with the quoted text
    // naming the field. For example, tv_chronometer must be a TimerTextView in the layout, or
    // binding fails.
    target.mEtPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'mEtPicCode'", EditText.class);
    target.mIvVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'mIvVerifyCode'", ImageView.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mEtMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'mEtMessageCode'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mTvCompleteBtn = Utils.findRequiredViewAsType(source, R.id.tv_complete_btn, "field 'mTvCompleteBtn'", TextView.class);
    target.mTvGetMessage = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'mTvGetMessage'", TextView.class);
    target.mTvChronometer = Utils.findRequiredViewAsType(source, R.id.tv_chronometer, "field 'mTvChronometer'", TimerTextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildFindPwdActivity target = this.target;
    // Bindings can be cleared only once; target is nulled right after, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind all nine fields are null, releasing the activity's references to the views.
    target.mEtPicCode = null;
    target.mIvVerifyCode = null;
    target.mEtPhoneNumber = null;
    target.mEtMessageCode = null;
    target.mEtNewPwd = null;
    target.mTvCompleteBtn = null;
    target.mTvGetMessage = null;
    target.mTvChronometer = null;
    target.mTvPhoneNumber = null;
  }
}
