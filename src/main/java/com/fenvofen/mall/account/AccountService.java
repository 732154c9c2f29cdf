/*
 * Retrofit declaration of the account endpoints: registration, SMS and image verification, user
 * lookup, password reset, phone binding and user-centre info. The paths are relative, so they
 * resolve against the base URL of the Retrofit instance that builds the service. Every argument
 * travels as a query parameter, POST calls included.
 */
package com.fenvofen.mall.account;

import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.model.HttpStateModelNum;
import com.fenvofen.mall.model.HttpStateModelVefity;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserCenterInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountService {
    /**
     * 注册
     */
    @POST("mall/users.do?")
    Call<HttpStateModels> registerUser(
            @Query("cacheKeyId")
                    String cacheKeyId,
            @Query("code")
                    String code,
            @Query("email")
                    String email,
            @Query("userName")
                    String userName,
            @Query("passWord")
                    String passWord,
            @Query("phoneNumber")
                    String phoneNumber,
            @Query("nickName")
                    String nickName,
            @Query("newRole")
                    int newRole);

    /**
     * 手机验证码
     */
    @GET("mall/users/messages.do")
    Call<HttpStateModelVefity> shortMessage(
            @Query("verifyCode")
                    String verifyCode,
            @Query("mobile")
                    String mobile);

    /**
     * 验证用户信息
     */
    @POST("mall/findUser/validate.do?")
    Call<HttpStateModels> findUser(
            @Query("userName")
                    String userName,
            @Query("phoneNumber")
                    String phoneNumber,
            @Query("code")
                    String code,
            @Query("cacheKeyId")
                    String cacheKeyId);

    /**
     * 校验用户名是否在使用
     */
    @GET("mall/users.do?")
    Call<HttpStateModelNum> checkUserName(
            @Query("name")
                    String name);

    /**
     * 校验手机号码是否已经存在
     */
    @GET("mall/users.do?")
    Call<HttpStateModelNum> checkPhoneNumber(
            @Query("phone")
                    String name);

    /**
     * Sends the new password twice, as pwd and pwdAgain, together with the SMS code vCode.
     */
    @GET("mall/findUser/resetPwd.do?")
    Call<HttpStateModels> resetPwd(
            @Query("username")
                    String username,
            @Query("pwd")
                    String pwd,
            @Query("pwdAgain")
                    String pwdAgain,
            @Query("vCode")
                    String vCode);

    /**
     * 绑定手机号
     */
    @GET("account/bindPhoneNumber")
    Call<HttpResponse<String>> bindPhone(@Query("code")
                                                 String code,
                                         @Query("cacheKeyId")
                                                 String cacheKeyId,
                                         @Query("phone")
                                                 String mobile);

    /**
     * 根据手机号码获取已绑定用户名列表
     */
    @GET("account/listBindUserName")
    Call<HttpResponse<List<String>>> getBindAccount(@Query("phone") String phoneNumber);


    /**
     * 获取用户信息
     */
    @GET("forum/userCenter/userInfo.do")
    Call<UserCenterInfo> getCenterInfo();
}
