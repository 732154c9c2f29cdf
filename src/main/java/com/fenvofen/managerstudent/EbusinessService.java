/*
 * Declares the Retrofit endpoints for logging in, binding and unbinding children to communities,
 * listing bindings and communities, resetting a child's password and saving child details. Each
 * method returns an unexecuted Call that the caller must execute or enqueue, and paths are
 * relative to the Retrofit base URL. Most responses come wrapped in HttpResponse, while login, the
 * community lists and the verification-code call use their own response types.
 */
package com.fenvofen.managerstudent;

import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.managerstudent.entity.child.CommunityResponse;
import com.fenvofen.managerstudent.parent.bean.HttpStateModelVefity;
import com.fenvofen.retrofit.HttpResponse;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query parameters are URL-encoded by Retrofit, and a null value leaves that parameter out of the
 * request. Parameters such as userIds and communityIds are single strings, so several ids must
 * already be joined by the caller.
 */
public interface EbusinessService {
    /**
     * 登录
     *
     * @return
     */
    @GET("verify/verifyCode.do")
    Call<ResponseBody> login();

    /**
     * 同一个班级绑定list集合
     * @param userIds
     * @param id
     * @return
     */
    @GET("bind/addCommunityBindEntry")
    Call<HttpResponse<String>> bindChildrenToGroup(@Query("userIds") String userIds, @Query("communityId") String id);

    /**
     * 获取同一个班级中已经绑定的儿童列表
     * @param communityId
     * @return
     */
    @GET("bind/getCommunityBindList")
    Call<HttpResponse<List<ChildInfoBean>>> getGroupBindChildrenList(@Query("communityId") String communityId);

    /**
     * Same query as getGroupBindChildrenList, but against the newer bind-list endpoint.
     */
    @GET("bind/getNewCommunityBindList")
    Call<HttpResponse<List<ChildInfoBean>>> getGroupBindChildrenListNew(@Query("communityId") String communityId);

    /**
     * 版本控制页面- 让子女登陆
     */
    @GET("user/letChildLogin.do")
    Call<HttpResponse<String>> logoutChild(@Query("userId") String userId);


/**
 * 版本控制页面- 重置子女密码
 */
@GET("user/resetVersionPwd.do")
Call<HttpResponse<String>> resetChildPwd(@Query("userId") String userId
        , @Query("pwd") String pwd, @Query("pwdAgain") String pwdAgain);



    /**
     * 获取用户所属班级
     * @return
     */
    @GET("community/myCommunitys.do")
    Call<CommunityResponse> myCommunities();

    /**
     * Returns the same CommunityResponse type as myCommunities, from a separate endpoint.
     */
    @GET("community/myFourCommunitys.do")
    Call<CommunityResponse> myCommunitiesNew();
    /**
     * 解除班级绑定关系
     *
     * @return
     */
    @GET("bind/relieveCommunityBindRelation.do")
    Call<HttpResponse<String>> relieveBind(@Query("userId") String mUserId, @Query("communityIds") String s);


    /**
     * Unlike the other calls, this one is a POST; the caller builds the JSON RequestBody, and the
     * fixed headers declare JSON for both the request and the response.
     */
    @POST("bind/relieveBindRelation.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<HttpResponse<String>> relieveChildBind(@Body RequestBody body);


    /**
     * 获取验证码
     */
    @GET("mall/users/newMessages.do")
    Call<HttpStateModelVefity> shortMessage(@Query("phone") byte[] phone);

    /**
     * 重置密码之前进行信息的验证
     */
    @GET("user/userUpdateBasic.do")
    Call<HttpResponse<String>> verifyInfoBeforeResetPwd(@Query("mobile") String mobile
            , @Query("valiCode") String valiCode, @Query("cacheKeyId") String cacheKeyId, @Query("clientType") int clientType);


    /**
     * @param userId
     * @param figureUrl
     * @param nickName
     * @return
     */
    @GET("bind/saveNewVersionEntry.do")
    Call<HttpResponse<String>> bindChild(@Query("userId") String userId, @Query("avatar") String figureUrl
            , @Query("nickName") String nickName, @Query("relation") int oldNsChildType);

    /**
     * 获取BindVersions
     *
     * @return
     */
    @GET("bind/getBindDtos")
    Call<HttpResponse<List<ChildInfoBean>>> getBindChildrenData();

    /**
     * Argument names differ from the query keys: city goes out as regionName, region as
     * regionAreaName, guardianType as relation and grade as gradeType.
     */
    @GET("bind/completeBindInfo.do")
    Call<HttpResponse<String>> saveChildInfo(@Query("bindId") String mBindId
            , @Query("nickName") String nickName, @Query("relation") int guardianType, @Query("provinceName") String province
            , @Query("regionName") String city
            , @Query("regionAreaName") String region, @Query("schoolName") String school, @Query("gradeType") int grade);


    /**
     * 我 - 绑定家庭
     *
     * @return
     */
    @GET("bind/bindCommunity.do")
    Call<HttpResponse<String>> multiBind(@Query("userIds") String mUserId, @Query("communityIds") String s);
}
