/*
 * Retrofit interface for the vote module's HTTP calls: fetching a resource detail, paging its
 * comments, deleting a comment, casting a vote and submitting content with attachments. Each
 * method returns an unexecuted Call whose body is parsed into the declared response type. Every
 * argument goes into the query string, including for the POST.
 */
package com.fenvofen.mall.DDComponentBase.vote.common;

import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.DDComponentBase.vote.entity.HttpStateModels;
import com.fenvofen.mall.DDComponentBase.vote.entity.PartinContentResponse;
import com.fenvofen.mall.DDComponentBase.vote.entity.ShareDetailResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainService {
    /**
     * 获取资源详情，投票资源也是
     */
    @GET("community/messageDetail.do?")
    Call<ShareDetailResponse> messageDetail(@Query("detailId") String detailId);


    @GET("community/partInContent.do?")
    Call<PartinContentResponse> partInContent(@Query("communityDetailId") String communityDetailId, @Query("page") int page, @Query("pageSize") int pageSize);


    @GET("community/removePartInContentInfo.do")
    Call<HttpResponse<String>> deletePartInContent(@Query("id") String id);


    @POST("forum/userCenter/addFVote.do?")
    Call<HttpStateModels> commitVote(@Query("number") String number, @Query("voteId") String voteId);


    /**
     * Images, attachments and videos each go out as one query string, so callers must encode each
     * list into a single string first.
     */
    @GET("community/submitHWork.do?")
    Call<HttpStateModels> submitHWork(@Query("communityId") String communityId,
                                      @Query("communityDetailId") String communityDetailId,
                                      @Query("content") String content,
                                      @Query("type") int type,
                                      @Query("images") String images,
                                      @Query("attacheMents") String attacheMents,
                                      @Query("videoList") String videoList
    );

}
