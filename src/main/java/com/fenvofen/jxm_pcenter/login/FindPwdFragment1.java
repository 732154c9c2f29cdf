/*
 * First step of password recovery. The picture-code button asks the presenter for an image, which
 * showPicCode sets as the button background. The code button validates the phone and calls
 * checkMobile. Only a registered number goes on, encrypted, to getPhoneCode, and onPhoneCodeSend
 * stores the returned cacheKeyId. The sure button validates the phone again and POSTs the phone
 * (as both userName and phoneNumber), the SMS code and that key to mall/findUser/validate.do. On
 * success it replaces itself with FindPwdFragment2 on the back stack.
 */
package com.fenvofen.jxm_pcenter.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.telvotia.rsamodule.RSAHelper;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenter;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenterImpl;
import com.fenvofen.jxm_pcenter.login.view.PhoneView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

public class FindPwdFragment1 extends BaseFragment implements View.OnClickListener,PhoneView {

    AutoCompleteTextView et_phone;
    AutoCompleteTextView picCode;
    AutoCompleteTextView mobileCode;


    Button get_code;
    Button get_piccode;
    Button sure;
    private PhonePresenter mPresenter;
    /**
     * Holds the key from the latest onPhoneCodeSend and stays empty until a code has been sent;
     * verifyIntent reads it through getcacheKeyId.
     */
    private String mCacheKeyId="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root gets no layout params from the container.
        return View.inflate(getActivity(), R.layout.pcter_fragment_findpwd1,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView(view);
        // Created after the views are bound, because presenter callbacks such as showPicCode and
        // onPhoneUsed touch those views.
        mPresenter=new PhonePresenterImpl(this);
    }
    private void getView(View view){
        et_phone= (AutoCompleteTextView) getViewById(view,R.id.et_phone);
        picCode = (AutoCompleteTextView) getViewById(view,R.id.pic_code);
        mobileCode = (AutoCompleteTextView) getViewById(view,R.id.verify_code);

        get_code = (Button) getViewById(view,R.id.get_code);
        get_code.setOnClickListener(this);
        get_piccode = (Button) getViewById(view, R.id.get_piccode);
        get_piccode.setOnClickListener(this);
        sure= (Button) getViewById(view,R.id.sure);
        sure.setOnClickListener(this);

        TextView textView= (TextView) getViewById(view, R.id.step1);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.green));

    }

    @Override
    public void onClick(View v) {

        // Three independent ifs; the ids are distinct, so a click matches at most one.
        if (v.getId() == R.id.get_piccode){
            mPresenter.getPicCode();
        }
        if (v.getId()==R.id.get_code){
            // 获取验证码
            attemptMobileCode();

        }if (v.getId()== R.id.sure){
            //  验证信息
            verifyIntent();

        }
    }

    /**
     * Only the phone is validated before sending; the SMS code and cacheKeyId go as they are,
     * possibly empty.
     */
    private void verifyIntent() {
        if (verifyPhone()){
            PostRequest restRequest= (PostRequest) HttpManager
                    .post("mall/findUser/validate.do")
                    .params("userName", getPhoneNum())
                    .params("phoneNumber",getPhoneNum())
                    .params("code",getMobileCode())
                    .params("cacheKeyId",getcacheKeyId());

            restRequest.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    showToast(e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                        nextFragment();
                }
            });
        }
    }

    /**
     * Passes the phone as userName and the picture-code text under "code"; FindPwdFragment2 reads
     * both keys and sends "code" as vCode. addToBackStack lets back return to this step.
     */
    private void nextFragment() {
        Bundle bundle= new Bundle();
            bundle.putString("userName",getPhoneNum());
        bundle.putString("code",getPicCode());
           FindPwdFragment2 fragment2= new FindPwdFragment2();
         fragment2.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment2,null)
                .addToBackStack(null)
                .commit();
    }

    //验证手机号
    private boolean verifyPhone(){
        // Reset errors.
        et_phone.setError(null);
        // cancel and focusView are set together, so focusView is non-null whenever cancel is true
        // and requestFocus cannot hit null.
        boolean cancel = false;
        View focusView = null;
        // Store values at the time of the login attempt.
        String email = getPhoneNum();

        // Check for a valid phone number.
        if (TextUtils.isEmpty(email)) {
            et_phone.setError(getString(R.string.pcter_error_field_required));
            focusView = et_phone;
            cancel = true;
        } else if (!isPhoneValid(email)) {
            et_phone.setError(getString(R.string.pcter_error_invalid_email));
            focusView = et_phone;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
            return false;
        } else {
            return true;

        }
    }

    /**
     * Returns true for any input, so verifyPhone only ever fails on an empty field.
     */
    private boolean isPhoneValid(String email) {

        return true;
    }


    /**
     * Runs the same validation as the sure button before asking the presenter about the number.
     */
    private void attemptMobileCode() {

         if (verifyPhone()){
             mPresenter.checkMobile(getPhoneNum());
         }
    }

    @Override
    public void showPicCode(Drawable drawable) {
        get_piccode.setBackground(drawable);
    }

    @Override
    public void showError(String err) {
        showToast(err);
    }

    @Override
    public void onPhoneUsed(Boolean used) {
        // The reverse of binding: recovery needs an existing account, so true leads to the SMS
        // request and false shows an error on the field.
        if (used){
            mPresenter.getPhoneCode(new RSAHelper().encryptString(getPhoneNum()));

        }else {
            et_phone.setError("手机号未注册");
            et_phone.requestFocus();
        }
    }

    @Override
    public void onPhoneCodeSend(String cacheKeyId) {
        showToast(R.string.pcter_vcode_send);
            setCacheKeyId(cacheKeyId);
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
    private String getPhoneNum(){
        return et_phone.getText().toString().trim();
    }
    private String getcacheKeyId(){
        return mCacheKeyId;
    }

    private void setCacheKeyId(String cacheKeyId) {
        mCacheKeyId = cacheKeyId;
    }
}
