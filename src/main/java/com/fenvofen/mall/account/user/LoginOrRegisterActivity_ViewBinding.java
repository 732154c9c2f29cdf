/*
 * Links the four views of LoginOrRegisterActivity to its fields and clears them again. The
 * constructors look up each view by id in the given source, the window's decor view by default,
 * and assign it to the matching target field; unbind sets those fields and the stored target to
 * null.
 */
package com.fenvofen.mall.account.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class LoginOrRegisterActivity_ViewBinding implements Unbinder {
  private LoginOrRegisterActivity target;

  @UiThread
  public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target) {
    // The decor view holds the views only after setContentView, so this constructor must run after
    // the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // the quoted field name appears in the message.
    target.mIvUserLorR = Utils.findRequiredViewAsType(source, R.id.iv_user_LorR, "field 'mIvUserLorR'", ImageView.class);
    target.mTvUsernameLorR = Utils.findRequiredViewAsType(source, R.id.tv_username_LorR, "field 'mTvUsernameLorR'", TextView.class);
    target.mBtnRelateToNew = Utils.findRequiredViewAsType(source, R.id.btn_relate_to_new, "field 'mBtnRelateToNew'", Button.class);
    target.mBtnRelateToExist = Utils.findRequiredViewAsType(source, R.id.btn_relate_to_exist, "field 'mBtnRelateToExist'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOrRegisterActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserLorR = null;
    target.mTvUsernameLorR = null;
    target.mBtnRelateToNew = null;
    target.mBtnRelateToExist = null;
  }
}
