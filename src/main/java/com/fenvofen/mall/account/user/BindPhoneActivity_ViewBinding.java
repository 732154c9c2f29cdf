/*
 * Finds each @BindView field of BindPhoneActivity by its layout id and assigns it, then sets them
 * back to null in unbind. Each lookup requires a view with that id and type to exist. The quoted
 * field name goes into the exception if it does not.
 */
package com.fenvofen.mall.account.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.TextView.TimerTextView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set; onCreate
     * does this by calling setAbContentView before binding.
     */
    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        // Each view is cast to the type its field declares, so a layout change to a different
        // widget class fails here rather than later.
        target.mEtBindPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_number, "field 'mEtBindPhoneNumber'", EditText.class);
        target.mEtVImageCode = Utils.findRequiredViewAsType(source, R.id.et_vImageCode, "field 'mEtVImageCode'", EditText.class);
        target.mIvVerifyPic = Utils.findRequiredViewAsType(source, R.id.iv_verify_pic, "field 'mIvVerifyPic'", ImageView.class);
        target.mTvVagueChangePic = Utils.findRequiredViewAsType(source, R.id.tv_vague_change_pic, "field 'mTvVagueChangePic'", TextView.class);
        target.mLlImageVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_image_verify_code, "field 'mLlImageVerifyCode'", LinearLayout.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        target.mTvChronometer = Utils.findRequiredViewAsType(source, R.id.tv_chronometer, "field 'mTvChronometer'", TimerTextView.class);
        target.mTvSendAgain = Utils.findRequiredViewAsType(source, R.id.tv_send_again, "field 'mTvSendAgain'", TextView.class);
        target.mTvSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
        target.mRlResendVerifyCode = Utils.findRequiredViewAsType(source, R.id.rl_resend_verify_code, "field 'mRlResendVerifyCode'", RelativeLayout.class);
        target.mTvConfirmBind = Utils.findRequiredViewAsType(source, R.id.tv_confirm_bind, "field 'mTvConfirmBind'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the activity's references to its views once binding
        // ends.
        target.mEtBindPhoneNumber = null;
        target.mEtVImageCode = null;
        target.mIvVerifyPic = null;
        target.mTvVagueChangePic = null;
        target.mLlImageVerifyCode = null;
        target.mEtVerifyCode = null;
        target.mTvChronometer = null;
        target.mTvSendAgain = null;
        target.mTvSendVerifyCode = null;
        target.mRlResendVerifyCode = null;
        target.mTvConfirmBind = null;
    }
}
