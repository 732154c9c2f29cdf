/*
 * Binds the views of LoginFragmentRelate to its fields through ButterKnife and routes taps on the
 * find-password text to onClickFindPwd; unbind clears those fields and the listener so the
 * fragment no longer holds the view tree.
 */
package com.fenvofen.mall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class LoginFragmentRelate_ViewBinding implements Unbinder {
  private LoginFragmentRelate target;

  private View tvFindPwdView;

  @UiThread
  public LoginFragmentRelate_ViewBinding(final LoginFragmentRelate target, View source) {
    this.target = target;

    View view;
    target.et_username = Utils.findRequiredViewAsType(source, R.id.username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.password, "field 'et_password'", EditText.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.fl_login = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'fl_login'", FrameLayout.class);
    // findRequiredView throws if tv_find_pwd is absent; the description string only feeds that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "field 'mMTvfindPwd' and method 'onClickFindPwd'");
    target.mMTvfindPwd = Utils.castView(view, R.id.tv_find_pwd, "field 'mMTvfindPwd'", TextView.class);
    tvFindPwdView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPwd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragmentRelate target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password = null;
    target.pb = null;
    target.fl_login = null;
    target.mMTvfindPwd = null;

    tvFindPwdView.setOnClickListener(null);
    tvFindPwdView = null;
  }
}
