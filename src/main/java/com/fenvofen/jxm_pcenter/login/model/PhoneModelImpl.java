/*
 * Runs the three network requests behind phone verification, each asynchronously, and reports each
 * result to the listener passed with that call. The existence check goes through EasyHttp. The
 * captcha image and the SMS request go through Retrofit services obtained from DataResource. In
 * this code PhonePresenterImpl is the listener, and it passes each result on to its view.
 */
package com.fenvofen.jxm_pcenter.login.model;

import android.graphics.drawable.Drawable;

import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.component.utils.InputStreamUtils;
import com.fenvofen.jxm_pcenter.login.bean.HttpStateModelNum;
import com.fenvofen.jxm_pcenter.login.bean.HttpStateModelVefity;
import com.fenvofen.jxm_pcenter.login.bean.LoginService;
import com.fenvofen.jxm_pcenter.login.view.OnPhoneCodeListener;
import com.fenvofen.jxm_pcenter.login.view.OnPicCodeListener;
import com.fenvofen.retrofit.DataResource;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneModelImpl implements PhoneModel {


    @Override
    public void vertifyOldUser(final String phone, final OnPhoneCodeListener listener) {
        // The reply is parsed into HttpStateModelNum, and only isExit equal to 1 is reported as a
        // used number. For example, 0 or 2 both give onPhoneUsed(false, phone).
        EasyHttp.get("mall/users.do")
                .params("phone", phone)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        HttpStateModelNum jsonBean = GsonUtil.parseJsonWithGson(response, HttpStateModelNum.class);
                        // The checked number is passed back together with the result.
                        listener.onPhoneUsed(jsonBean.getIsExit() == 1, phone);
                    }
                });
    }

    @Override
    public void getPicCode(final OnPicCodeListener listener) {
        // The captcha arrives as a raw response body. Its byte stream is decoded into a Drawable
        // and handed to the listener.
        DataResource.createService(LoginService.class).login().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only responses with a successful HTTP status are decoded here. Other statuses
                // call no listener method.
                if (response.isSuccessful()) {
                    InputStream is = response.body().byteStream();
                    Drawable bitmap = InputStreamUtils.getInstance().InputStream2Drawable(is);
                    listener.onPicCodeSuccess(bitmap);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getPhoneCode(byte[] phone, final OnPhoneCodeListener listener) {
        // The SMS request is parsed straight into HttpStateModelVefity by the Retrofit service.
        DataResource.createService(LoginService.class).shortMessage(phone).enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                if (response != null && response.isSuccessful()) {
                    // A successful HTTP status is not enough on its own. The body's code must
                    // equal the string "200" before cacheKeyId is delivered, and any other code
                    // sends the server's message to onError.
                    if("200".equals(response.body().code)){
                        listener.onSuccess(response.body().cacheKeyId);
                    }else{
                        listener.onError(response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                // Transport failures are printed and passed to onError.
                t.printStackTrace();
                listener.onError(t.getMessage());
            }
        });
    }

}
