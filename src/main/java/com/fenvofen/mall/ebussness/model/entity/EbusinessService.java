/*
 * Declares the app's HTTP endpoints for Retrofit: mall goods, cart, addresses, orders and payment,
 * forum posts and replies, messages, friends and discussion groups, QR and child binding, and
 * training institutes. Each method only describes a request. Retrofit builds the implementation,
 * substitutes @Path values into the relative URL, appends each @Query as a URL-encoded parameter,
 * and returns an unexecuted Call that the caller must execute or enqueue, once per Call instance.
 * Relative paths resolve against the base URL of the Retrofit instance, and replies are converted
 * into the declared generic type by that instance's converter.
 */
package com.fenvofen.mall.ebussness.model.entity;

import com.fenvofen.mall.community.model.CommunityResponse;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.easemob.model.AllMembersBean;
import com.fenvofen.mall.easemob.model.ChatUserInfo;
import com.fenvofen.jxm_content.community.CreateCommunityBean;
import com.fenvofen.mall.easemob.model.CreateDiscussGroupBean;
import com.fenvofen.mall.easemob.model.DiscussGroupInfo;
import com.fenvofen.mall.easemob.model.FriendJudgeBean;
import com.fenvofen.mall.easemob.model.FriendsListBean;
import com.fenvofen.mall.easemob.model.GroupAnnouncement;
import com.fenvofen.mall.easemob.model.QRModel;
import com.fenvofen.mall.easemob.model.QrPerson;
import com.fenvofen.mall.easemob.model.RemarkNameEntity;
import com.fenvofen.mall.easemob.model.SearchFriendModel;
import com.fenvofen.mall.easemob.model.UnJoinedFriend;
import com.fenvofen.mall.ebussness.model.QrBindBean;
import com.fenvofen.mall.model.HttpRecharge;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserInfo;
import com.fenvofen.mall.model.child.ChildInfoBean;
import com.fenvofen.mall.model.child.ReceiveControlBean;
import com.fenvofen.mall.model.child.TransferBindResultBean;
import com.fenvofen.mall.model.pojo.ActivitypostResponse;
import com.fenvofen.mall.model.pojo.FReplyDTO;
import com.fenvofen.mall.model.pojo.FReplyResponse;
import com.fenvofen.mall.model.pojo.ForumSectionDetailEntity;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.fenvofen.mall.model.pojo.HttpStateBoolean;
import com.fenvofen.mall.model.pojo.HttpStateMallBanner;
import com.fenvofen.mall.model.pojo.NewFriendsListBean;
import com.fenvofen.jxm_pcenter.message.NewMessageBean;
import com.fenvofen.mall.model.pojo.NewMessageClear;
import com.fenvofen.mall.model.pojo.PostDetail;
import com.fenvofen.mall.model.pojo.PostEntityResponse;
import com.fenvofen.mall.model.pojo.PwdResponseEntity;
import com.fenvofen.mall.model.pojo.RespCancelCollection;
import com.fenvofen.jxm_pcenter.entity.SystemMessageList;
import com.fenvofen.mall.model.pojo.UnreadSysMsg;
import com.fenvofen.mall.train.model.InstituteCommentModel;
import com.fenvofen.mall.train.model.InstitutesModel;
import com.fenvofen.mall.train.model.TrainRegionsModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 商城接口
 *
 */
public interface EbusinessService {


    /**
     * Takes no parameters and fetches the goods category list in one request.
     */
    @GET("mall/categories.do")
    Call<GoodsCatoryResponse> getGoodsCatorys();

