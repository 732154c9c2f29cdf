/*
 * Connects RegisterActivity's annotated fields to their views and routes the protocol link's
 * clicks to showProtocolMall. The constructor fills every field from the given root view and keeps
 * the protocol view, and unbind reverses this. Because unbind nulls the target first, a second
 * call throws instead of clearing again.
 */
package com.fenvofen.mall.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvProtocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.etRegisterPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_register_phone_number, "field 'etRegisterPhoneNumber'", EditText.class);
    target.fl_register = Utils.findRequiredViewAsType(source, R.id.fl_register, "field 'fl_register'", FrameLayout.class);
    target.etVImageCode = Utils.findRequiredViewAsType(source, R.id.et_vImageCode, "field 'etVImageCode'", EditText.class);
    target.ivVerifyImage = Utils.findRequiredViewAsType(source, R.id.iv_verifyImage, "field 'ivVerifyImage'", ImageView.class);
    target.fl_login = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'fl_login'", FrameLayout.class);
    target.tv_vague_change_pic = Utils.findRequiredViewAsType(source, R.id.tv_vague_change_pic, "field 'tv_vague_change_pic'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'showProtocolMall'");
    tvProtocolView = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so a fast double
    // tap opens the protocol page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProtocolMall(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterPhoneNumber = null;
    target.fl_register = null;
    target.etVImageCode = null;
    target.ivVerifyImage = null;
    target.fl_login = null;
    target.tv_vague_change_pic = null;
    target.mIvBack = null;

    // Detaches the click listener so the view no longer refers to the activity, then drops the
    // stored view.
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
