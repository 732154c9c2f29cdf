/*
 * Retrofit interface with one GET call, group/getNewMembers, that takes groupId as a query
 * parameter and yields an AllMembersBean.
 */
package com.fenvofen.mall.homework.bean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainService {

  /**
   * 【获取好友列表】
   * 获取某个群ID里的所有成员信息
   */
  @GET("group/getNewMembers")
  Call<AllMembersBean> getAllMembers(@Query("groupId") String groupId);

}