    //获取商品评论列表
    @GET("mall/goods/{goodsId}/comments.do")
    Call<ECommentReponse> getGoodsComments(@Path("goodsId") String goodsId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Shares mall/goods.do with the next two methods. The three differ only by an extra
     * goodsCategory or regular value, so this form sends just the sort and paging values.
     */
    @GET("mall/goods.do?")
    Call<GoodsAllEntitys> getAllGoods(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("mall/goods.do?")
    Call<GoodsAllEntitys> getAllGoodsByCatetory(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize, @Query("goodsCategory") String goodsCategory);
    //根据关键字查询商品

    @GET("mall/goods.do?")
    Call<GoodsAllEntitys> searchAllGoodsByKey(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize, @Query("regular") String regular);

    //获取商品详细信息
    @GET("mall/goods/{goodsId}.do?")
    Call<EGoodDtoResponse> getGoodsDetail(@Path("goodsId") String goodsId);



    /**
     * All five values are primitive ints, so each is always sent, zero included. There is no way
     * to leave state or activity out of the request.
     */
    @GET("mall/integrateGoods.do")
    Call<GoodsAllEntitys> getAllintegrateGoods(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize, @Query("state") int state, @Query("activity") int activity);


    @POST("mall/maxOut.do?")
    Call<GoodsAllEntitys> maxOut(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize, @Query("state") int state, @Query("maxOut") int maxOut);

    //获取推荐图片
    @POST("v1/app/banner.do?")
    Call<HttpStateMallBanner> getMallBanner();

    //获取购物车列表
    @GET("mall/cars/list.do")
    Call<ECartReponse> getCartList();

    //获取购物车列表
    @GET("mall/cars/list.do")
    Call<ECartReponse> getCartList(@Query("type") int type);

    //添加商品到购物车列表
    @GET("mall/cars/add.do?")
    Call<List<ECartsEntity>> postGoodCart(@Query("isValid") int isValid, @Query("goodsId") String goodsId, @Query("kinds") String kinds, @Query("count") int count);

    //更新商品购买数量
    @GET("mall/cars/update.do?")
    Call<HttpStateModel> postCartCount(@Query("ebcId") String ebcId, @Query("count") int count);

    //删除购物车商品
    @GET("mall/cars/delMultiple.do")
    Call<List<ECartsEntity>> delMultiple(@Query("ebcIds") String ebcIds);

    //删除购物车商品
    @GET("mall/cars/del.do?")
    Call<List<ECartsEntity>> delCartGoods(@Query("ebcId") String ebcId);

    //购物车商品状态改变
    @GET("mall/cars/select.do?")
    Call<HttpStateModel> cartSelects(@Query("ebcIds") String ebcIds);

    /**
     * 订单与地址管理
     *
     */
    //提交订单-----获取已生成的订单
    @GET("mall/order/data.do")
    Call<List<EOrderInfoDTO>> getOrderList();


    //删除订单
    @GET("mall/order/remove.do?")
    Call<HttpStateModel> removeOrder(@Query("id") String id);

    //新建地址
    @POST("mall/order/address/add.do?")
    Call<List<AdressEntity>> postOrderAdress(@Query("user") String user, @Query("address") String address, @Query("tel") String tel, @Query("province") String province, @Query("city") String city, @Query("district") String district);


    //获取地址列表
    @GET("mall/order/address/list.do")
    Call<List<AdressEntity>> getOrderAdressList();

    //删除地址
    @GET("mall/order/address/delete.do")
    Call<HttpStateModels> deleteAdress(@Query("id") String id);

    //编辑地址
    @GET("mall/order/address/update.do")
    Call<UpdateAdress> updateAdress(@Query("addressId") String addressId, @Query("user") String user, @Query("address") String address, @Query("tel") String tel, @Query("province") String province, @Query("city") String city, @Query("district") String district);

    //设置默认地址
    @GET("mall/order/address/updateDefault.do")
    Call<HttpStateModels> setDefaultAdress(@Query("addressId") String addressId);

    //优惠卷
    @GET("mall/vouchers.do?")
    Call<VouchersResponse> getVouchers(@Query("state") String state);

    //充值:充值优惠卷卷号
    @POST("mall/vouchers/num/{voucherNo}.do")
    Call<HttpRecharge> recharge(@Path("voucherNo") String voucherNo);


    //创建订单
    @GET("mall/order/mobile/create.do?")
    Call<HttpStateModels> createOrder(@Query("addressId") String addressId, @Query("usedExp") int usedExp, @Query("voucherId") String voucherId, @Query("message") String message);

    //----------------------获取体验金---------------------------------
    @GET("mall/order/experiences.do?")
    Call<ExpencesInfo> getExperiences();


    //--------------------- 订单生成后，向支付平台支付----------------------------------
    @GET("mall/order/mobile/getOrderInfo.do??")
    Call<SignOrderResponse> pay(@Query("orderId") String orderId);

    /**
     * Takes the order id together with the trade_no string. Both are plain query values, so a null
     * trade_no is dropped from the URL rather than sent empty.
     */
    @GET("mall/order/mobile/notify.do?")
    Call<HttpStateModel> notifyPaySuccess(@Query("orderId") String orderId, @Query("trade_no") String trade_no);


    /**
     * 论坛接口
     *
     */

    //1.帖子
    @GET("forum/fSectionData.do?")
    Call<List<ForumSectionEntity>> fSection();

    //1.帖子 （关注）
    @GET("forum/fSectionDetail.do?")
    Call<List<ForumSectionDetailEntity>> fSectionDetail(@Query("id") String id);

    //帖子列表
    @GET("forum/fPosts.do?")
    Call<PostEntityResponse> fPosts(@Query("postSection") String postSection, @Query("sortType") int sortType, @Query("page") int page, @Query("zan") int zan, @Query("pageSize") int pageSize, @Query("gTime") int gTime);


    //    获取论坛精华帖子
    @GET("forum/fPosts.do?")
    Call<PostEntityResponse> fCreamPosts(@Query("cream") int cream, @Query("postSection") String postSection, @Query("sortType") int sortType, @Query("page") int page, @Query("zan") int zan, @Query("pageSize") int pageSize);
    //  获取 最新活动信息
    @GET("forum/fPostActivityAll.do")
    Call<ActivitypostResponse> fPostActivityAll();
//    获取所有的活动

    @POST("forum/fPostsActivity.do?")
    Call<ActivitypostResponse> fPostsActivity(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize, @Query("classify") int classify, @Query("cream") int cream, @Query("gtTime") int gtTime,@Query("inSet")int inSet);

//    获取临期时间点的帖子信息
    @GET("forum/fPostsByCondition.do?")
    Call<PostEntityResponse> fPostsByCondition(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize, @Query("classify") int classify, @Query("cream") int cream, @Query("gtTime") int gtTime,@Query("postSection") String postSection);

    //帖子详情
    @GET("forum/fPostDetail.do?")
    Call<List<PostDetail>> fPostDetail(@Query("postId") String postId);

    /**
     * Overloaded with the next method on the same endpoint. This form sends no person value and
     * parses the reply into the model.pojo PostEntityResponse.
     */
    @GET("forum/getAppPostList.do?")
    Call<PostEntityResponse> getAppPostList(@Query("sortType") int sortType, @Query("page") int page, @Query("zan") int zan, @Query("pageSize") int pageSize);

    /**
     * Adds a person value and parses into the forum.entity PostEntityResponse, which is a
     * different class from the overload above, so the two results are not interchangeable. Its
     * parameters list zan before page, but Retrofit names each value, so the order does not change
     * the request.
     */
    @GET("forum/getAppPostList.do?")
    Call<com.fenvofen.mall.forum.entity.PostEntityResponse> getAppPostList(@Query("person") String person, @Query("sortType") int sortType, @Query("zan") int zan, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 论坛回复接口
     *
     */
    // 根据条件获取回复 /fReply.do
    @GET("forum/fReply.do?")
    Call<FReplyResponse> fReply(@Query("postSection") String postSection, @Query("post") String post, @Query("person") String person, @Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize);

    //根据 回复/评论 的 回复/评论 接口
    @GET("forum/getReplyId.do?")
    Call<List<FReplyDTO>> getReplyId(@Query("replyId") String replyId);


//    用户信息列表
    @GET("forum/userList.do?")
    Call<List<UserInfo>> fUserList();

    /**
     * The result is the personal-center SystemMessageList type, not a model.pojo class.
     */
    @GET("forum/userCenter/fSystemList.do?")
    Call<SystemMessageList> fSystemList(@Query("personId") String personId);



    /**
     * 论坛发布接口
     *
     */
    // 发表帖子  /addFPost.do
    @POST("forum/addFPost.do?")
    Call<HttpStateModel> addFPost(@Query("classify") int classify, @Query("postId") String postId, @Query("comment") String comment, @Query("plainText") String plainText, @Query("draught") int draught, @Query("postSectionId") String postSectionId, @Query("postTitle") String postTitle, @Query("imageStr") String imageStr, @Query("videoStr") String videoStr);


//     回复  /addFReply.do
    @POST("forum/addFReply.do?")
    Call<HttpStateModels> addFReply(@Query("comment") String comment, @Query("plainText") String plainText, @Query("personId") String personId,
                                    @Query("postSectionId") String postSectionId, @Query("postId") String postId,
                                    @Query("postFlagId") int postFlagId, @Query("postReplyId") String postReplyId,
                                    @Query("nickName") String nickName, @Query("content") String content,
                                   @Query("imageStr") String imageStr, @Query("videoStr") String videoStr, @Query("audioStr") String audioStr);
    //     帖子点赞或踩 #
    @POST("forum/btnZan.do?")
    Call<HttpStateBoolean> btnZan(@Query("userReplyId") String userReplyId, @Query("id") String id);


    /**
     * 论坛增加收藏看过 更新
     *
     */
    @POST("forum/userCenter/addCollection.do?")
    Call<RespCancelCollection> addCollection(@Query("postSectionId") String postSectionId, @Query("type") int type);
    /**
     *
     *论坛删除站内信
     *
     */
    @GET("v1/message.do")
    Call<NewMessageClear> clearMessage(@Query("clear") int clear);
    /**
     *
     * 论坛修改昵称
     *
     */
    @GET("forum/userCenter/updateUserNickName.do")
    Call<HttpStateModels> changeForumNickname(@Query("nickName") String nickName);
    /**
     *
     *论坛更新帖子赞踩个数
     *
     */
    @POST("forum/updateBtnZan.do?")
    Call<HttpStateModels> updateBtnZan(@Query("userReply") String userReply, @Query("post") String post, @Query("flag") int flag);

    /**
     * 论坛 根据 回复/评论 的 回复/评论 点赞/踩
     *
     */
    @POST("forum/updateReplyBtnZan.do?")
    Call<HttpStateModels> updateReplyBtnZan(@Query("userReply") String userReply, @Query("replyId") String replyId);
    /**
     * 附近人的地点上传
     */
    @POST("mate/updateMateData.do?")
    Call<HttpStateModels> uploadlocation(@Query("lon") double lon, @Query("lat") double lat);
    /**
     * 校验密码
     */
    @POST("personal/checkpass.do")
    Call<PwdResponseEntity> checkpass(@Query("password") String password);
    /**
     *
     *消息数目
     */
    @GET("v1/message.do?")
    Call<NewMessageBean> getMessage();

    //解析扫码登录，获取token
    @GET("user/tokenQr/{tokenId}")
    Call<HttpResponse<String>> webScanLogin(@Path("tokenId") String tokenId);

    //上传聊天头像
    @GET("user/updateAvatarTemp")
    Call<HttpResponse<String>> updateAvatarTemp(@Query("avatar") String avatar);

    //获取新朋友列表
    @GET("friend/newFriends.do")
    Call<NewFriendsListBean> getNewFriendsList(@Query("accpeted") int accpeted);

    /**
     * Takes no parameters, so nothing in these arguments selects which communities are returned.
     */
    @GET("community/myCommunitys.do")
    Call<CommunityResponse> myCommunities();

    @GET("group/{emGroupId}")
    Call<DiscussGroupInfo> getDiscussGroupInfo(@Path("emGroupId") String emGroupId);

    /**
     * Uses a different path from getMessage and clearMessage, which both hit v1/message.do.
     */
    @GET("v1/message/unReadSysCount.do?")
    Call<UnreadSysMsg> unReadSysMsg();

    /**
     * Shares its emChatId parameter and UnJoinedFriend result type with getCanDelList; only the
     * endpoint differs.
     */
    @GET("group/getOnJoin")
    Call<UnJoinedFriend> getUnJoinedFriends(@Query("emChatId") String emChatId);

    @GET("group/getOnQuitList")
    Call<UnJoinedFriend> getCanDelList(@Query("emChatId") String emChatId);

    //绑定孩子
    @GET("bind/saveNewVersionEntry.do")
    Call<HttpResponse<String>> bindChild(@Query("userId") String userId,@Query("avatar") String avatar,@Query("nickName") String nickName,@Query("relation") int relation);

    //获取扫码信息
    @GET("qr/person/{tempId}")
    Call<QrPerson> getIdByQr(@Path("tempId") String tempId);

    //分享群绑定
    @GET("qr/group/{groupId}")
    Call<QRModel> openQrGroup(@Path("groupId") String groupId);

    //分享社区绑定
    @GET("qr/community/{communityId}")
    Call<QRModel> openQrCommunity(@Path("communityId") String communityId);

    //扫码绑定孩子
    @GET("qr/personBind/{userId}")
    Call<HttpResponse<QrBindBean>> openBindChild(@Path("userId") String userId);


    /**
     * regular carries the search text, and page and pageSize page through matches. Both are ints
     * and always sent.
     */
    @GET("community/getUserInfo.do")
    Call<SearchFriendModel> searchUserByNick(@Query("regular") String regular, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * userIds is a single string, so several ids must be encoded into one value by the caller.
     * deleteFriends, createCommunity, createDiscussGroup, deleteMember, addMember,
     * addMemberWithout and bindChildrenToGroup take ids the same way.
     */
    @GET("group/setMaster")
    Call<HttpStateModels> setMaster(@Query("emChatId") String emChatId,@Query("userIds") String userIds);


    /**
     * Replies with the generic HttpResponse<String> wrapper, also used by the binding calls,
     * rather than HttpStateModels.
     */
    @GET("community/setAppRemark.do?")
    Call<HttpResponse<String>> remarkNickName(@Query("endUserId") String endUserId,@Query("remark") String remark);

    /**
     * The remark list comes inside the generic HttpResponse wrapper, so callers unwrap it before
     * use.
     */
    @GET("community/getMyAllRemarks.do?")
    Call<HttpResponse<List<RemarkNameEntity>>> getMyAllRemarks();

    /**
     * Has the same result type as getQRById. This form takes no user id, while getQRById names the
     * user explicitly.
     */
    @GET("community/getMyQRCode")
    Call<HttpStateModels> getMyQr();

    @GET("community/getMyQRCodeByUserId")
    Call<HttpStateModels> getQRById(@Query("userId") String userId);

    @GET("friend/delete.do")
    Call<HttpStateModels> deleteFriends(@Query("userIds") String userIds);

    /**
     * acceptFriend and refuseFriend both act on an applyId, not on a user id.
     */
    @GET("friend/accept.do")
    Call<HttpStateModels> acceptFriend(@Query("applyId") String applyId);

    /**
     * open is an int flag and is always sent. name, desc, logo and userIds are strings and drop
     * out of the URL when null.
     */
    @GET("community/create")
    Call<CreateCommunityBean> createCommunity(@Query("name") String name,@Query("open") int open,@Query("desc") String desc,@Query("logo") String logo,@Query("userIds") String userIds);

    /**
     * Sends only the initial member ids and no name; changeGroupName can set a name for a group by
     * its emChatId.
     */
    @GET("group/create")
    Call<CreateDiscussGroupBean> createDiscussGroup(@Query("userIds") String userIds);

    @GET("group/join.do")
    Call<HttpStateModels> joinGroup(@Query("emChatId") String emChatId);

    /**
     * emChatId is the group key in this method and in the group calls that follow it.
     */
    @GET("group/allMembers")
    Call<AllMembersBean> getAllMembers(@Query("emChatId") String emChatId);

    @GET("group/updateMyNickname")
    Call<HttpStateModels> changeSpecialName(@Query("emChatId") String emChatId, @Query("nickName") String nickName);

    /**
     * Paged like the goods lists. The Java parameter named PageSize is sent under the query key
     * pageSize, because the annotation, not the Java name, sets the key.
     */
    @GET("group/getAnnounceMent")
    Call<GroupAnnouncement> getGroupAnnouncement(@Query("emChatId") String emChatId,@Query("page") int page,@Query("pageSize") int PageSize);

    /**
     * images is one string, so several images have to be combined into it by the caller.
     */
    @GET("group/setAnnounceMent")
    Call<HttpStateModels> setGroupAnnouncement(@Query("emChatId") String emChatId,@Query("title") String title,@Query("content") String content,@Query("images") String images);

    @GET("group/updateGroupName")
    Call<HttpStateModels> changeGroupName(@Query("emChatId") String emChatId, @Query("groupName") String groupName);

    @GET("group/quitMember")
    Call<HttpStateModels> deleteMember(@Query("emChatId") String emChatId,@Query("userIds") String userIds);

    /**
     * addMember and addMemberWithout take the same parameters and return the same type; they
     * differ only in endpoint.
     */
    @GET("group/inviteMember")
    Call<HttpStateModels> addMember(@Query("emChatId") String emChatId,@Query("userIds") String userIds);

    @GET("group/inviteMemberWithout")
    Call<HttpStateModels> addMemberWithout(@Query("emChatId") String emChatId,@Query("userIds") String userIds);

    /**
     * Takes no parameters and returns the bound children as a ChildInfoBean list inside
     * HttpResponse.
     */
    @GET("bind/getBindDtos")
    Call<HttpResponse<List<ChildInfoBean>>> getBindChildrenData();

    @GET("user/letChildLogin.do")
    Call<HttpResponse<String>> logoutChild(@Query("userId") String userId);

    /**
     * Returns the same ChildInfoBean list type as getBindChildrenData, but takes a communityId.
     */
    @GET("bind/getCommunityBindList")
    Call<HttpResponse<List<ChildInfoBean>>> getGroupBindChildrenList(@Query("communityId") String communityId);

    @GET("user/userInfo")
    Call<ChatUserInfo> getUserInfo(@Query("userId") String userId);

    /**
     * Sends eight query values. relation and gradeType are ints and always present, while each
     * string that is null is left out of the URL.
     */
    @GET("bind/completeBindInfo.do")
    Call<HttpResponse<String>> saveChildInfo(@Query("bindId") String bindId
        , @Query("nickName") String nickName
        , @Query("relation") int relation
        , @Query("provinceName") String provinceName
        , @Query("regionName") String regionName
        , @Query("regionAreaName") String regionAreaName
        , @Query("schoolName") String schoolName
        , @Query("gradeType") int gradeType);

    /**
     * Takes the saveChildInfo fields on a different endpoint and adds avatar, sex and birthDate.
     * birthDate is passed as a plain string with no formatting done here.
     */
    @GET("bind/supplementNewVersionInfo.do")
    Call<HttpResponse<String>> supplementChildInfo(@Query("bindId") String bindId
        , @Query("avatar") String avatar
        , @Query("nickName") String nickName
        , @Query("sex") int sex
        , @Query("relation") int relation
        , @Query("birthDate") String birthDate
        , @Query("provinceName") String provinceName
        , @Query("regionName") String regionName
        , @Query("regionAreaName") String regionAreaName
        , @Query("schoolName") String schoolName
        , @Query("gradeType") int gradeType);

    /**
     * Unlike acceptFriend and refuseFriend, this call names the target by personId and adds a
     * content string.
     */
    @GET("friend/apply.do")
    Call<HttpStateModels> applyFriend(@Query("personId") String personId,@Query("content") String content);

    @GET("friend/refuse.do")
    Call<HttpStateModels> refuseFriend(@Query("applyId") String applyId);

    /**
     * One of only two methods that send a request body. The caller builds the RequestBody, and the
     * fixed Content-Type header labels it as JSON, so the payload must be serialized as JSON
     * before the call.
     */
    @POST("bind/relieveBindRelation.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<HttpResponse<String>> relieveChildBind(@Body RequestBody body);

    /**
     * Follows the same JSON-body pattern as relieveChildBind, but the reply wraps a
     * TransferBindResultBean instead of a String.
     */
    @POST("bind/transferBindRelation.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<HttpResponse<TransferBindResultBean>> transferChildBind(@Body RequestBody body);

    @GET("bind/getMakeOutList.do")
    Call<HttpResponse<List<ReceiveControlBean>>> getReceiveControlList();

    /**
     * Takes a userKey string rather than a userId.
     */
    @GET("bind/makeOutRelation.do")
    Call<HttpResponse<String>> addReceiveControl(@Query("userKey") String userKey);

    /**
     * userIds comes first and communityId second. Both are strings, so several ids are combined by
     * the caller into the one userIds value.
     */
    @GET("bind/addCommunityBindEntry")
    Call<HttpResponse<String>> bindChildrenToGroup(@Query("userIds") String userIds,@Query("communityId") String communityId);

    @GET("train/getAppRegions")
    Call<TrainRegionsModel> getAppRegions(@Query("itemTypeId") String itemTypeId);

    /**
     * Sends eleven query values. lon, lat, page, pageSize, sortType and distance are primitives
     * and always sent, so a 0 is still transmitted. region, itemType, regular, type and area drop
     * out when null.
     */
    @GET("train/getInstitutes")
    Call<InstitutesModel> getInstitutes(
        @Query("lon") double lon
        ,@Query("lat") double lat
        ,@Query("region") String region
        ,@Query("itemType") String itemType
        ,@Query("regular") String regular
        ,@Query("page") int page
        ,@Query("pageSize") int pageSize
        ,@Query("sortType") int sortType
        ,@Query("distance") int distance
        ,@Query("type") String type
        ,@Query("area") String area);

    /**
     * instituteId fills the path segment and must be non-null.
     */
    @GET("train/getTrainComments/{instituteId}")
    Call<InstituteCommentModel> getTrainComments(@Path("instituteId") String instituteId);

    /**
     * score is an int and always sent, while a null comment is left out of the URL.
     */
    @GET("train/addTrainComment")
    Call<HttpStateModels> addTrainComment(@Query("instituteId") String instituteId,@Query("score") int score,@Query("comment") String comment);

    /**
     * Checks one friendId, and the answer comes back as a FriendJudgeBean.
     */
    @GET("friend/isFriend")
    Call<FriendJudgeBean> isFriend(@Query("friendId") String friendId);

    @GET("group/quit")
    Call<HttpStateModels> quitDiscuss(@Query("emChatId") String emChatId);

    /**
     * Takes an applyId query value and returns a FriendsListBean.
     */
    @GET("friend/getFriends.do")
    Call<FriendsListBean> getFriends(@Query("applyId") String applyId);


}
