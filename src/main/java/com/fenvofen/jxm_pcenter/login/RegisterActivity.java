/*
 * Drives a phone-number registration screen. It reads five text fields, checks them locally, and
 * hands requests to two presenters, which answer through the PhoneView and LoginView callbacks. A
 * picture code is requested on creation. The get-code button validates the form, then asks whether
 * the phone is already taken. An unused number triggers an SMS code request with the RSA-encrypted
 * number, and the returned cacheKeyId is kept. Register sends phone, cacheKeyId, SMS code and
 * password. On success it logs in with the same phone and password and opens the home screen.
 */
package com.fenvofen.jxm_pcenter.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.telvotia.rsamodule.RSAHelper;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.ValidatorUtils;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.login.presenter.LoginPresenter;
import com.fenvofen.jxm_pcenter.login.presenter.LoginPresenterImpl;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenter;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenterImpl;
import com.fenvofen.jxm_pcenter.login.view.LoginView;
import com.fenvofen.jxm_pcenter.login.view.PhoneView;
import com.fenvofen.jxm_pcenter.ui.Html5Activity;
import com.fenvofen.service.RouterUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, PhoneView, LoginView {


    AutoCompleteTextView et_phone;
    AutoCompleteTextView et_pwd;
    AutoCompleteTextView ensure_pwd;
    AutoCompleteTextView picCode;
    AutoCompleteTextView mobileCode;
    Button get_piccode;
    Button get_code;
    Button register;

    private PhonePresenter mPresenter;
    private LoginPresenter mLoginPresenter;

    /**
     * Key returned when an SMS code is sent and passed back on register. It stays null until
     * onPhoneCodeSend runs, and each later code request overwrites it.
     */
    private String cacheKeyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_register_activity);
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps thumbnail while
        // passwords are on screen.
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_SECURE);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());

        initViews();

        mPresenter = new PhonePresenterImpl(this);
        mLoginPresenter = new LoginPresenterImpl(this);
        // previewData must come after the presenters are created, because it calls mPresenter
        // directly.
        previewData();
    }

    private void previewData() {
        mPresenter.getPicCode();
    }

    private void initViews() {
        et_phone = (AutoCompleteTextView) getViewById(R.id.et_phone);
        et_pwd = (AutoCompleteTextView) getViewById(R.id.et_pwd);
        ensure_pwd = (AutoCompleteTextView) getViewById(R.id.ensure_pwd);
        picCode = (AutoCompleteTextView) getViewById(R.id.pic_code);
        mobileCode = (AutoCompleteTextView) getViewById(R.id.verify_code);
        get_piccode = (Button) getViewById(R.id.get_piccode);
        get_piccode.setOnClickListener(this);
        get_code = (Button) getViewById(R.id.get_code);
        get_code.setOnClickListener(this);
        register = (Button) getViewById(R.id.register);
        register.setOnClickListener(this);
        getViewById(R.id.tv_protocol).setOnClickListener(this);
    }


    /**
     * Returns false and focuses the phone field when it is empty, or when it matches neither the
     * mobile nor the username rule. The error is cleared first so an old message does not stay
     * after the input is corrected.
     */
    private boolean verifyPhone() {
        et_phone.setError(null);

        boolean cancel = false;
        View focusView = null;

        String phone = getPhoneNum();

        if (TextUtils.isEmpty(phone)) {
            et_phone.setError(getString(R.string.pcter_error_field_required));
            focusView = et_phone;
            cancel = true;
        } else if (!isPhoneValid(phone)) {
            et_phone.setError(getString(R.string.pcter_error_invalid_email));
            focusView = et_phone;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return false;
        }

        return true;
    }

    private boolean isPhoneValid(String phone) {
        // Accepts either a mobile number or a username, so the field also takes account names that
        // are not digits.
        return ValidatorUtils.isMobile(phone) || ValidatorUtils.isUsername(phone);
    }

    /**
     * Checks in order: password empty, confirmation empty, then mismatch. Only the first failing
     * check sets an error. Both values are trimmed before comparing, so "abc " and "abc" count as
     * equal.
     */
    private boolean verifyPwd() {
        et_pwd.setError(null);
        ensure_pwd.setError(null);

        String pwd = getPwd();
        String ensure = getEnsurePwd();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(pwd)) {
            et_pwd.setError(getString(R.string.pcter_error_field_required));
            focusView = et_pwd;
            cancel = true;
        } else if (TextUtils.isEmpty(ensure)) {
            ensure_pwd.setError(getString(R.string.pcter_error_field_required));
            focusView = ensure_pwd;
            cancel = true;
        } else if (!pwd.equals(ensure)) {
            ensure_pwd.setError(getString(R.string.pcter_error_ensure));
            focusView = ensure_pwd;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    private boolean verifyPicCode() {
        picCode.setError(null);
        String code = getPicCode();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(code)) {
            picCode.setError("图文验证码不能为空");
            focusView = picCode;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return false;
        }

        return true;
    }


    private boolean verifyCode() {
        mobileCode.setError(null);

        String code = getMobileCode();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(code)) {
            mobileCode.setError(getString(R.string.pcter_error_field_required));
            focusView = mobileCode;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * && stops at the first failure, so only one field shows an error and takes focus. For
     * example, with an empty phone the password and code fields are not checked at all.
     */
    private boolean verifyRegister() {
        return verifyPhone() && verifyPwd() && verifyPicCode() && verifyCode();
    }

    private void attemptRegister() {
        if (verifyRegister()) {
            // cacheKeyId is sent exactly as stored. It is null if onPhoneCodeSend has not run in
            // this activity instance.
            mLoginPresenter.register(getPhoneNum(), cacheKeyId, getMobileCode(), getPwd());
        }
    }

    @Override
    public void onClick(View v) {
        // Each view id matches at most one of these separate ifs, so one click runs one action.
        if (v.getId() == R.id.get_piccode) {
            mPresenter.getPicCode();
        }
        if (v.getId() == R.id.register) {
            attemptRegister();
        }
        if (v.getId() == R.id.get_code) {
            attemptMobileCode();
        }
        if (v.getId() == R.id.tv_protocol) {
            Html5Activity.newInstance(mContext, "http://app.example/agreement.html","查看注册协议");
        }
    }

    private void attemptLogin() {
        mLoginPresenter.login(getPhoneNum(), getPwd());
    }

    private void attemptMobileCode() {
        // The SMS code is requested only after phone, both passwords and the picture code pass
        // local checks. checkMobile receives just the phone number.
        if (verifyPhone() && verifyPwd() && verifyPicCode()) {
            mPresenter.checkMobile(getPhoneNum());
        }
    }

    @Override
    public void showPicCode(Drawable drawable) {
        // The picture-code image becomes the button background and the label is cleared so the
        // image shows. Tapping the button fetches a new image.
        get_piccode.setBackground(drawable);
        get_piccode.setText("");
    }

    @Override
    public void login(boolean success, String message) {
        if (success) {
            RouterUtils.getInstance().intentHomeActivity(mContext,null);
        } else {
            showToast(message);
        }
    }

    @Override
    public void register(boolean success, String message) {
        if (success) {
            // A successful register logs in straight away with the same field values; the outcome
            // arrives in login() above.
            attemptLogin();
        } else {
            showToast(message);
        }
    }

    @Override
    public void showError(String err) {
        showToast(err);
    }

    @Override
    public void onPhoneUsed(Boolean used) {
        if (used) {
            et_phone.setError("手机号码已注册");
            et_phone.requestFocus();

        } else {
            // Only a number reported as unused reaches here. It is RSA-encrypted for the SMS code
            // request, whereas checkMobile was given it in plain text.
            mPresenter.getPhoneCode(new RSAHelper().encryptString(getPhoneNum()));
        }
    }

    @Override
    public void onPhoneCodeSend(String cacheKeyId) {
        // Kept for attemptRegister, which sends it with the SMS code typed by the user.
        this.cacheKeyId = cacheKeyId;
        showToast(R.string.pcter_vcode_send);
    }

    @NonNull
    private String getPhoneNum() {
        return et_phone.getText().toString().trim();
    }

    @NonNull
    private String getPicCode() {
        return picCode.getText().toString().trim();
    }

    @NonNull
    private String getMobileCode() {
        return mobileCode.getText().toString().trim();
    }

    @NonNull
    private String getEnsurePwd() {
        return ensure_pwd.getText().toString().trim();
    }

    @NonNull
    private String getPwd() {
        return et_pwd.getText().toString().trim();
    }
}
