/*
 * Requests an SMS verification code for the phone, then submits the typed code with the chosen
 * account and advances to the new-password screen once the server accepts it. getStrCode passes
 * the phone through RSAHelper.encryptString to LoginService.shortMessage and stores the returned
 * cacheKeyId. nextFragment posts userName, phoneNumber, code and that cacheKeyId to the validate
 * endpoint. mCacheKeyId is set only by a code request answered with code "200". isFastDoubleClick
 * rejects get-code taps that come within 800 ms of the last accepted one.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvotia.rsamodule.RSAHelper;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.login.bean.HttpStateModelVefity;
import com.fenvofen.jxm_pcenter.login.bean.LoginService;
import com.fenvofen.retrofit.DataResource;
import com.zhouyou.http.exception.ApiException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <des>
 *     验证码
 * </des>
 */

public class NewFindPwdFragment3 extends BaseFragment implements View.OnClickListener{
    Button getCode;
    /**
     * Despite its name, this field receives the verification code the user types; nextFragment
     * reads it as the code.
     */
    EditText et_phone;
    Button btn_next;
    private String account;
    /**
     * Key returned by the SMS request and sent back with the code so the server can match them.
     */
    private String mCacheKeyId;
    private String mPhone;

    //防重复点击判定间隔(毫秒)
    private final long TIME = 800;
    /**
     * Time of the last accepted get-code tap; it starts at 0, so the first tap always passes.
     */
    private long lastClickTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pcter_fragment_newfindpwd3, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            getFragmentManager().popBackStack();
        } else {
            account = getArguments().getString("userName");
            mPhone = getArguments().getString("phone");
        }
        getView(view);
    }

    private void getView(View view) {
        TextView textView = (TextView) getViewById(view, R.id.step1);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        btn_next = (Button) getViewById(view, R.id.btn_next);
        getCode = (Button) getViewById(view, R.id.get_code);
        et_phone = (EditText) getViewById(view, R.id.et_phone);
        btn_next.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            nextFragment();
        } else if (v.getId() == R.id.get_code) {
            if (!isFastDoubleClick()){
                getStrCode();
                // After a code request is sent, focus moves to the code input so the user can type
                // what arrives.
                et_phone.requestFocus();
            }else{
                showToast("请勿重复获取");
            }
        }
    }

    private void getStrCode() {
        RSAHelper rsaHelper = new RSAHelper();
        LoginService loginService = DataResource.createService(LoginService.class);
        loginService.shortMessage(rsaHelper.encryptString(mPhone)).enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                // Responses outside the 2xx range show nothing; within it, the body's code string
                // decides between success and showing the server message.
                if (response != null && response.isSuccessful()) {
                    if ("200".equals(response.body().code)) {
                        showToast(R.string.pcter_vcode_send);
                        // Replaced on every successful request, so only the key from the most
                        // recent code is sent on validation.
                        mCacheKeyId = response.body().cacheKeyId;
                    } else {
                        showToast(response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                t.printStackTrace();
                showToast("验证码获取失败，请检查网络后重试");
            }
        });
    }

    private void nextFragment() {
        String strcode = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(strcode)) {
            showToast("验证码不能为空");
        } else {
            // Any onSuccess, whatever the body says, advances the flow; server rejections are
            // expected to arrive through onError.
            HttpManager.post("mall/findUser/newValidate.do")
                    .params("userName", account)
                    .params("phoneNumber", mPhone)
                    .params("code", strcode)
                    .params("cacheKeyId", mCacheKeyId)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Only userName and phone are passed on; the code and cacheKeyId stay
                            // in this fragment.
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", account);
                            bundle.putString("phone", mPhone);
                            NewFindPwdFragment4 fragment2 = new NewFindPwdFragment4();
                            fragment2.setArguments(bundle);
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.content, fragment2, null)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    });
        }
    }


    /**
     * Example: if the last accepted tap was at 10,000 ms, a tap at 10,500 gives 500 < 800 and
     * returns true without moving lastClickTime, while a tap at 10,900 gives 900 and is accepted
     * and recorded.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
