/*
 * Retrofit interface in which each method describes one HTTP call and returns an RxJava Observable
 * of the parsed response; the request is made when the Observable is subscribed. It covers
 * collections, messages, third-party account check, registration and binding, post lists and
 * details, forum sections, and login. Every parameter goes in the query string except login, whose
 * name and pwd are form-encoded body fields. The userinfo and oauth2/access_token paths are
 * relative like the rest, so they reach a different server only through a Retrofit instance built
 * with that server's base URL.
 */
package com.fenvofen.mall.ebussness.model.entity;

import com.fenvofen.mall.model.pojo.CollectModelsList;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.fenvofen.mall.model.pojo.NewMessageBean;
import com.fenvofen.mall.model.pojo.PostDetail;
import com.fenvofen.mall.model.pojo.PostEntityResponse;
import com.fenvofen.mall.model.pojo.RespCancelCollection;
import com.fenvofen.mall.model.pojo.WXAccessResp;
import com.fenvofen.mall.model.pojo.WXAccessToken;
import com.fenvofen.mall.model.pojo.WXRelateResp;
import com.fenvofen.mall.model.pojo.WXUserInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EBusinessServiceRx {

    /**
     * Despite being a POST, both arguments go in the query string, and the request has no body.
     */
    @POST("forum/userCenter/addCollection.do?")
    Observable<RespCancelCollection> addCollection(@Query("postSectionId") String postSectionId,
                                                   @Query("type") int type);

    /**
     * Takes the collectionId of an existing collection, not the postSectionId given to
     * addCollection.
     */
    @GET("forum/userCenter/removeCollection.do?")
    Observable<RespCancelCollection> cancelCollection(@Query("collectionId") String collectionId);

    /**
     * clear=1 is fixed in the path. getMessage calls the same endpoint without it.
     */
    @GET("v1/message.do?clear=1")
    Observable<NewMessageBean> clearMessage();


    @GET("v1/message.do?")
    Observable<NewMessageBean> getMessage();

    /**
     * The type argument is an int query parameter, passed as given.
     */
    @GET("forum/userCenter/getAppCollect.do?")
    Observable<CollectModelsList> getAppCollect(@Query("type") int type);

    /**
     * 游客登录微信
     */
    @GET("user/third/check.do?")
    Observable<WXAccessResp> checkWXinfo(@Query("openId") String openId
            , @Query("unionId") String unionId
            , @Query("type") int type);

    /**
     * 游客登录
     */
    @GET("user/third/users.do?")
    Observable<WXAccessResp> getUsers(@Query("openId") String openId
            , @Query("type") int type
            , @Query("nickName") String nickName
            , @Query("unionId") String unionId
            , @Query("sex") String sex
            , @Query("avatar") String avatar
    );


    /**
     * 游客绑定
     */
    @GET("user/third/bind.do?")
    Observable<WXRelateResp> submit(@Query("openId") String openId, @Query("unionId") String unionId
            , @Query("type") int type, @Query("userId") String userId);

    /**
     * 获取用户的动态列表
     */
    @GET("forum/getAppPostList.do?")
    Observable<PostEntityResponse> getAppPostList(
            @Query("person") String person
            , @Query("sortType") int sortType
            , @Query("zan") int zan
            , @Query("page") int page
            , @Query("pageSize") int pageSize

    );

    /**
     * 微信登录后获取个人信息
     *
     * @param openId
     * @return
     */
    @GET("userinfo?")
    Observable<WXUserInfo> getUserInfoWX(@Query("access_token") String accesstoken, @Query("openid") String openId);

    /**
     * 请求获取token
     *
     * @param appid
     * @param secret
     * @param code
     * @param grantType authorization_code 换取token
     *                  refresh_token 刷新Token
     * @return
     */
    @GET("oauth2/access_token?")
    Observable<WXAccessToken> getAccessToken(@Query("appid") String appid
            , @Query("secret") String secret
            , @Query("code") String code
            , @Query("grant_type") String grantType);

    /**
     * 获取所有板块
     *
     * @return
     */
    @GET("forum/fSectionData.do?")
    Observable<List<ForumSectionEntity>> getSectionData();

    /**
     * 根据动态ID获取动态详细信息
     *
     * @param postId
     * @return
     */
    @GET("forum/fPostDetail.do?")
    Observable<PostDetail> fPostDetail(@Query("postId") String postId);

    /**
     * 帐号登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/login.do?")
    Observable<WXAccessResp> login(@Field("name") String name, @Field("pwd") String pwd);

}
