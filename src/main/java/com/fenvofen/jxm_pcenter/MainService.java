/*
 * Declares the Retrofit endpoints behind the personal-center screens: child and subject binding,
 * feedback, system and forum messages, QR lookups and nickname changes. Retrofit generates the
 * implementation, and each method only builds a Call, which the caller must execute or enqueue
 * before anything is sent. Every endpoint uses GET, including ones that save, edit or delete, so
 * all arguments travel as query parameters or path segments. Most responses are wrapped in
 * HttpResponse, while the message, QR and unread-count calls map straight onto their own models.
 */
package com.fenvofen.jxm_pcenter;

import com.fenvofen.entiry.QRModel;
import com.fenvofen.jxm_pcenter.child.ChildInfoBean1;
import com.fenvofen.jxm_pcenter.child.QrBindBean;
import com.fenvofen.jxm_pcenter.entity.BindSubjectData;
import com.fenvofen.jxm_pcenter.entity.FeedbackBean;
import com.fenvofen.jxm_pcenter.entity.QrPerson;
import com.fenvofen.jxm_pcenter.entity.SystemMessageList;
import com.fenvofen.jxm_pcenter.entity.UnreadSysMsg;
import com.fenvofen.jxm_pcenter.message.NewMessageBean;
import com.fenvofen.jxm_pcenter.message.NewMessageClear;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.retrofit.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * No path starts with a slash, so Retrofit appends each one to the base URL's own path, and
 * Retrofit requires that base URL to end in '/'.
 */
public interface MainService {

    /**
     * Sends the phone number as a query value and expects the bound user names as a list inside
     * HttpResponse; a null phone makes Retrofit leave the parameter out.
     */
    @GET("account/listBindUserName")
    Call<HttpResponse<List<String>>> getBindAccount(@Query("phone") String phone);

    /**
     * 将小孩信息绑定到家长用户
     */
    @GET("bind/saveNewVersionEntry.do")
    Call<HttpResponse<String>> bindChild(@Query("userId") String userId, @Query("avatar") String avatar, @Query("nickName") String nickName,@Query("relation") int relation);

    /**
     * 获取绑定小孩列表
     * @return
     */
    @GET("bind/getBindDtos")
    Call<HttpResponse<List<ChildInfoBean1>>> getBindChildrenData();
    /**
     * 根据家校美账号id获取k6kt账号
     */
    @GET("teaPersonal/user/getK6ktByJxmId.do?")
    Call<Object> getK6tTAccount(@Query("jxmId") String jxmId);

    /**
     * 获取老师绑定的学科列表
     * @return
     */
    @GET("bind/getTeacherBindSubjectList.do")
    Call<HttpResponse<List<BindSubjectData>>> getBindSubjectList();

    /**
     * 补充绑定小孩详细信息
     * @return
     */
    @GET("bind/supplementNewVersionInfo.do")
    Call<HttpResponse<String>> supplementChildInfo(
        @Query("bindId") String bindId,
        @Query("avatar") String avatar,
        @Query("nickName") String nickName,
        @Query("sex") int sex,
        @Query("relation") int relation,
        @Query("birthDate") String birthDate,
        @Query("provinceName") String provinceName,
        @Query("regionName") String regionName,
        @Query("regionAreaName") String regionAreaName,
        @Query("schoolName") String schoolName,
        @Query("gradeType") int gradeType
    );

    /**
     * 老师绑定学科
     * @return
     */
    @GET("bind/saveNewVersionSubject.do")
    Call<HttpResponse<String>> bindSubject(@Query("subjectIds") String subjectIds);

    /**
     * The path ends in '?' and the method takes no parameters, so the request goes out with an
     * empty query; v1/message.do is also the path of clearMessage, which adds a clear value, and
     * of getMessage, and each of the three decodes a different model.
     */
    @GET("v1/message/unReadSysCount.do?")
    Call<UnreadSysMsg> unReadSysMsg();

    /**
     * 将我的问题返回
     * @param message
     * @return
     */
    @GET("mailMessage/addMailMessage")
    Call<HttpResponse<String>> addFeedback(@Query("message") String message);

    /**
     * 得到我的问题与回复
     * @param page
     * @param pageSize
     * @return
     */
    @GET("mailMessage/getOwnerOperation.do")
    Call<HttpResponse<FeedbackBean>> getFeedBacks(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 置消息已读
     * @param clear
     * @return
     */
    @GET("v1/message.do")
    Call<NewMessageClear> clearMessage(@Query("clear") int clear);

    /**
     * 论坛消息回复
     */
    @GET("forum/userCenter/fSystemList.do?")
    Call<SystemMessageList> fSystemList(@Query("personId") String personId);

    /**
     * 获取新消息列表
     * @return
     */
    @GET("v1/message.do?")
    Call<NewMessageBean> getMessage();

    /**
     * 删除反馈
     * @param id
     * @return
     */
    @GET("community/removeFeedBack.do")
    Call<HttpResponse<String>> deleteFeedback(@Query("id") String id);

    /**
     * 小孩绑定方法
     * @return
     */
    @GET("bind/addCommunityBindEntry")
    Call<HttpResponse<String>> bindChildrenToGroup(@Query("userIds") String userIds,@Query("communityId") String communityId);
    /**
     * 获取群的绑定列表
     * @return
     */
    @GET("bind/getCommunityBindList")
    Call<HttpResponse<List<ChildInfoBean1>>> getGroupBindChildrenList(@Query("communityId") String communityId);
    /**
     * 绑定列表添加群内第三方姓名
     */
    @GET("bind/editStudentThirdName.do")
    Call<HttpResponse<String>> bindChildrenGroupName(@Query("communityId") String communityId,@Query("userId") String userId,@Query("thirdName") String thirdName);
    /**
     * 绑定列表添加学号
     * @return
     */
    @GET("bind/editStudentNumber.do")
    Call<HttpResponse<String>> bindChildrenStudentNumber(@Query("communityId") String communityId,@Query("userId") String userId, @Query("studentNumber") String studentNumber);


    /**
     * 获取个人标识二维码
     * @return
     */
    @GET("community/getMyQRCode")
    Call<HttpStateModels> getMyQr();
    /**
     * 扫码获取群聊二维码
     * @param communityId
     * @return
     */
    @GET("pcter_qr/community/{communityId}")
    Call<QRModel> openQrCommunity(@Path("communityId") String communityId);
    /**
     * 扫码获取二维码群聊属性
     */
    @GET("pcter_qr/group/{groupId}")
    Call<QRModel> openQrGroup(@Path("groupId") String groupId);
    /**
     * 扫码获取个人主页ID
     */
    @GET("pcter_qr/person/{tempId}")
    Call<QrPerson> getIdByQr(@Path("tempId") String tempId);
    /**
     * 扫码绑定家长
     */
    @GET("pcter_qr/personBind/{userId}")
    Call<HttpResponse<QrBindBean>> openBindChild(@Path("userId") String userId);
    /**
     * 修改昵称
     */
    @GET("forum/userCenter/updateUserNickName.do")
    Call<HttpStateModels> changeForumNickname(@Query("nickName") String nickName);



    /**
     * tokenId replaces {tokenId} and Retrofit percent-encodes it because encoded is left false, so
     * a value containing '/' stays one segment. QrUtils reaches a similar user/tokenQr/ path
     * through HttpManager rather than through this interface.
     */
    @GET("pcter_user/tokenQr/{tokenId}")
    Call<HttpResponse<String>> webScanLogin(@Path("tokenId") String tokenId);
}
