/*
 * Connects RegisterNext's bound fields and its completeRegister handler to the views of the
 * inflated layout. The two-argument constructor looks up each id under source, checks its type,
 * and throws naming the field when a view is missing or of another class. The one-argument form
 * uses the window's decor view, so the content view must already be set. unbind undoes every
 * assignment and removes the one click listener it added.
 */
package com.fenvofen.mall.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.TextView.TimerTextView;

public class RegisterNext_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; after unbind clears it, a second unbind throws IllegalStateException.
   */
  private RegisterNext target;

  /**
   * Keeps the finish button so unbind can remove its listener after the target's field has been
   * nulled.
   */
  private View view2131296409;

  @UiThread
  public RegisterNext_ViewBinding(RegisterNext target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNext_ViewBinding(final RegisterNext target, View source) {
    this.target = target;

    View view;
    target.mTvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'mTvPhoneTitle'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mTvChronometer = Utils.findRequiredViewAsType(source, R.id.tv_chronometer, "field 'mTvChronometer'", TimerTextView.class);
    target.mTvSendAgain = Utils.findRequiredViewAsType(source, R.id.tv_send_again, "field 'mTvSendAgain'", TextView.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_end_register, "field 'mBtEndRegister' and method 'completeRegister'");
    target.mBtEndRegister = Utils.castView(view, R.id.bt_end_register, "field 'mBtEndRegister'", Button.class);
    view2131296409 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // completeRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeRegister(p0);
      }
    });
    target.mEtVImageCode = Utils.findRequiredViewAsType(source, R.id.et_vImageCode, "field 'mEtVImageCode'", EditText.class);
    target.mIvVerifyImage = Utils.findRequiredViewAsType(source, R.id.iv_verifyImage, "field 'mIvVerifyImage'", ImageView.class);
    target.mTvVagueChangePic = Utils.findRequiredViewAsType(source, R.id.tv_vague_change_pic, "field 'mTvVagueChangePic'", TextView.class);
    target.mLlImageVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_image_verify_code, "field 'mLlImageVerifyCode'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterNext target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhoneTitle = null;
    target.mEtVerifyCode = null;
    target.mTvChronometer = null;
    target.mTvSendAgain = null;
    target.mEtNickname = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtEndRegister = null;
    target.mEtVImageCode = null;
    target.mIvVerifyImage = null;
    target.mTvVagueChangePic = null;
    target.mLlImageVerifyCode = null;
    target.mIvBack = null;

    // Detached through the saved reference, because target.mBtEndRegister was already nulled
    // above.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
