/*
 * Declares the HTTP calls for the community, discussion-group, friend, play-mate, forum and
 * child-binding features. Retrofit generates the implementation, so each method only maps its Java
 * arguments onto an HTTP verb, a relative path and named query or path values. Every method
 * returns a Call, which sends nothing until the caller runs execute or enqueue. Replies come in
 * three shapes: a bare HttpStateModels, an HttpResponse wrapping a typed payload, or a
 * feature-specific bean, so callers must unwrap each reply according to its declared type. No
 * method declares a request body, so all data travels in the URL.
 */
package com.fenvofen.jxm_content;

import com.fenvofen.jxm_content.chat.entity.ChatUserInfo;
import com.fenvofen.jxm_content.chat.entity.CreateDiscussGroupBean;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.chat.entity.ForbiddenSpeakEntity;
import com.fenvofen.jxm_content.chat.entity.PostEntityResponse;
import com.fenvofen.jxm_content.community.CommunityResponse;
import com.fenvofen.jxm_content.community.CreateCommunityBean;
import com.fenvofen.jxm_content.community.SearchResponse;
import com.fenvofen.jxm_content.contact.NewFriendsListBean;
import com.fenvofen.jxm_content.contact.UnJoinedFriend;
import com.fenvofen.jxm_content.friend.entity.AllMembersBean;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.friend.entity.NearlyFirendReponse;
import com.fenvofen.jxm_content.friend.entity.SearchFriendModel;
import com.fenvofen.jxm_content.friend.entity.SortType;
import com.fenvofen.jxm_content.friend.entity.UserMata;
import com.fenvofen.jxm_content.group.FriendJudgeBean;
import com.fenvofen.jxm_content.model.ChildInfoBean;
import com.fenvofen.jxm_content.remake.RemarkNameEntity;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyEntity;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyMessage;
import com.fenvofen.jxm_content.widget.headapply.LatestGroupDynamicsDTO;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.retrofit.HttpStateModels;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MainService {
    //获取消息页即聊天列表我的社群列表
    @GET("community/myCommunitys.do")
    Call<CommunityResponse> myCommunities();

    //创建新社区
    @GET("community/create")
    Call<CreateCommunityBean> createCommunity(@Query("name") String name,
                                              @Query("open") int open,
                                              @Query("desc") String desc,
                                              @Query("logo") String logoUrl,
                                              @Query("userIds") String userIds);

    /**
     * The single argument goes out unchanged as the relax value, so search("abc") adds relax=abc
     * to the request.
     */
    @GET("community/search.do?")
    Call<SearchResponse> search(@Query("relax") String relax);

    /**
     * The int type is written in decimal next to the two strings, so type 2 becomes type=2.
     */
    @GET("community/join.do?")
    Call<HttpStateModels> join(@Query("communityId") String communityId,
                              @Query("type") int type,
                              @Query("msg") String msg
                              );

    /**
     * The reply is an HttpResponse whose payload is a plain String.
     */
    @GET("community/setAppRemark.do?")
    Call<HttpResponse<String>> remarkNickName (@Query("endUserId") String endUserId,
                                              @Query("remark") String remark);
    /**
     * Takes no arguments, and its payload is a List of RemarkNameEntity inside HttpResponse.
     */
    @GET("community/getMyAllRemarks.do?")
    Call<HttpResponse<List<RemarkNameEntity>>> getMyAllRemarks();

    /**
     * Returns one ApplyComtyEntity for an emChatId, whereas the two paged calls below return an
     * ApplyComtyMessage page.
     */
    @GET("community/getNewValidateInfo.do?")
    Call<HttpResponse<ApplyComtyEntity>> getNewValidateInfo(@Query("emChatId") String emChatId);

    @GET("community/getValidateInfos.do?")
    Call<HttpResponse<ApplyComtyMessage>> getValidateInfos(@Query("page") int page,
                                                           @Query("pageSize") int pageSize);
    /**
     * Has the same signature and payload type as getValidateInfos, so switching between the two
     * only changes the endpoint path.
     */
    @GET("community/getValidateInfosNew.do?")
    Call<HttpResponse<ApplyComtyMessage>> getValidateInfosNew(@Query("page") int page,
                                                           @Query("pageSize") int pageSize);

    @GET("community/getMyQRCode")
    Call<HttpStateModels> getMyQr();

    /**
     * Unlike getMyQr, which sends no parameters, this adds a userId value; both reply with a bare
     * HttpStateModels.
     */
    @GET("community/getMyQRCodeByUserId")
    Call<HttpStateModels> getQRById(@Query("userId") String userId);

    /**
     * The three string identifiers must be passed in this order, because Java matches arguments by
     * position. approvedStatus follows them as an int.
     */
    @GET("community/reviewApply.do?")
    Call<HttpResponse<String>> reviewApply(@Query("reviewKeyId") String reviewKeyId,
                                           @Query("userId") String userId,
                                           @Query("communityId") String communityId,
                                           @Query("approvedStatus") int approvedStatus);
    //在IM环信群中创建讨论组
    @GET("group/create")
    Call<CreateDiscussGroupBean> createDiscussGroup(@Query("userIds") String userIds);

    //根据讨论组id获取讨论组用户列表
    @GET("group/{emGroupId}")
    Call<DiscussGroupInfo> getDiscussGroupInfo(@Path("emGroupId") String emGroupId);

    //根据讨论组id获取讨论组用户列表
    @GET("group/new/{emGroupId}")
    Call<DiscussGroupInfo> getDiscussGroupInfoNew(@Path("emGroupId") String emGroupId);

    //获取用户信息
    @GET("user/userInfo")
    Call<ChatUserInfo> getUserInfo(@Query("userId") String userId);
    //查询一个好友
    @GET("friend/isFriend")
    Call<FriendJudgeBean> isFriend(@Query("friendId") String friendId);


    //踢出群成员
    @GET("group/quitMember")
    Call<HttpStateModels> deleteMember(@Query("emChatId") String emChatId, @Query("userIds") String userIds);
    //解散群
    @GET("group/deleteGroup.do")
    Call<HttpStateModels> destoryGroupNotLonely(@Query("emChatId") String emChatId);

    //主动申请加入群
    @GET("group/join.do")
    Call<HttpStateModels> joinGroup(@Query("emChatId") String emChatId);

    //退出聊天组
    @GET("group/quit")
    Call<HttpStateModels> quitDiscuss(@Query("emChatId") String emChatId);

    //转让群主
    @GET("group/transferGroup.do")
    Call<HttpStateModels> setNewGroupGm(@Query("emChatId") String emChatId,
                               @Query("userId") String userId
    );

    //设置亲情号绑定社群或根据社群id获取社群绑定的成员列表
    @GET("bind/getCommunityBindList")
    Call<HttpResponse<List<ChildInfoBean>>> getGroupBindChildrenList(@Query("communityId") String communityId);
    //设置亲情号绑定社群或根据社群id获取社群绑定的成员列表(第二层)
    @GET("bind/getCommunityBindStudentList.do")
    Call<HttpResponse<List<ChildInfoBean>>> getGroupBindChildrenListInSq(@Query("communityId") String communityId);

    /**
     * getCanDelList and getUnJoinedFriends share the UnJoinedFriend reply type, while
     * getAllMembers returns AllMembersBean. All three are keyed only by emChatId.
     */
    @GET("group/getOnQuitList")
    Call<UnJoinedFriend> getCanDelList(@Query("emChatId") String emChatId);

    @GET("group/allMembers")
    Call<AllMembersBean> getAllMembers(@Query("emChatId") String emChatId);

    @GET("group/getOnJoin")
    Call<UnJoinedFriend> getUnJoinedFriends(@Query("emChatId") String emChatId);

    //群组邀请
    @GET("group/inviteMember")
    Call<HttpStateModels> addMember(@Query("emChatId") String emChatId, @Query("userIds") String userIds);

    //设置群主
    @GET("group/setMaster")
    Call<HttpStateModels> setMaster(@Query("emChatId") String emChatId, @Query("userIds") String userIds);

    //修改社群名称
    @GET("group/updateGroupName")
    Call<HttpStateModels> changeGroupName(@Query("emChatId") String emChatId,
                                     @Query("groupName") String groupName
    );

    //修改我在群里的昵称
    @GET("group/updateMyNickname")
    Call<HttpStateModels> changeSpecialName(@Query("emChatId") String emChatId,
                                            @Query("nickName") String nickName);

    //新的好友列表(最近新增的好友)
    @GET("friend/newFriends.do")
    Call<NewFriendsListBean> getNewFriendsList(@Query("accpeted") int status);

    //查询所有好友申请与好友申请列表
    @POST("friend/newAllFriends.do")
    Call<NewFriendsListBean> getAllFriendApply(@Query("page") String page, @Query("pageSize") String pageSize);

    //修改好友申请状态
    @GET("friend/updFriStatus.do")
    Call<HttpStateModels> changeApplyStatus(@Query("status") String status);

    //申请添加为好友
    @GET("friend/apply.do")
    Call<HttpStateModels> applyFriend(@Query("personId") String personId, @Query("content") String content);

    //删除好友
    @GET("friend/delete.do")
    Call<HttpStateModels> deleteFriends(@Query("userIds") String userIds);

    //我的好友（1）
    @GET("friend/getFriends.do")
    Call<FriendsListBean> getFriends();

    //获取玩伴列表
    @GET("mate/getPlayMates.do?")
    Call<NearlyFirendReponse> getPlayMates(@Query("lon") double lon,
                                           @Query("lat") double lat,
                                           @Query("tags") String tags,
                                           @Query("distance") int distance,
                                           @Query("ons") int ons,
                                           @Query("aged") int aged,
                                           @Query("page") int page,
                                           @Query("pageSize") int size);

    /**
     * This is declared as POST, yet lon and lat still go in the query string because no body or
     * form fields are declared. getAllFriendApply and getRedDot are POST calls built the same way.
     */
    @POST("mate/updateMateData.do?")
    Call<HttpStateModels> uploadlocation(@Query("lon") double lon,
                                         @Query("lat") double lat);

    /**
     * The Java names minyera and minmonth are not sent. The server sees year, month and day, so
     * the arguments 2015, 6, 1 give year=2015&month=6&day=1.
     */
    @GET("mate/updateUserAge.do?")
    Call<HttpStateModels> updateUserAge(@Query("year") int minyera,
                                        @Query("month") int minmonth,
                                        @Query("day") int day);

    /**
     * Sends tags and times together, while updateUserTag and updateUserTime below each send only
     * one of the two values.
     */
    @GET("mate/updateUserTagAndTime.do?")
    Call<HttpStateModels> updateUserTagAndTime(@Query("tags") String tags,
                                               @Query("times") String times);

    @GET("mate/sortType.do?")
    Call<SortType> sortType();

    @GET("mate/updateUserTag.do?")
    Call<HttpStateModels> updateUserTag(@Query("tags") String tags);

    @GET("mate/updateUserTime.do?")
    Call<HttpStateModels> updateUserTime(@Query("times") String times);

    /**
     * Unlike most mate calls, this one wraps its payload in HttpResponse, so the UserMata object
     * must be read out of that wrapper.
     */
    @GET("mate/getUserMateData.do?")
    Call<HttpResponse<UserMata>> getUserMateData(@Query("userId") String userId);


    //根据用户昵称获取指定用户信息
    @GET("community/getUserInfo.do")
    Call<SearchFriendModel> searchUserByNick(@Query("regular") String regular, @Query("page") int page, @Query("pageSize") int pageSize);

    //同意好友
    @GET("friend/accept.do")
    Call<HttpStateModels> acceptFriend(@Query("applyId") String applyId);

    //拒绝好友
    @GET("friend/refuse.do")
    Call<HttpStateModels> refuseFriend(@Query("applyId") String applyId);

    /**
     * This overload and the next one call the same path. This one adds a person value, taken from
     * the Java parameter called name, and orders its ints as sortType, zan, page.
     */
    @GET("forum/getAppPostList.do?")
    Call<PostEntityResponse> getAppPostList(@Query("person") String name,
                                            @Query("sortType") int sortType,
                                            @Query("zan") int zan,
                                            @Query("page") int page,
                                            @Query("pageSize") int pageSize);

    /**
     * Here page comes before zan, the reverse of the overload above. Switching overloads without
     * reordering the arguments sends the page number as zan. For example, (1, 2, 0, 20) sends
     * sortType=1, page=2, zan=0, pageSize=20.
     */
    @GET("forum/getAppPostList.do?")
    Call<PostEntityResponse> getAppPostList(@Query("sortType") int sortType,
                                            @Query("page") int page,
                                            @Query("zan") int zan,
                                            @Query("pageSize") int pageSize);

    /**
     * The reply is an untyped Map, so callers read its entries by key and must cast the values
     * themselves.
     */
    @POST("friend/getGrFrNum.do")
    Call<Map> getRedDot();

    /**
     * time is passed as a String, so its format is whatever the caller builds. The call below
     * reads back a ForbiddenSpeakEntity for the same userId and groupId pair.
     */
    @GET("business/addCommunitySpeak.do")
    Call<HttpStateModels> forbirdMember(@Query("userId") String userId,
                                        @Query("groupId") String groupId,
                                        @Query("time") String time
    );

    @GET("business/getCommunitySpeak.do")
    Call<ForbiddenSpeakEntity> forbirdSpeak(@Query("userId") String userId,
                                            @Query("groupId") String groupId);

    //根据社群id解除绑定学生
    @GET("bind/relieveCommunityBindRelation.do")
    Call<HttpResponse<String>> relieveBind(@Query("userId") String userId,@Query("communityIds") String communityIds);

    //根据社群id绑定学生
    @GET("bind/addCommunityBindEntry")
    Call<HttpResponse<String>> bindChildrenToGroup(@Query("userIds") String userIds, @Query("communityId") String communityId);


    //获取社群最新动态
    @GET("community/getLatestGroupInfo")
    Call<HttpResponse<LatestGroupDynamicsDTO>> getLatestGroupDynamics(@Query("communityId") String groupId);

    //置已读
    @GET("community/pushLatestReadedInfo")
    Call<HttpResponse<String>> setGroupDynamicsRead(@Query("id") String groupId);
}
