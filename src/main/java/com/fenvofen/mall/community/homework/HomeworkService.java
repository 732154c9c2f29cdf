/*
 * Declares the homework REST endpoints as a Retrofit interface; each method returns a Call that
 * the caller enqueues, as the fragment does for the list, calendar day, sign and delete requests.
 * Replies come wrapped in HttpResponse, whose message holds the payload type named here. Paths are
 * relative to the base URL of the Retrofit instance that builds the service. The JSON-posting
 * methods take a ready RequestBody and fixed Content-Type and Accept headers.
 */
package com.fenvofen.mall.community.homework;

import com.fenvofen.mall.community.homework.model.HwChildListDataBean;
import com.fenvofen.mall.community.homework.model.HwClassDataBean;
import com.fenvofen.mall.community.homework.model.HwCommentDataBean;
import com.fenvofen.mall.community.homework.model.HwCommitDataBean;
import com.fenvofen.mall.community.homework.model.HwListDataBean;
import com.fenvofen.mall.community.homework.model.HwSignDataBean;
import com.fenvofen.mall.community.homework.model.HwSubjectBean;
import com.fenvofen.mall.community.model.HttpResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getHomeworkPageAllList takes the date as year-month-day with no zero padding, a 1-based page and
 * a page size, and its reply's count is the total over all pages. getHadHomeworkDays takes a month
 * as decimal text. parentSign sends the entry id under the qid parameter and deleteHw sends it
 * under id, and both signing and deleting use GET. getClassList fixes platform=app in its path.
 * uploadPic declares no headers, so the content type comes from its body.
 */
public interface HomeworkService {

    //获取所有作业对应的科目列表
    @GET("appOperation/selectTeacherSubjectList")
    Call<HttpResponse<List<HwSubjectBean>>> getBindSubjectList();


    //获取所有作业对应的班级列表
    @GET("community/myRoleCommunitys?platform=app")
    Call<HttpResponse<List<HwClassDataBean>>> getClassList();

    //获取 id 作业家长签字列表详情
    @GET("appOperation/selectRecordList.do")
    Call<HttpResponse<HwSignDataBean>> getParentSignList(@Query("id") String id);

    //获取有作业的日子列表
    @GET("appOperation/selectResultList.do")
    Call<HttpResponse<List<String>>> getHadHomeworkDays(@Query("month") String month);

    //获取有作业的日子列表
    @GET("appOperation/selectStudentResultList.do")
    Call<HttpResponse<List<String>>> getChildHadHomeworkDays(@Query("month") String month);


    //获取对应日期的作业列表
    @GET("appOperation/selectDateList")
    Call<HttpResponse<HwListDataBean>> getHomeworkList(@Query("date") String date);

    //获取对应日期的作业列表（分页）
    @GET("appOperation/selectDatePageList")
    Call<HttpResponse<HwListDataBean>> getHomeworkPageList(@Query("date") String date
            , @Query("page") int page
            , @Query("pageSize") int pageSize
            , @Query("type") int type);

    //获取对应日期的全部作业列表（分页）
    @GET("appOperation/selectAllDatePageList")
    Call<HttpResponse<HwListDataBean>> getHomeworkPageAllList(@Query("date") String date
            , @Query("page") int page
            , @Query("pageSize") int pageSize);

    //获取对应日期的作业列表
    @GET("appOperation/getStuLit")
    Call<HttpResponse<List<HwListDataBean.HwDetailData>>> getChildrenHomeworkList(@Query("date") String date);

    //获取对应日期的作业列表（分页）
    @GET("appOperation/getPageStuLit")
    Call<HttpResponse<HwChildListDataBean>> getChildrenHomeworkPageList(@Query("date") String date
            , @Query("page") int page
            , @Query("pageSize") int pageSize);

    //修改作业
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("appOperation/updateEntry")
    Call<HttpResponse<String>> modifyHw(@Body RequestBody body);

    /*
            签字
     */
    @GET("appOperation/goSign")
    Call<HttpResponse<String>> parentSign(@Query("qid") String qid);

    //添加作业
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("appOperation/addCommentEntry.do")
    Call<HttpResponse<String>> createHw(@Body RequestBody body);

    //删除作业
    @GET("appOperation/delAppCommentEntry")
    Call<HttpResponse<String>> deleteHw(@Query("id") String id);

    // 客户端发表评论
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("appOperation/addOperationEntry")
    Call<HttpResponse<String>> postComment(@Body RequestBody body);

    // 客户端发表回复
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("appOperation/addSecondOperation")
    Call<HttpResponse<String>> postSubComment(@Body RequestBody body);

    // 上传图片
    @POST("audio/upload.do")
    Call<HttpResponse<String>> uploadPic(@Body RequestBody body);

    // 获取回复列表
    @GET("appOperation/selectSecondList")
    Call<HttpResponse<List<HwCommentDataBean.HwCommentData>>> getSubCommentList(@Query("parentId") String parentId);

    // 获取评论列表
    @GET("appOperation/getOperationList.do")
    Call<HttpResponse<HwCommentDataBean>> getCommentList(@Query("id") String id, @Query("role") int role
            , @Query("page") int page, @Query("pageSize") int pageSize);

    // 获取作业提交列表
    @GET("appOperation/selectStudentLoad")
    Call<HttpResponse<HwCommitDataBean>> getCommitDataList(@Query("id") String id, @Query("page") int page
            , @Query("pageSize") int pageSize);
}
