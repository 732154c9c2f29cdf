/*
 * Second registration step. It takes the RegisterEntry passed in the intent, collects the SMS
 * code, nickname and password, and hands that same entry to RegisterNextPresenter, which reports
 * back through the RegisterNextView methods here. Because the entry object is shared, the
 * cacheKeyId the presenter stores after a successful resend is the value completeRegister checks
 * later. A countdown drives resending: when it ends, the image captcha is fetched and shown, and a
 * successful resend hides the captcha and restarts the countdown. A screen-bright wake lock is
 * held from creation or resume until pause.
 */
package com.fenvofen.mall.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.fulanwidget.TextView.TimerTextView;

public class RegisterNext extends BaseActivity implements RegisterNextView, View.OnClickListener {
    private static final String TAG = "RegisterNext";
    /**
     * Always this activity, set in onCreate; used for the slide-back transitions.
     */
    private AbActivity mContext;
    @BindView(R.id.tv_phone_title)
    TextView mTvPhoneTitle;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_chronometer)
    TimerTextView mTvChronometer;
    @BindView(R.id.tv_send_again)
    TextView mTvSendAgain;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.bt_end_register)
    Button mBtEndRegister;
    @BindView(R.id.et_vImageCode)
    EditText mEtVImageCode;
    @BindView(R.id.iv_verifyImage)
    ImageView mIvVerifyImage;
    @BindView(R.id.tv_vague_change_pic)
    TextView mTvVagueChangePic;
    @BindView(R.id.ll_image_verify_code)
    LinearLayout mLlImageVerifyCode;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private RegisterNextPresenter presenter;
    /**
     * Filled in step by step (vImagecode, cacheKeyId, code, nickname, pwd) and sent whole to the
     * presenter.
     */
    private RegisterActivity.RegisterEntry entry;

    //屏幕管理器
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks the bound fields up in
        // it.
        setFragmentContentView(R.layout.register_next);
        ButterKnife.bind(this);
        mContext = this;
        // Must exist before the countdown listener and resend click below, which both call it.
        presenter = RegisterNextPresenter.newInstance(this);
        //获取PowerManager.WakeLock对象,最后的是调试用的Tag
        //保持屏幕亮度
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RegisterNext");
        // Acquired here, so the first onResume sees a non-null lock and does not acquire again.
        mWakeLock.acquire();
        // Precondition: the intent must carry a RegisterEntry under "register_info", otherwise
        // entry is null and the next line throws.
        entry = (RegisterActivity.RegisterEntry) getIntent().getSerializableExtra("register_info");
        mTvPhoneTitle.setText(String.format(AbStrUtil.getString(this, R.string.verify_code_send2phone), entry.phoneNum));
        mTvChronometer.start();
        mTvChronometer.setmOnTimerTextViewTickListener(new TimerTextView.OnTimerTextViewTickListener() {
            @Override
            public void onFinish(TimerTextView chronometer) {
                mTvSendAgain.setVisibility(View.VISIBLE);
                mTvChronometer.setVisibility(View.INVISIBLE);
                mTvPhoneTitle.setVisibility(View.GONE);
                mLlImageVerifyCode.setVisibility(View.VISIBLE);
                presenter.getVerifyImageCode();
            }
        });
        mTvSendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed captcha is read only while that field is visible; otherwise the
                // entry's existing vImagecode is used.
                if (mEtVImageCode.getVisibility() == View.VISIBLE) {
                    entry.vImagecode = mEtVImageCode.getText().toString();
                }
                if (TextUtils.isEmpty(entry.vImagecode)) {
                    showToast(R.string.emty_vimagecode);
                } else {
                    presenter.sendRegisterVerify(entry);
                }
            }
        });

        mIvVerifyImage.setOnClickListener(this);
        mTvVagueChangePic.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWakeLock == null) {
            //获取PowerManager.WakeLock对象,最后的是调试用的Tag
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RegisterNext");
            //在onResume()方法注册
            mWakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    @OnClick(R.id.bt_end_register)
    public void completeRegister(View view) {
        entry.code = mEtVerifyCode.getText().toString();
        if (TextUtils.isEmpty(entry.code)) {
            showToast(R.string.error_vcode);
        } else if (TextUtils.isEmpty(entry.cacheKeyId)) {
            showToast(R.string.error_vcode_exprress);
        } else if (TextUtils.isEmpty(mEtNickname.getText().toString())) {
            showToast(R.string.nickname_is_empty);
        } else if (mEtNickname.getText().toString().length() > 20) {
            showToast(R.string.nickname_no_more_20);
        } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            showToast(R.string.empty_pwd);
        } else if (TextUtils.isEmpty(mEtConfirmPassword.getText().toString())) {
            showToast(R.string.empty_pwd);
        } else if (!mEtPassword.getText().toString().equals(mEtConfirmPassword.getText().toString())) {
            showToast(R.string.two_pwd_disaccord);
        } else {
            entry.nickname = mEtNickname.getText().toString();
            entry.pwd = mEtPassword.getText().toString();
            Log.d(TAG, "completeRegister() called with: entry = [" + entry + "]");
            presenter.registerUser(entry);
        }
    }

    @Override
    public void showSendVCodeSuccess() {
        showToast(R.string.complete_vcode);
        mTvSendAgain.setVisibility(View.INVISIBLE);
        mTvChronometer.setVisibility(View.VISIBLE);
        mTvChronometer.restart();
        mLlImageVerifyCode.setVisibility(View.GONE);
        mTvPhoneTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCompleteRegisterSuccess() {
        showDialog(AbStrUtil.getString(this, R.string.prompt),
                AbStrUtil.getString(this, R.string.register_mall_success),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(RegisterNext.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        RegisterNext.this.finish();
                        mContext.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                    }
                }
        );
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showVerifyBitmap(Bitmap bitmap) {
        mLlImageVerifyCode.setVisibility(View.VISIBLE);
        mIvVerifyImage.setImageBitmap(bitmap);
    }

    @Override
    public void showVerifyBitmapError() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public boolean getIsNeedRelate() {
        return getIntent().getBooleanExtra(Constant.IS_NEED_RELATE, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                mContext.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.iv_verifyImage:
                presenter.getVerifyImageCode();
                break;
            case R.id.tv_vague_change_pic:
                presenter.getVerifyImageCode();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mContext.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
