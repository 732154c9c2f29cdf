/*
 * Declares the forum HTTP endpoints as a Retrofit interface: post lists, sections, post details,
 * replies, likes, collections and audio upload. Each method returns a Call that the caller
 * executes or enqueues; the path is resolved against the base URL of the Retrofit instance that
 * creates the service. Every parameter marked @Query becomes a URL query parameter, even on POST
 * methods, and Retrofit leaves out any whose argument is null.
 */
package com.fenvofen.mall.forum;

import com.fenvofen.mall.forum.entity.ActivitypostResponse;
import com.fenvofen.mall.forum.entity.FReplyDTO;
import com.fenvofen.mall.forum.entity.FReplyResponse;
import com.fenvofen.mall.forum.entity.ForumSectionDetailEntity;
import com.fenvofen.mall.forum.entity.ForumSectionEntity;
import com.fenvofen.mall.forum.entity.HttpStateBoolean;
import com.fenvofen.mall.forum.entity.PostDetail;
import com.fenvofen.mall.forum.entity.PostEntityResponse;
import com.fenvofen.mall.forum.entity.RespCancelCollection;
import com.fenvofen.retrofit.HttpStateModels;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface EbusinessService {
    /**
     * Shares its endpoint with fCreamPosts. This variant sends gTime and no cream, while
     * fCreamPosts sends cream and no gTime.
     */
    @GET("forum/fPosts.do?")
    Call<PostEntityResponse> fPosts(@Query("postSection") String postSection,
                                    @Query("sortType") int sortType,
                                    @Query("page") int page,
                                    @Query("zan") int zan,
                                    @Query("pageSize") int pageSize,
                                    @Query("gTime") int gTime);

    /**
     * 获取精华帖
     */
    @GET("forum/fPosts.do?")
    Call<PostEntityResponse> fCreamPosts(@Query("cream") int cream,
                                         @Query("postSection") String postSection,
                                         @Query("sortType") int sortType,
                                         @Query("page") int page,
                                         @Query("zan") int zan,
                                         @Query("pageSize") int pageSize);

    /**
     * 论坛版块数据
     */
    @GET("forum/fSectionData.do?")
    Call<List<ForumSectionEntity>> fSection();

    /**
     * 帖子详情数据
     */
    @GET("forum/fPostDetail.do?")
    Call<List<PostDetail>> fPostDetail(@Query("postId") String postId);

    /**
     * Returns the section detail as a list, even though it is fetched by a single id.
     */
    @GET("forum/fSectionDetail.do?")
    Call<List<ForumSectionDetailEntity>> fSectionDetail(@Query("id") String id);

    /**
     * Lists replies for a post, paged by page and pageSize.
     */
    @GET("forum/fReply.do?")
    Call<FReplyResponse> fReply(@Query("postSection") String postSection,
                                @Query("post") String post,
                                @Query("person") String person,
                                @Query("sortType") int sortType,
                                @Query("page") int page,
                                @Query("pageSize") int pageSize);

    /**
     * Only query parameters are declared, so this POST carries an empty body.
     */
    @POST("forum/btnZan.do?")
    Call<HttpStateBoolean> btnZan(@Query("userReplyId") String userReplyId, @Query("id") String id);

    /**
     * Fetches replies for a reply id, returned as a list.
     */
    @GET("forum/getReplyId.do?")
    Call<List<FReplyDTO>> getReplyId(@Query("replyId") String replyId);

    /**
     * Sends both ids as query parameters on a POST with no body.
     */
    @POST("forum/updateReplyBtnZan.do?")
    Call<HttpStateModels> updateReplyBtnZan(@Query("userReply") String userReply, @Query("replyId") String replyId);

    /**
     * The Java parameter replyId is sent under the query key "post", and flag goes out as an
     * integer.
     */
    @POST("forum/updateBtnZan.do?")
    Call<HttpStateModels> updateBtnZan(@Query("userReply") String userReply, @Query("post") String replyId, @Query("flag") int flag);

    /**
     * All twelve fields, including the comment, content and the media strings, go into the URL as
     * query parameters, and Retrofit URL-encodes each value.
     */
    @POST("forum/addFReply.do?")
    Call<HttpStateModels> addFReply(@Query("comment") String comment, @Query("plainText") String plainText,
                                    @Query("personId") String personId, @Query("postSectionId") String postSectionId,
                                    @Query("postId") String postId, @Query("postFlagId") int postFlagId,
                                    @Query("postReplyId") String postReplyId, @Query("nickName") String nickName,
                                    @Query("content") String content, @Query("imageStr") String imageStr,
                                    @Query("videoStr") String videoStr, @Query("audioStr") String audioStr);

    /**
     * 课程活动分类
     */
    @POST("forum/fPostsActivity.do?")
    Call<ActivitypostResponse> fPostsActivity(@Query("sortType") int sortType,
                                              @Query("page") int page,
                                              @Query("pageSize") int pageSize,
                                              @Query("classify") int classify,
                                              @Query("cream") int cream,
                                              @Query("gtTime") int gtTime,
                                              @Query("inSet") int inSet);

    /**
     * 按条件获取帖子
     */
    @GET("forum/fPostsByCondition.do?")
    Call<PostEntityResponse> fPostsByCondition(@Query("sortType") int sortType,
                                               @Query("page") int page,
                                               @Query("pageSize") int pageSize,
                                               @Query("classify") int classify,
                                               @Query("cream") int cream,
                                               @Query("gtTime") int gtTime,
                                               @Query("postSection") String postSection);

    /**
     * Same paging parameters as fPosts, but with no section filter and no time parameter.
     */
    @GET("forum/getAppPostList.do?")
    Call<PostEntityResponse> getAppPostList(@Query("sortType") int sortType,
                                            @Query("page") int page,
                                            @Query("zan") int zan,
                                            @Query("pageSize") int pageSize);

    //修改用户收藏
    @POST("forum/userCenter/addCollection.do?")
    Call<RespCancelCollection> addCollection(@Query("postSectionId") String postSectionId,
                                             @Query("type") int type);

    //上传音频
    @Multipart
    @POST("audio/upload.do?")
    Call<HttpStateModels> updataRecord(@Query("name") String name,
                                       @Query("type") String type,
                                       @Part MultipartBody.Part file);

}
