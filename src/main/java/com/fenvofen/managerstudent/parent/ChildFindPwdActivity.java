/*
 * Lets a parent reset a child's phone password after confirming the parent's own phone with an SMS
 * code. The phone comes from UserUtils or, when that is empty, from an editable field. Tapping
 * get-message sends the phone RSA-encrypted to request a code, keeps the returned cacheKeyId in
 * mEntry and starts a countdown that hides the button until it ends. Tapping complete stores the
 * typed SMS code in mEntry and calls dontKonwHowToName, which checks phone, code and cacheKeyId
 * with the server and only then chains into resetPwd for the child id from the "userId" extra.
 * cacheKeyId stays null unless an SMS request has succeeded first.
 */
package com.fenvofen.managerstudent.parent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvotia.rsamodule.RSAHelper;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.TextView.TimerTextView;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.R2;
import com.fenvofen.managerstudent.parent.bean.HttpStateModelVefity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildFindPwdActivity extends AbActivity implements View.OnClickListener {

    private static final String TAG = "ChildFindPwdActivity";

    @BindView(R2.id.et_pic_code)
    EditText mEtPicCode;
    @BindView(R2.id.iv_verify_code)
    ImageView mIvVerifyCode;
    @BindView(R2.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R2.id.et_message_code)
    EditText mEtMessageCode;
    @BindView(R2.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R2.id.tv_complete_btn)
    TextView mTvCompleteBtn;
    @BindView(R2.id.tv_get_message)
    TextView mTvGetMessage;
    @BindView(R2.id.tv_chronometer)
    TimerTextView mTvChronometer;
    @BindView(R2.id.tv_phone_number)
    TextView mTvPhoneNumber;

    private AbActivity mContext;
    private String mPhone;
    private EbusinessService mService;
    private String mPwd;
    /**
     * Child id from the "userId" extra; it is null when the extra is absent and is passed to
     * resetChildPwd as it is.
     */
    private String mUserId;
    /**
     * Carries phone, image code, returned cacheKeyId and SMS code across separate taps for the
     * activity's lifetime; a later SMS request replaces the key only when the server returns a
     * non-empty one.
     */
    private RegisterEntry mEntry = new RegisterEntry();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.sm_activity_child_find_pwd);
        ButterKnife.bind(this);
        mContext = this;

        WindowsUtil.initDisplayDefaultTitle(this, "小孩手机密码重置");

        mUserId = getIntent().getStringExtra("userId");
        mService = DataResource.createService(EbusinessService.class);

        mPhone = UserUtils.getPhone();
        Logger.d("get phoneNum from db: " + mPhone);
        // With a stored phone, the read-only label replaces the input, and onClick keeps that
        // stored mPhone because it reads the input only while the input is visible.
        if (!TextUtils.isEmpty(mPhone)) {
            mTvPhoneNumber.setText(mPhone);
            mTvPhoneNumber.setVisibility(View.VISIBLE);
            mEtPhoneNumber.setVisibility(View.GONE);
        }

        mIvVerifyCode.setOnClickListener(this);
        mTvGetMessage.setOnClickListener(this);
        mTvCompleteBtn.setOnClickListener(this);

        // The get-message button is hidden while the countdown runs (see sendVerifyCode) and is
        // shown again here when it ends, so a new code can be requested only after the countdown.
        mTvChronometer.setmOnTimerTextViewTickListener(new TimerTextView.OnTimerTextViewTickListener() {
            @Override
            public void onFinish(TimerTextView chronometer) {
                mTvGetMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_verify_code) {

        } else if (i == R.id.tv_get_message) {
            if (mEtPhoneNumber.getVisibility() == View.VISIBLE) mPhone = mEtPhoneNumber.getText().toString();
            String verifyCode = mEtPicCode.getText().toString();
            // Only the phone is required before requesting; the image code is stored even when
            // empty.
            if (TextUtils.isEmpty(mPhone)) {
                showToast("请输入手机号");
                return;
            }

            mEntry.phoneNum = mPhone;
            mEntry.vImagecode = verifyCode;
            sendVerifyCode(mEntry);

        } else if (i == R.id.tv_complete_btn) {
            // 验证码
            String verifyCode = mEtMessageCode.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("请输入手机验证码");
                return;
            }
            //获取重置密码
            mPwd = mEtNewPwd.getText().toString();
            if (TextUtils.isEmpty(mPwd)) {
                showToast("请输入新密码");
                return;
            }
            // dontKonwHowToName reads the SMS code from mEntry, together with mPhone and the
            // cacheKeyId from the earlier SMS request.
            mEntry.code = verifyCode;

            //验证 并重置密码
            dontKonwHowToName();


        }
    }

    public void sendVerifyCode(final RegisterEntry entry) {
        showProgressDialog("请稍候...");
        // Only the phone number is sent, encrypted by RSAHelper; the other fields of entry are not
        // part of this request.
        Call<HttpStateModelVefity> httpStateModelsCall = mService.shortMessage(new RSAHelper().encryptString(entry.phoneNum));
        //网络请求
        httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                try {
                    // A non-2xx response closes the dialog without any message to the user.
                    if (response == null || !response.isSuccessful() || mContext == null) {
                        removeProgressDialog();
                        return;
                    }
                    response.code();
                    HttpStateModelVefity apply = response.body();
                    // Success is signalled by the string "200" in the body's code, apart from the
                    // HTTP status. The cacheKeyId is kept only if non-empty, then the button is
                    // hidden and the countdown restarted; any other code shows the server's
                    // message.
                    if ("200".equals(apply.code)) {
                        if (!TextUtils.isEmpty(apply.cacheKeyId)) entry.cacheKeyId = apply.cacheKeyId;

                        mTvGetMessage.setVisibility(View.GONE);
                        showToast("短信发送成功！");
                        mTvChronometer.restart();
                    } else {
                        showToast(response.body().message);
                        Logger.d(TAG + " sendVerifyCode code 500, response: " + String.valueOf(response.body()));
                    }
                    removeProgressDialog();
                } catch (Exception e) {
                    // Exceptions thrown while handling the response are printed and not rethrown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                t.printStackTrace();
                if (mContext != null) {
                    showToast("发送短信失败，请稍候重试");
                    removeProgressDialog();
                }
            }
        });
    }

    private void dontKonwHowToName() {
        // Verification runs first, and the trailing 1 is passed unchanged; no progress dialog is
        // shown for this step or for resetPwd. A valid body shows the server message and starts
        // resetPwd, so the reset happens only after verification passes, while a non-2xx response
        // shows nothing.
        mService.verifyInfoBeforeResetPwd(mPhone, mEntry.code, mEntry.cacheKeyId, 1).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful() && mContext != null) {
                    if (response.body().isValid()) {
                        showToast(response.body().message);
                        resetPwd();
                    } else {
                        Logger.d(TAG + " verifyInfoBeforeResetPwd code 500, response: " + String.valueOf(response.body()));
                        showToast(response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d(TAG + " verifyInfoBeforeResetPwd failure, t: " + t.getMessage());
                if (mContext != null) showToast("验证失败，请稍候重试");
            }
        });
    }

    private void resetPwd() {
        // The new password goes in as both of the two password arguments, and a valid reply closes
        // the screen.
        mService.resetChildPwd(mUserId, mPwd, mPwd).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful() && mContext != null) {
                    if (response.body().isValid()) {
                        showToast("修改密码成功！");
                        finish();
                    } else {
                        Logger.d(TAG + " resetChildPwd code 500, response: " + String.valueOf(response.body()));
                        showToast(response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d(TAG + " resetChildPwd failure, t: " + t.getMessage());
                if (mContext != null) showToast("重设小孩密码失败，请稍候重试");
            }
        });
    }

    /**
     * Serializable holder for phone-request fields; this screen fills only phoneNum, vImagecode,
     * cacheKeyId and code.
     */
    public static class RegisterEntry implements Serializable {
        public String username;
        public String pwd;
        public String phoneNum;
        public String email;
        public String cacheKeyId;
        public String code;
        public String vImagecode;
        public String nickname;
        public int k6kt;

        @Override
        public String toString() {
            // Lists every field except nickname.
            return "RegisterEntry{" +
                    "username='" + username + '\'' +
                    ", pwd='" + pwd + '\'' +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", email='" + email + '\'' +
                    ", cacheKeyId='" + cacheKeyId + '\'' +
                    ", code='" + code + '\'' +
                    ", vImagecode='" + vImagecode + '\'' +
                    ", k6kt=" + k6kt +
                    '}';
        }

        /**
         * True only when both phone and image code are non-empty; for example, a phone set with an
         * image code of "" gives false.
         */
        public boolean isFilled() {
            return !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(vImagecode);
        }
    }
}
