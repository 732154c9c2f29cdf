/*
 * Drives the second step of password recovery: it shows a verification image, requests an SMS code
 * for a phone number, then submits that code with a new password. The activity copies input from
 * the bound views into a RegisterEntry received in the "pwd_info" intent extra and hands it to
 * FindPwdNextPresenter. The presenter answers through the FindPwdNextView callbacks at the bottom,
 * which toggle the progress dialog, swap the resend link and countdown, and show the success
 * dialog. Every request has a k6kt variant, chosen when entry.k6kt equals 1. A screen-bright wake
 * lock is held from creation or resume until pause.
 */
package com.fenvofen.mall.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.TextView.TimerTextView;

public class FindPwdNextAcy extends BaseActivity implements FindPwdNextView {
    private static final String TAG = "FindPwdNextAcy";
    private FindPwdNextPresenter pwdNextPresenter;
    @BindView(R.id.et_phoneNumber) EditText etPhoneNumber;
    @BindView(R.id.tv_chronometer) TimerTextView tvChronometer;
    @BindView(R.id.tv_send_agian) TextView tvSendAgian;
    @BindView(R.id.et_phoneverify) EditText etPhoneverify;
    @BindView(R.id.et_complete_pwd) EditText etCompletePwd;
    @BindView(R.id.bt_complete) Button btComplete;

    @BindView(R.id.et_vImageCode) EditText etVImageCode;
    @BindView(R.id.iv_verifyImage) ImageView ivVerifyImage;
    @BindView(R.id.rl_imagevcode) RelativeLayout rlImagevcode;
    @BindView(R.id.ll_k6kt_user_hint) LinearLayout mLlK6ktUserHint;
    @BindView(R.id.tv_info_hint) TextView mTvInfoHint;

    private PowerManager.WakeLock mWakeLock;

