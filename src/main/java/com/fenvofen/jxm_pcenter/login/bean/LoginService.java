/*
 * Declares the Retrofit endpoints for the picture captcha and the SMS code request.
 */
package com.fenvofen.jxm_pcenter.login.bean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginService {
    /**
     * Returns the raw body, which PhoneModelImpl decodes into a Drawable.
     */
    @GET("verify/verifyCode.do")
    Call<ResponseBody> login();

    /**
     * The phone array is passed as the "phone" query parameter.
     */
    @GET("mall/users/newMessages.do")
    Call<HttpStateModelVefity> shortMessage(@Query("phone") byte[] phoneNumber);

}
