/*
 * Runs the same registration flow as a fragment, with the same presenters and callbacks. The
 * differences: no picture code is fetched on start, and the picture-code field is not validated.
 * Get-code only needs a non-empty phone. A progress dialog wraps the register call. After a
 * successful login, the user info is fetched, stored together with the password, the home screen
 * opens and the host activity finishes. Presenters are created in onViewCreated, after the fields
 * are bound, so callbacks never find null views.
 */
package com.fenvofen.jxm_pcenter.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.telvotia.rsamodule.RSAHelper;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.login.presenter.LoginPresenter;
import com.fenvofen.jxm_pcenter.login.presenter.LoginPresenterImpl;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenter;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenterImpl;
import com.fenvofen.jxm_pcenter.login.view.LoginView;
import com.fenvofen.jxm_pcenter.login.view.PhoneView;
import com.fenvofen.jxm_pcenter.ui.Html5Activity;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, PhoneView, LoginView {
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

    private String cacheKeyId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root. The returned view is the one onViewCreated receives.
        return View.inflate(getActivity(), R.layout.pcter_fragment_register, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound before the presenters exist, so showPicCode and the other callbacks
        // always have their views.
        findView(view);
        mPresenter = new PhonePresenterImpl(this);
        mLoginPresenter = new LoginPresenterImpl(this);

    }


    private void findView(View view) {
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


    @Override
    public void onClick(View v) {

        // An else-if chain: one click runs exactly one of these actions.
        if (v.getId() == R.id.get_piccode) {
            mPresenter.getPicCode();

        } else if (v.getId() == R.id.register) {
            attemptRegister();

        } else if (v.getId() == R.id.get_code) {
            attemptMobileCode();

        } else if (v.getId() == R.id.tv_protocol) {
            Html5Activity.newInstance(mContext, "http://app.example/agreement.html","查看注册协议");

        }
    }

    @Override
    public void showPicCode(Drawable drawable) {
        get_piccode.setBackground(drawable);
        get_piccode.setText("");
    }

    @Override
    public void login(boolean success, String message) {
        if (success) {
            // A successful login does not navigate by itself. User info is fetched first, and only
            // when that succeeds are the login type, password and user stored and the home screen
            // opened.
            UserUtils.getUserInfo(new UserUtils.IUserInfo() {
                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    userInfoBean.setLoginType(UserInfoBean.FlLogin);
                    // getPwd reads the field when this callback runs, so it stores whatever the
                    // password field holds at that moment.
                    UserUtils.setPwd(getPwd());
                    UserUtils.setLoginUser(userInfoBean);
                    RouterUtils.getInstance().intentHomeActivity(mContext,null);
                    // getActivity() returns null if the fragment was detached while the requests
                    // ran. Home is still launched; only finish is skipped.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        } else {
            showToast(message);
        }
    }

    @Override
    public void register(boolean success, String message) {
        // The dialog opened in attemptRegister is hidden before either branch, so it never stays
        // up after a reply.
        hiddenProgressDialog();
        if (success) {
            attemptLogin();
        } else {
            // On failure the presenter's message is ignored and a fixed toast is shown instead.
            SingleToast.shortToast("注册失败！");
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
            // Only a number reported as unused gets here. It is RSA-encrypted for the code
            // request, while checkMobile got it in plain text.
            mPresenter.getPhoneCode(new RSAHelper().encryptString(getPhoneNum()));
        }
    }

    @Override
    public void onPhoneCodeSend(String cacheKeyId) {
        // Kept for attemptRegister. It stays null if the user registers without requesting a code
        // in this fragment.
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

    private void previewData() {
        mPresenter.getPicCode();
    }

    private void attemptLogin() {
        mLoginPresenter.login(getPhoneNum(), getPwd());
    }

    private void attemptRegister() {
        if (verifyRegister()) {
            // The dialog stays up until register() hides it, and showError does not hide it.
            showProgressDialog("注册中。。。");
            mLoginPresenter.register(getPhoneNum(), cacheKeyId, getMobileCode(), getPwd());
        }
    }

    private boolean verifyRegister() {
        // The picture-code field is not part of this check. && stops at the first failing field,
        // which alone gets the error and focus.
        return verifyPhone() && verifyPwd() && verifyCode();
    }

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
        // Every value passes, so verifyPhone rejects only an empty phone field.
        return true;
    }

    /**
     * Checks empty password, then empty confirmation, then mismatch, all after trimming. Only the
     * first failure is marked.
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

    private void attemptMobileCode() {
        // A non-empty phone is enough to ask whether the number is already registered.
        if (verifyPhone()) {
            mPresenter.checkMobile(getPhoneNum());
        }
    }
}