    /**
     * This initial object is replaced in onCreate by the intent extra, so the phoneNum, vImagecode
     * and code written by the handlers land on the object that was passed in.
     */
    private RegisterActivity.RegisterEntry entry = new RegisterActivity.RegisterEntry();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_findpwd_next);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.refactor_pwd);
        pwdNextPresenter = FindPwdNextPresenter.newInstance(this);
        // The cast expects a RegisterEntry stored under "pwd_info".
        entry = (RegisterActivity.RegisterEntry) getIntent().getSerializableExtra("pwd_info");
        // A phone number that arrives with the entry is shown and locked against editing, and the
        // hint layout is hidden.
        if (!TextUtils.isEmpty(entry.phoneNum)) {
            mLlK6ktUserHint.setVisibility(View.GONE);
            mTvInfoHint.setText("获取验证码");
            etPhoneNumber.setText(entry.phoneNum);
            etPhoneNumber.setEnabled(false);
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is acquired here. onPause releases it and nulls the field, and onResume creates
        // a new one only when the field is null, so at most one lock is held by this activity.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        mWakeLock.acquire();
        tvSendAgian.setText(AbStrUtil.getString(this, R.string.send_v_code));
        // When the countdown ends, the chronometer is hidden and the resend link reappears;
        // showSendVCodeSuccess does the reverse.
        tvChronometer.setmOnTimerTextViewTickListener(new TimerTextView.OnTimerTextViewTickListener() {
            @Override public void onFinish(TimerTextView chronometer) {
                tvSendAgian.setVisibility(View.VISIBLE);
                tvChronometer.setVisibility(View.INVISIBLE);
            }
        });
        tvSendAgian.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String phonenum = etPhoneNumber.getText().toString();
                String vimagecode = etVImageCode.getText().toString();
                // The phone number is checked before the image code, so when both are empty only
                // the empty-phone toast appears.
                if (TextUtils.isEmpty(phonenum)) {
                    showToast(R.string.empty_phonenum);
                } else if (TextUtils.isEmpty(vimagecode)) {
                    showToast(R.string.emty_vimagecode);
                } else {
                    // Storing phoneNum here matters later: in the non-k6kt path, once an SMS
                    // request has been made, phoneNum is non-empty and completeReset calls
                    // resetPwd rather than findUser.
                    entry.vImagecode = vimagecode;
                    entry.phoneNum = phonenum;
                    if (entry.k6kt == 1) {
                        pwdNextPresenter.sendK6ktRegisterVerify(entry);
                    } else {
                        pwdNextPresenter.sendRegisterVerify(entry);
                    }
                }
            }
        });
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                completeReset();
            }
        });
        // The IME Done action hides the keyboard and submits just like the button. Returning false
        // for other actions leaves them to the default handling.
        etCompletePwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    completeReset();
                    handled = true;
                }
                return handled;
            }
        });
        // The first image code is loaded at once, because the SMS request refuses to run without
        // it.
        if (entry.k6kt == 1) {
            pwdNextPresenter.getK6ktVerifyImageCode();
        } else {
            pwdNextPresenter.getVerifyImageCode();
        }
    }

    /**
     * Tapping the image fetches a fresh code from the same variant onCreate used.
     */
    @OnClick(R.id.iv_verifyImage)
    public void onClickChangeVerifyImage(View view) {
        if (Constant.DEBUG) Log.d(TAG, "onClickChangeVerifyImage: ");
        if (entry.k6kt == 1) {
            pwdNextPresenter.getK6ktVerifyImageCode();
        } else {
            pwdNextPresenter.getVerifyImageCode();
        }
    }

    /**
     * Checks the SMS code, then the password, and stores the code on entry. It then makes one of
     * three presenter calls: findK6ktUser when k6kt is 1; otherwise resetPwd keyed by
     * entry.username when phoneNum is non-empty; otherwise findUser with the whole entry. For
     * example, with k6kt 0 and a phone number passed in the extra, submitting calls
     * resetPwd(username, pwd, vImagecode).
     */
    private void completeReset() {
        String code = etPhoneverify.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.empty_code);
        } else {
            String pwd = etCompletePwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast(R.string.empty_pwd);
            } else {
                entry.code = code;
                if (entry.k6kt == 1) {
                    pwdNextPresenter.findK6ktUser(entry, pwd);
                } else {
                    if (!TextUtils.isEmpty(entry.phoneNum)) {
                        pwdNextPresenter.resetPwd(entry.username, pwd, entry.vImagecode);
                    } else {
                        pwdNextPresenter.findUser(entry, pwd, entry.vImagecode);
                    }
                }
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            mWakeLock.acquire();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * After a code is sent, the link text changes to the resend wording, but the link stays hidden
     * until the restarted countdown finishes.
     */
    @Override public void showSendVCodeSuccess() {
        showToast(R.string.complete_vcode);
        tvSendAgian.setText(AbStrUtil.getString(this, R.string.verfity_code_send_agian));
        tvSendAgian.setVisibility(View.INVISIBLE);
        tvChronometer.setVisibility(View.VISIBLE);
        tvChronometer.restart();
    }

    /**
     * Pressing OK opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above
     * an existing LoginActivity in the task, and finishes this screen.
     */
    @Override public void showSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AbStrUtil.getString(this, R.string.prompt));
        builder.setMessage(AbStrUtil.getString(this, R.string.findpwd_success));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(FindPwdNextAcy.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }).show();
    }

    @Override public void showResetPwdProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    /**
     * Intentionally empty; the reset and verification-code callbacks own the progress dialog
     * instead.
     */
    @Override public void showProgress() {
    }

    @Override public void hiddenResetPwdProgress() {
        removeProgressDialog();
    }

    /**
     * Both hide callbacks remove the same dialog that the two show callbacks open.
     */
    @Override public void hiddenVcodeProgress() {
        removeProgressDialog();
    }

    @Override public void showVcodeProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override public void showVerfyBitmap(Bitmap bitmap) {
        this.ivVerifyImage.setImageBitmap(bitmap);
    }

    @Override public void showVerfyBitmapError() {
        showToast(R.string.errorload_verify);
    }

    @Override public Context getContext() {
        return this;
    }

    @Override public void showError(String error) {
        showToast(error);
    }
}
