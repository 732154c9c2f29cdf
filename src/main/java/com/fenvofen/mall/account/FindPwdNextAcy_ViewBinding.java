/*
 * Fills FindPwdNextAcy's annotated view fields by looking up each id under a source view, and
 * routes clicks on the verification image to onClickChangeVerifyImage through a debouncing
 * listener. The one-argument constructor uses the activity window's decor view as the source.
 * unbind nulls the fields and detaches the click listener, and works only once.
 */
package com.fenvofen.mall.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.TextView.TimerTextView;

public class FindPwdNextAcy_ViewBinding implements Unbinder {

  private FindPwdNextAcy target;

  @UiThread
  public FindPwdNextAcy_ViewBinding(FindPwdNextAcy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdNextAcy_ViewBinding(final FindPwdNextAcy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.tvChronometer = Utils.findRequiredViewAsType(source, R.id.tv_chronometer, "field 'tvChronometer'", TimerTextView.class);
    target.tvSendAgian = Utils.findRequiredViewAsType(source, R.id.tv_send_agian, "field 'tvSendAgian'", TextView.class);
    target.etPhoneverify = Utils.findRequiredViewAsType(source, R.id.et_phoneverify, "field 'etPhoneverify'", EditText.class);
    target.etCompletePwd = Utils.findRequiredViewAsType(source, R.id.et_complete_pwd, "field 'etCompletePwd'", EditText.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
    target.etVImageCode = Utils.findRequiredViewAsType(source, R.id.et_vImageCode, "field 'etVImageCode'", EditText.class);
    // The image view is found untyped and then cast, because it serves both as a field and as a
    // click source. The raw view is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_verifyImage, "field 'ivVerifyImage' and method 'onClickChangeVerifyImage'");
    target.ivVerifyImage = Utils.castView(view, R.id.iv_verifyImage, "field 'ivVerifyImage'", ImageView.class);
    view2131297101 = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs, so a rapid double tap
    // triggers a single image reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeVerifyImage(p0);
      }
    });
    target.rlImagevcode = Utils.findRequiredViewAsType(source, R.id.rl_imagevcode, "field 'rlImagevcode'", RelativeLayout.class);
    target.mLlK6ktUserHint = Utils.findRequiredViewAsType(source, R.id.ll_k6kt_user_hint, "field 'mLlK6ktUserHint'", LinearLayout.class);
    target.mTvInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_info_hint, "field 'mTvInfoHint'", TextView.class);
  }

  private View view2131297101;

  @Override
  @CallSuper
  public void unbind() {
    FindPwdNextAcy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the check above instead of
    // running again.
    this.target = null;

    target.etPhoneNumber = null;
    target.tvChronometer = null;
    target.tvSendAgian = null;
    target.etPhoneverify = null;
    target.etCompletePwd = null;
    target.btComplete = null;
    target.etVImageCode = null;
    target.ivVerifyImage = null;
    target.rlImagevcode = null;
    target.mLlK6ktUserHint = null;
    target.mTvInfoHint = null;

    // Detaching the listener drops the reference the click callback holds to the activity.
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
  }
}
