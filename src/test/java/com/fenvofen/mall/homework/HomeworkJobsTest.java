package com.fenvofen.mall.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.homework.entity.HwDetailData;
import com.fenvofen.mall.homework.entity.MultiMainType;
import com.fenvofen.mall.homework.adapter.MultiMainAdapter;
import com.fenvofen.service.RouterUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Homework jobs: a class on the stand-in, its teacher and a parent; the parent uses the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest extends PCenterTestBase {
    private static final String API = "http://appapi.example/api/";

    /** The teacher makes a class and the parent joins it with a child (the class set-up paths of J19/J20). */
    private static String newClass(Session teacher, Session parent) throws Exception {
        String id = teacher.call(API + "newManage/createCommunity.do?communityName=" + "三年级二班", null)
                .getAsJsonObject("message").get("id").getAsString();
        parent.call(API + "bind/addChildJoinCommunity.do?childName=小明&call=爸爸&classId=" + id, null);
        return id;
    }

    /** The teacher uploads a picture and publishes a homework with it to the class. */
    private static String publish(Session teacher, String classId, String title) throws Exception {
        RequestBody pic = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("/sdcard/a.png", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        JsonObject up = teacher.call(API + "forum/uploadImage.do", pic);
        assertTrue(up.get("result").getAsBoolean());
        String url = up.getAsJsonArray("path").get(0).getAsString();
        JsonObject dto = new JsonObject();
        dto.addProperty("title", title);
        dto.addProperty("description", "第3课练习");
        dto.addProperty("comList", classId);
        dto.addProperty("showType", 1);
        dto.addProperty("type", 5);
        JsonArray images = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("url", url);
        images.add(img);
        dto.add("imageList", images);
        assertEquals("200", teacher.call(API + "appOperation/addCommentEntry.do",
                RequestBody.create(MediaType.parse("application/json"), dto.toString())).get("code").getAsString());
        return url;
    }

    @Test
    public void j21_parentSeesClassHomeworkWithPictureAndSigns() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        Session teacher = register(teacherPhone);
        Session parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        String url = publish(teacher, classId, "数学作业");

        Activity home = loginToHome(parentPhone);
        RouterUtils.getInstance().intentHomeWorkHomeActivity(home, null);
        Activity hw = next("HomeActivity");
        final RecyclerView rv = hw.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        HwDetailData item = ((MultiMainType) ((MultiMainAdapter) rv.getAdapter()).getData().get(0)).getResult();
        assertEquals("数学作业", item.getTitle());
        assertEquals(url, item.getImageList().get(0).getUrl());
        assertEquals("三年级二班", ((TextView) hw.findViewById(R.id.class_name)).getText().toString());

        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        idle();
        rv.getChildAt(0).findViewById(R.id.tv_sign_ll).performClick();
        waitFor(() -> teacher.call(API + "appOperation/selectRecordList.do?id=" + item.getId(), null)
                .getAsJsonObject("message").get("SignListNum").getAsInt() == 1);
    }

    @Test
    public void onlyTheClassTeacherMayPublishOrDeleteAndEmptyHomeworkIsRefused() throws Exception {
        Session teacher = register(newPhone());
        Session parent = register(newPhone());
        String classId = newClass(teacher, parent);
        JsonObject dto = new JsonObject();
        dto.addProperty("title", "t");
        dto.addProperty("description", "d");
        dto.addProperty("comList", classId);
        JsonObject byParent = parent.call(API + "appOperation/addCommentEntry.do", RequestBody.create(MediaType.parse("application/json"), dto.toString()));
        assertEquals("没有权限", byParent.get("errorMessage").getAsString());
        dto.addProperty("description", " ");
        JsonObject empty = teacher.call(API + "appOperation/addCommentEntry.do", RequestBody.create(MediaType.parse("application/json"), dto.toString()));
        assertEquals("请填写内容", empty.get("errorMessage").getAsString());
        publish(teacher, classId, "语文");
        String id = teacher.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("没有权限", parent.call(API + "appOperation/delAppCommentEntry.do?id=" + id, null).get("errorMessage").getAsString());
        JsonObject noFile = teacher.call(API + "forum/uploadImage.do", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "a=b"));
        assertEquals("请选择文件", noFile.get("errorMessage").getAsString());
    }
}
