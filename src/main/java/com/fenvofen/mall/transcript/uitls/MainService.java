/*
 * Retrofit interface with two GET calls: one lists bound students as ChildInfoBean items, and one
 * removes a binding.
 */
package com.fenvofen.mall.transcript.uitls;

import com.fenvofen.mall.transcript.bean.ChildInfoBean;
import com.fenvofen.retrofit.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainService {

    @GET("bind/getAllCommunityBindStudentList.do")
    Call<HttpResponse<List<ChildInfoBean>>> getGroupBindChildrenListInSq();

    /**
     * The studentId argument is sent as the "communityIds" query parameter.
     */
    @GET("bind/relieveCommunityBindRelation.do")
    Call<HttpResponse<String>> relieveBind(@Query("userId") String userId, @Query("communityIds") String studentId);

}
