/*
 * Binds a phone number to the current account in two steps. The code button checks that the phone
 * field is not empty and asks the presenter whether the number is taken. A free number is
 * RSA-encrypted and sent to the presenter to request an SMS code. The presenter's callbacks report
 * the result, and the returned cacheKeyId is kept in a field. Confirm sends the code, that key and
 * the plain number to account/bindPhoneNumber. On success the number is saved through UserUtils
 * and the activity closes.
 */
package com.fenvofen.jxm_pcenter.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.telvotia.rsamodule.RSAHelper;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenter;
import com.fenvofen.jxm_pcenter.login.presenter.PhonePresenterImpl;
import com.fenvofen.jxm_pcenter.login.view.PhoneView;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

public class BindPhoneActivity extends BaseActivity implements PhoneView,View.OnClickListener{
    AutoCompleteTextView et_phone;
    AutoCompleteTextView mobile_code;
    AutoCompleteTextView pic_code;

    Button get_piccode;
    Button get_code;
    Button confirm;

    private PhonePresenter mPresenter;
    /**
     * Starts empty and is set only by onPhoneCodeSend. bindTask sends it unchanged, so a bind
     * attempted before any code was sent carries an empty key.
     */
    private String mCacheKeyId="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_bind_phone);
        initToolbar(R.id.toolbar, true);
        TextView title = (TextView) getViewById(R.id.center_title);
        title.setText(getTitle());

        et_phone = (AutoCompleteTextView) getViewById(R.id.et_phone);
        mobile_code = (AutoCompleteTextView) getViewById(R.id.verify_code);
        pic_code = (AutoCompleteTextView) getViewById(R.id.pic_code);

        get_piccode = (Button) getViewById(R.id.get_piccode);
       get_code = (Button) getViewById(R.id.get_code);
       confirm = (Button) getViewById(R.id.confirm);
        get_code.setOnClickListener(this);
        confirm.setOnClickListener(this);
        get_piccode.setOnClickListener(this);
        // The presenter reports back only through the PhoneView methods below: showPicCode,
        // showError, onPhoneUsed and onPhoneCodeSend.
        mPresenter=new PhonePresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is rejected here; the number's format is not checked before it
        // reaches checkMobile.
        if (v.getId()== R.id.get_code){
            if (TextUtils.isEmpty(getPhoneNum())){
                SingleToast.shortToast("请输入手机号！");
            }else {
                mPresenter.checkMobile(getPhoneNum());
            }

        }
        // These are separate ifs, but the ids differ, so at most one branch runs per click.
        if (v.getId()==R.id.confirm){
            bindTask();


        }
    }

    /**
     * Checks the phone before the code, so only the first missing field is reported; both empty
     * gives just the phone toast.
     */
    private void bindTask()  {
        if (TextUtils.isEmpty(getPhoneNum())){
            SingleToast.shortToast("请输入手机号！");
        }else if (TextUtils.isEmpty(getPhoneCode())){
            SingleToast.shortToast("请输入验证码！");
        } else {
            ((GetRequest)HttpManager.get("account/bindPhoneNumber")
                    .params("code",getPhoneCode())
                    .params("cacheKeyId",mCacheKeyId)
                    .params("phone",getPhoneNum()))
                    .execute(new CustomCallBack<String>() {
                        // The activity stays open on error, so the user can correct the input and
                        // press confirm again.
                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            // getPhoneNum is read again when the callback runs, so it stores
                            // whatever the field holds then, not necessarily the number that was
                            // sent.
                            UserUtils.setPhone(getPhoneNum());
                            showToast(s);
                             finish();
                        }
                    });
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
        // true means the number is already registered and cannot be bound; the request stops and
        // the error is shown on the field.
        if (used){
            et_phone.setError(getString(R.string.pcter_phone_registered));
            et_phone.requestFocus();
        }else {
            // Only the SMS code request gets the encrypted number; checkMobile and the bind
            // request use the plain text.
            mPresenter.getPhoneCode(new RSAHelper().encryptString(getPhoneNum()));
        }
    }

    @Override
    public void onPhoneCodeSend(String cacheKeyId) {
        showToast(R.string.pcter_vcode_send);
        // Each new send overwrites the key, so confirm always submits the key from the latest
        // request.
        mCacheKeyId=cacheKeyId;
        Logger.d("cacheKeyId:"+cacheKeyId);
    }






    /**
     * Trimmed, so input made only of spaces counts as empty in the TextUtils.isEmpty checks.
     */
    public String getPhoneNum(){
        return et_phone.getText().toString().trim();
    }

    public String getPicCode(){
        return pic_code.getText().toString().trim();
    }

    public  String getPhoneCode(){
        return mobile_code.getText().toString().trim();
    }




}
