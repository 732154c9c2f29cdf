/*
 * Declares the Retrofit GET endpoints of the community feature. They cover post detail, paged
 * participation content, sharing images and videos, likes, message lists, deleting content and a
 * permission check. Each method returns a Call that the caller must execute or enqueue. Parameters
 * are sent as query values, except the two cache flags on message.
 */
package com.fenvofen.mall.hot_share;

import com.fenvofen.mall.hot_share.common.HttpResponse;
import com.fenvofen.mall.hot_share.common.HttpStateModels;
import com.fenvofen.mall.hot_share.entity.CommunityShareResponse;
import com.fenvofen.mall.hot_share.entity.PartinContentResponse;
import com.fenvofen.mall.hot_share.entity.ShareDetailResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MainService {

    @GET("community/messageDetail.do?")
    Call<ShareDetailResponse> messageDetail(@Query("detailId") String detailId);

    @GET("community/partInContent.do?")
    Call<PartinContentResponse> partInContent(@Query("communityDetailId") String communityDetailId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * All of these fields, including the content text and the image and video lists, travel in the
     * URL query string. Retrofit omits any that are passed as null.
     */
    @GET("community/shareImages.do?")
    Call<HttpStateModels> sharehotImages(@Query("communityId") String communityId,
                                         @Query("type") int type,
                                         @Query("communityDetailId") String communityDetailId,
                                         @Query("content") String content,
                                         @Query("images") String  images,
                                         @Query("vedios") String  vedios);

    @GET("community/zanToPartInContent.do?")
    Call<HttpStateModels> zanToPartInContent(@Query("partInContentId") String partInContentId,@Query("zan") int zan);

    /**
     * The two booleans go out as request headers named ApplyResponseCache and ApplyOfflineCache,
     * not as query values.
     */
    @GET("community/typeMessages.do?")
    Call<CommunityShareResponse> message(@Query("communityId") String communityId,
                                          @Header("ApplyResponseCache") boolean apply,
                                          @Header("ApplyOfflineCache") boolean isOffline);

    @GET("community/getTypeMessages.do?")
    Call<CommunityShareResponse> getMessage(@Query("communityId") String communityId);

    /**
     * Unlike the calls above, these responses are wrapped in HttpResponse, with a String or
     * Boolean payload.
     */
    @GET("community/updateIntegralCommunityDetailZan.do")
    Call<HttpResponse<String>> updateCommnunityZan(@Query("detailId") String detailId,@Query("type") int type);

    @GET("community/removePartInContentInfo.do")
    Call<HttpResponse<String>> deletePartInContent(@Query("id") String detailId);

    /**
     * Takes no parameters, so the server must identify the user from the request itself.
     */
    @GET("community/judgeManagePermissionOfUser.do?")
    Call<HttpResponse<Boolean>> getUserRole();

}
