/*
 * Declares the app's HTTP API for community groups, posts, homework, feedback, child and subject
 * binding, and nearby playmates and activities as a Retrofit interface. Retrofit builds the
 * implementation at runtime, and each method maps its arguments onto the query string of a
 * relative path resolved against the client's base URL. Most methods return a Call that sends
 * nothing until it is executed or enqueued, and each Call can be run only once. The two methods
 * that return an RxJava Observable send their request only when subscribed. Each response is
 * parsed into the model named in that method's return type.
 */
package com.fenvofen.mall.community.api;

import com.fenvofen.mall.community.model.CommunityAndUserBean;
import com.fenvofen.mall.community.model.CommunityDetailList;
import com.fenvofen.mall.community.model.CommunityResponse;
import com.fenvofen.mall.community.model.CommunityShareResponse;
import com.fenvofen.mall.community.model.FeedbackBean;
import com.fenvofen.mall.community.model.HomepageListDataBean;
import com.fenvofen.jxm_home.bean.HomepageRedDotDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.JoinUserResponse;
import com.fenvofen.jxm_content.widget.headapply.LatestGroupDynamicsDTO;
import com.fenvofen.mall.community.model.MyMessage;
import com.fenvofen.mall.community.model.NewCommunityDetailList;
import com.fenvofen.mall.community.model.NewShareDetailResponse;
import com.fenvofen.mall.community.model.PartinContentResponse;
import com.fenvofen.mall.community.model.SearchResponse;
import com.fenvofen.mall.community.model.ShareDetailResponse;
import com.fenvofen.jxm_content.friend.entity.UserMata;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyEntity;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyMessage;
import com.fenvofen.mall.friend.model.ActyDetailResponse;
import com.fenvofen.mall.friend.model.NearActyResponse;
import com.fenvofen.jxm_content.friend.entity.NearlyFirendReponse;
import com.fenvofen.jxm_content.friend.entity.SortType;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.child.ChildInfoBean;
import com.fenvofen.liveclass.bean.BindSubjectData;
import com.fenvofen.mall.model.pojo.HttpStateBoolean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainService {

    /**
     * Uses POST but places both values in the query string, so no request body is sent and number
     * and voteId appear in the URL.
     */
    @POST("forum/userCenter/addFVote.do?")
    Call<HttpStateModels> commitVote(@Query("number") String number, @Query("voteId") String voteId);

    @GET("reddot/selectResult.do")
    Call<HttpResponse<HomepageRedDotDataBean>> getRedDot();

    @GET("community/myCommunitys.do")
    Call<CommunityResponse> myCommunities();

    /**
     * The two booleans are sent as request headers whose values are the strings "true" or "false".
     * They add no query parameter, so they only matter to a part of the HTTP client that reads
     * those headers.
     */
    @GET("community/typeMessages.do?")
    Call<CommunityShareResponse> message(@Query("communityId") String communityId, @Header("ApplyResponseCache") boolean forceNetwork,
            @Header("ApplyOfflineCache") boolean offlineCache);

    /**
     * Shares its name with the paged getMessage below but calls a different path and returns a
     * different model; Java picks the overload by argument count.
     */
    @GET("community/getTypeMessages.do?")
    Call<CommunityShareResponse> getMessage(@Query("communityId") String communityId);

    /**
     * Same path and parameters as getNewMessage below; the two differ only in the model the reply
     * is parsed into, CommunityDetailList here and NewCommunityDetailList there.
     */
    @GET("community/getMessage?")
    Call<CommunityDetailList> getMessage(@Query("communityId") String communityId, @Query("page") int page, @Query
            ("pageSize") int pageSize, @Query("type") int type);

    @GET("community/getMessage?")
    Call<NewCommunityDetailList> getNewMessage(@Query("communityId") String communityId, @Query("page") int page, @Query
            ("pageSize") int pageSize, @Query("type") int type);

    // 教师通知
    @GET("community/getOtherMessage.do")
    Call<NewCommunityDetailList> getTeacherData(@Query("page") int page, @Query("pageSize") int pageSize, @Query
            ("type") int type);

    // 最新动态
    @GET("community/getMyMessageByType.do")
    Call<NewCommunityDetailList> getnewData(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type")
            int type);

    /**
     * Same path as messageDetail; the reply is parsed as NewShareDetailResponse instead of
     * ShareDetailResponse.
     */
    @GET("community/messageDetail.do?")
    Call<NewShareDetailResponse> newmessageDetail(@Query("detailId") String detailId);

    @GET("community/messageDetail.do?")
    Call<ShareDetailResponse> messageDetail(@Query("detailId") String detailId);

    @GET("community/partInContent.do?")
    Call<PartinContentResponse> partInContent(@Query("communityDetailId") String communityDetailId, @Query("page") int
            page, @Query("pageSize") int pageSize);

    /**
     * zan is sent as a raw int, and nothing here maps a boolean to it, so the caller chooses the
     * value.
     */
    @GET("community/zanToPartInContent.do?")
    Call<HttpStateModels> zanToPartInContent(@Query("partInContentId") String partInContentId, @Query("zan") int zan);

    /**
     * The Java parameter relx is sent under the key relax.
     */
    @GET("community/search.do?")
    Call<SearchResponse> search(@Query("relax") String relx);

    @GET("community/judgeManager.do?")
    Call<HttpStateBoolean> judgeManager(@Query("communityId") String communityId);

    /**
     * msg travels in the URL, so Retrofit URL-encodes its text and a long message makes a long
     * URL.
     */
    @GET("community/enterCommunityDetail.do?")
    Call<HttpStateModels> enterCommunityDetail(@Query("communityId") String communityId, @Query("communityDetailId")
            String communityDetailId, @Query("join") int join, @Query("msg") String msg);

    /**
     * images and vedios are single strings, so several files must be packed into one value by the
     * caller. The keys are sent exactly as spelled here.
     */
    @GET("community/shareImages.do?")
    Call<HttpStateModels> sharehotImages(@Query("communityId") String communityId, @Query("type") int type, @Query
            ("communityDetailId") String communityDetailId, @Query("content") String content, @Query
                                                 ("images") String images, @Query("vedios") String vedios);

    @GET("community/shareUrls.do?")
    Call<HttpStateModels> shareUrls(@Query("communityId") String communityId, @Query("communityDetailId") String
            communityDetailId, @Query("shareUrl") String shareUrl);

    /**
     * submit and submitHWork call the same path with the same parameters. submit parses a generic
     * HttpResponse, while submitHWork parses a HttpStateModels status.
     */
    @GET("community/submitHWork.do?")
    Call<HttpResponse> submit(@Query("communityId") String communityId, @Query("communityDetailId") String
            communityDetailId, @Query("content") String content, @Query("type") int type, @Query
                                              ("images") String images, @Query("attacheMents") String attacheMents, @Query
                                              ("videoList") String videoList);

    @GET("community/submitHWork.do?")
    Call<HttpStateModels> submitHWork(@Query("communityId") String communityId, @Query("communityDetailId") String
            communityDetailId, @Query("content") String content, @Query("type") int type, @Query
                                              ("images") String images, @Query("attacheMents") String attacheMents, @Query
                                              ("videoList") String videoList);

    @GET("community/join.do?")
    Call<HttpStateModels> join(@Query("communityId") String communityId, @Query("type") int type, @Query("msg")
            String msg);

    @GET("community/joinActivitySheet.do?")
    Call<JoinUserResponse> joinActivitySheet(@Query("communityDetailId") String communityDetailId);

    /**
     * Returns an Observable instead of a Call, so the request runs only once subscribed and runs
     * again for each new subscription.
     */
    @GET("community/recordDeleteUserIds.do?")
    Observable<HttpResponse> delete(@Query("detailId") String detailId);

    /**
     * Same path as setGroupDynamicsRead. This form is an Observable of HttpResponse, and the other
     * is a Call whose payload is parsed as a String.
     */
    @GET("community/pushLatestReadedInfo")
    Observable<HttpResponse> setRead(@Query("id") String Id);

    @GET("community/getNewValidateInfo.do?")
    Call<HttpResponse<ApplyComtyEntity>> getNewValidateInfo(@Query("emChatId") String emChatId);

    @GET("community/getValidateInfos.do?")
    Call<HttpResponse<ApplyComtyMessage>> getValidateInfos(@Query("page") int page, @Query("pageSize") int pageSize);


    @GET("community/judgeManagePermissionOfUser.do?")
    Call<HttpResponse<Boolean>> getUserRole();


    @GET("community/judgeOperation?")
    Call<HttpStateBoolean> judgeOperation(@Query("communityId") String communityId);

    @GET("community/removeNewDetailById.do?")
    Call<HttpResponse<String>> deleteNewItem(@Query("detailId") String detailId);

    @GET("community/removeDetailById.do?")
    Call<HttpResponse<String>> deleteItem(@Query("detailId") String detailId);

    @GET("mailMessage/addMailMessage")
    Call<HttpResponse<String>> addFeedback(@Query("message") String message);

    @GET("mailMessage/getOwnerOperation.do")
    Call<HttpResponse<FeedbackBean>> getFeedBacks(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("community/removeFeedBack.do")
    Call<HttpResponse<String>> deleteFeedback(@Query("id") String id);

    @GET("community/removePartInContentInfo.do")
    Call<HttpResponse<String>> deletePartInContent(@Query("id") String id);

    @GET("community/searchCommunityAndUser.do")
    Call<CommunityAndUserBean> searchCommunityAndUser(@Query("relax") String relax);

    /**
     * All three ids are sent with each review, and approvedStatus is passed through as a plain int
     * code.
     */
    @GET("community/reviewApply.do?")
    Call<HttpResponse<String>> reviewApply(@Query("reviewKeyId") String reviewKeyId, @Query("userId") String userId, @Query
            ("communityId") String communityId, @Query("approvedStatus") int approvedStatus);


    @GET("community/updateCommunityDetailZan.do")
    Call<HttpResponse<String>> updateCommnunityZan(@Query("detailId") String detailId, @Query("type") int type);

    @GET("community/updateCommunityDetailTop.do")
    Call<HttpResponse<String>> updateStickTop(@Query("detailId") String detailId, @Query("top") int top);

    /**
     * params is a single string, so the caller must encode the whole new ordering into it before
     * calling.
     */
    @GET("community/sortMyCommunities")
    Call<HttpResponse<String>> sortTagResult(@Query("params") String params);

    @GET("community/getLatestGroupInfo")
    Call<HttpResponse<LatestGroupDynamicsDTO>> getLatestGroupDynamics(@Query("communityId") String communityId);

    @GET("community/pushLatestReadedInfo")
    Call<HttpResponse<String>> setGroupDynamicsRead(@Query("id") String id);

    //homepage data list
    @GET("pageIndex/getIndexList.do")
    Call<HttpResponse<HomepageListDataBean>> getHomepageDataList(@Query("page") int page, @Query("pageSize") int
            pageSize);

    @GET("bind/getTeacherBindSubjectList.do")
    Call<HttpResponse<List<BindSubjectData>>> getBindSubjectList();

    @GET("bind/saveNewVersionSubject.do")
    Call<HttpResponse<String>> bindSubject(@Query("subjectIds") String subjectIds);

    @GET("bind/editStudentNumber.do")
    Call<HttpResponse<String>> bindChildrenStudentNumber(@Query("communityId") String communityId, @Query("userId")
            String userId, @Query("studentNumber") String studentNumber);

    @GET("bind/editStudentThirdName.do")
    Call<HttpResponse<String>> bindChildrenGroupName(@Query("communityId") String communityId, @Query("userId") String
            userId, @Query("thirdName") String thirdName);

    @GET("bind/getCommunityBindList")
    Call<HttpResponse<List<ChildInfoBean>>> getGroupBindChildrenList(@Query("communityId") String communityId);


    /**
     * Same path as getTeacherData, but the reply is parsed as an HttpResponse wrapping
     * MyMessage.MessageBean instead of NewCommunityDetailList.
     */
    @GET("community/getOtherMessage.do")
    Call<HttpResponse<MyMessage.MessageBean>> getMyMessageByType(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    @GET("factivity/detail.do?")
    Call<ActyDetailResponse> detail(@Query("acid") String acid);

    @GET("mate/sortType.do?")
    Call<SortType> sortType();

    /**
     * The argument attends is sent under the key userId.
     */
    @GET("mate/getUserMateData.do?")
    Call<HttpResponse<UserMata>> getUserMateData(@Query("userId") String attends);

    /**
     * mlon, mlat and pageNum are sent as lon, lat and page. The doubles are written with Java's
     * default string form, for example 116.4 becomes "116.4".
     */
    @GET("mate/getPlayMates.do?")
    Call<NearlyFirendReponse> getPlayMates(@Query("lon") double mlon, @Query("lat") double mlat, @Query("tags") String
            tags, @Query("distance") int distance, @Query("ons") int ons, @Query("aged") int aged, @Query("page") int
            pageNum, @Query("pageSize") int pageSize);

    /**
     * Here attends is sent as personId, while in getUserMateData an argument of the same name is
     * sent as userId.
     */
    @GET("factivity/published.do?")
    Call<NearActyResponse> published(@Query("personId") String attends, @Query("page") int pageNum, @Query("pageSize")
            int pageSize);

    @GET("factivity/nearActivitys.do?")
    Call<NearActyResponse> nearActivitys(@Query("lon") double lon, @Query("lat") double lat, @Query("page") int
            pageNum, @Query("pageSize") int pageSize);

    /**
     * description travels under the key desc. endTime is a string formatted by the caller, and
     * nothing here checks its format.
     */
    @GET("factivity/publish.do?")
    Call<HttpStateModel> publish(@Query("lon") double lon, @Query("lat") double lat, @Query("acode") String acode, @Query
            ("title") String title, @Query("desc") String description, @Query("endTime") String endTime);

    @GET("factivity/sign.do?")
    Call<HttpStateBoolean> sign(@Query("acid") String acid);


    /**
     * year, month and day are separate ints, so no date parsing happens on this side and whatever
     * numbers are passed are sent.
     */
    @GET("mate/updateUserAge.do?")
    Call<HttpStateModels> updateUserAge(@Query("year") int year, @Query("month") int month, @Query("day") int day);

    @GET("mate/updateUserTime.do?")
    Call<HttpStateModels> updateUserTime(@Query("times") String times);

    @GET("mate/updateUserTag.do?")
    Call<HttpStateModels> updateUserTag(@Query("tags") String tags);

    /**
     * Sends tags and times in one request, whereas updateUserTag and updateUserTime each send only
     * one of them.
     */
    @GET("mate/updateUserTagAndTime.do?")
    Call<HttpStateModels> updateUserTagAndTime(@Query("tags") String tags, @Query("times") String times);
}
