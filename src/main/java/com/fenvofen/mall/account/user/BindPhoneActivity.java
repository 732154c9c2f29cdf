/*
 * Binds a phone number in two steps; BindPhonePresenter makes the requests and calls back through
 * BindPhoneView. A captcha loads on start. Sending the phone and captcha requests an SMS code, and
 * the send button is swapped for a countdown. When the countdown ends, a new captcha loads and the
 * button returns. Confirming sends the SMS code, and on success the activity finishes with
 * RESULT_OK and the number in the "phone" extra. mEntry carries the data from the send step to the
 * confirm step.
 */
package com.fenvofen.mall.account.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.BindPhonePresenter;
import com.fenvofen.mall.account.BindPhoneView;
import com.fenvofen.mall.account.RegisterActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.TextView.TimerTextView;

public class BindPhoneActivity extends BaseActivity implements BindPhoneView, View.OnClickListener {

    @BindView(R.id.et_bind_phone_number)
    EditText mEtBindPhoneNumber;
    @BindView(R.id.et_vImageCode)
    EditText mEtVImageCode;
    @BindView(R.id.iv_verify_pic)
    ImageView mIvVerifyPic;
    @BindView(R.id.tv_vague_change_pic)
    TextView mTvVagueChangePic;
    @BindView(R.id.ll_image_verify_code)
    LinearLayout mLlImageVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_chronometer)
    TimerTextView mTvChronometer;
    @BindView(R.id.tv_send_again)
    TextView mTvSendAgain;
    @BindView(R.id.tv_send_verify_code)
    TextView mTvSendVerifyCode;
    @BindView(R.id.rl_resend_verify_code)
    RelativeLayout mRlResendVerifyCode;
    @BindView(R.id.tv_confirm_bind)
    TextView mTvConfirmBind;
    private BindPhonePresenter mPresenter;
    private AbActivity mContext;
    /**
     * Filled across both steps: phoneNum and vImagecode on send, code on confirm. Confirm reuses
     * the phone from the last send, not the text field, so editing the number after sending does
     * not change what gets bound.
     */
    private RegisterActivity.RegisterEntry mEntry = new RegisterActivity.RegisterEntry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_bind_phone);
        WindowsUtil.initDisplayDefaultTitle(this, "绑定手机");
        // Binding must follow setAbContentView and come before any bound field is used below,
        // because those fields stay null until this call.
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = BindPhonePresenter.newInstance(this);
        mPresenter.getVerifyImageCode();
        mTvVagueChangePic.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvSendVerifyCode.setOnClickListener(this);
        mIvVerifyPic.setOnClickListener(this);
        mTvVagueChangePic.setOnClickListener(this);
        mTvConfirmBind.setOnClickListener(this);
        mTvChronometer.setmOnTimerTextViewTickListener(new TimerTextView.OnTimerTextViewTickListener() {
            @Override
            public void onFinish(TimerTextView chronometer) {
                // A fresh captcha is loaded just before the send button comes back, so the next
                // SMS request uses a new image.
                mPresenter.getVerifyImageCode();
                mTvSendVerifyCode.setVisibility(View.VISIBLE);
                mRlResendVerifyCode.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showErrorImageCode(String error) {

    }

    @Override
    public void showVerifyBitmap(Bitmap b) {
        mIvVerifyPic.setImageBitmap(b);
    }

    @Override
    public void showVerifyBitmapError() {
        showToast("图片验证码获取失败,请稍候重试");
    }

    @Override
    public void showSuccessBindPhone() {
        showToast("恭喜,手机号绑定成功!");
        // The extra holds the number saved at send time.
        setResult(RESULT_OK,new Intent().putExtra("phone",mEntry.phoneNum));
        finish();
    }

    @Override
    public void showSendVCodeSuccess() {
        mTvSendVerifyCode.setVisibility(View.GONE);
        mRlResendVerifyCode.setVisibility(View.VISIBLE);
        // Restarting the countdown leads to its onFinish listener from onCreate, which restores
        // the send button.
        mTvChronometer.restart();
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showErrorBindPhone(String errorMessage) {
        showToast("绑定手机失败: " + errorMessage);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍等...");
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either the image or the underlined text loads a new captcha.
            case R.id.iv_verify_pic:
                mPresenter.getVerifyImageCode();
                break;
            case R.id.tv_vague_change_pic:
                mPresenter.getVerifyImageCode();
                break;
            case R.id.tv_send_verify_code://发送验证码
                String phone = mEtBindPhoneNumber.getText().toString();
                String picCode = mEtVImageCode.getText().toString();
                // Only emptiness is checked here. Each missing field shows a toast and breaks
                // before mEntry is touched, so a rejected attempt keeps the previous values.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    break;
                }
                if (TextUtils.isEmpty(picCode)) {
                    showToast("请输入图片验证码");
                    break;
                }
                mEntry.phoneNum = phone;
                mEntry.vImagecode = picCode;
                mPresenter.sendVerifyCode(mEntry);
                break;
            case R.id.tv_confirm_bind://绑定手机
                String verifyCode = mEtVerifyCode.getText().toString();
                // With no SMS code typed, nothing is sent and mEntry.code keeps its earlier value.
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入手机验证码");
                    break;
                }
                mEntry.code = verifyCode;
                mPresenter.bindPhone(mEntry);
                break;
            default:
                break;
        }
    }
}
