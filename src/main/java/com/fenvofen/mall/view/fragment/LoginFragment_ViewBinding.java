/*
 * Looks up fifteen views in the LoginFragment layout and assigns them to the fragment's fields,
 * and unbind sets every one of those fields back to null. Each lookup is required, so a missing id
 * or a view of another type throws at bind time instead of leaving a null field. No listeners are
 * attached here, so unbind only has references to clear.
 */
package com.fenvofen.mall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.LinearLayoutView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mLlOtherLoginPic = Utils.findRequiredViewAsType(source, R.id.ll_other_login_pic, "field 'mLlOtherLoginPic'", LinearLayout.class);
    target.mRbBindAccount1 = Utils.findRequiredViewAsType(source, R.id.rb_bind_account1, "field 'mRbBindAccount1'", RadioButton.class);
    target.mRbBindAccount2 = Utils.findRequiredViewAsType(source, R.id.rb_bind_account2, "field 'mRbBindAccount2'", RadioButton.class);
    target.mRbBindAccount3 = Utils.findRequiredViewAsType(source, R.id.rb_bind_account3, "field 'mRbBindAccount3'", RadioButton.class);
    target.mRgBindAccount = Utils.findRequiredViewAsType(source, R.id.rg_bind_account, "field 'mRgBindAccount'", RadioGroup.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // root_view must be the custom LinearLayoutView class, since the lookup checks the type.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayoutView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.password, "field 'et_password'", EditText.class);
    target.fl_login = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'fl_login'", FrameLayout.class);
    target.fl_register = Utils.findRequiredViewAsType(source, R.id.fl_register, "field 'fl_register'", FrameLayout.class);
    target.tv_find_pwd = Utils.findRequiredViewAsType(source, R.id.tv_find_pwd, "field 'tv_find_pwd'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // The qq and wx icons are bound only as fields; no click handling is attached to them here.
    target.mLoginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'mLoginQq'", ImageView.class);
    target.mLoginWx = Utils.findRequiredViewAsType(source, R.id.login_wx, "field 'mLoginWx'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Target is nulled before the fields, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment outlive its view without keeping the destroyed views
    // reachable.
    target.mLlOtherLoginPic = null;
    target.mRbBindAccount1 = null;
    target.mRbBindAccount2 = null;
    target.mRbBindAccount3 = null;
    target.mRgBindAccount = null;
    target.mIvBack = null;
    target.mRootView = null;
    target.et_username = null;
    target.et_password = null;
    target.fl_login = null;
    target.fl_register = null;
    target.tv_find_pwd = null;
    target.pb = null;
    target.mLoginQq = null;
    target.mLoginWx = null;
  }
}
