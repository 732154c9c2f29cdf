package com.fenvofen.mall.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The teacher's hand-in list (作业 → 提交数 → 已提交): 阅 on a hand-in (the teacher is offered no 删除). */
@RunWith(RobolectricTestRunner.class)
public class HandInTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";

    private static JsonObject post(Session s, String path, JsonObject dto) throws Exception {
        return s.call(API + path, RequestBody.create(MediaType.parse("application/json"), dto.toString()));
    }

    /** A homework that two parents handed in for their children; the teacher opens its list from the home grid's 作业. */
    private RecyclerView handIns() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = teacher.call(API + "newManage/createCommunity.do?communityName=三年级二班", null)
                .getAsJsonObject("message").get("id").getAsString();
        JsonObject hw = new JsonObject();
        hw.addProperty("title", "数学作业");
        hw.addProperty("description", "第3课练习");
        hw.addProperty("comList", classId);
        post(teacher, "appOperation/addCommentEntry.do", hw);
        String id = teacher.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        for (String text : new String[]{"做完了", "写好了"}) {
            Session parent = register(newPhone());
            parent.call(API + "bind/addChildJoinCommunity.do?childName=小明&call=爸爸&classId=" + classId, null);
            JsonObject c = new JsonObject();
            c.addProperty("contactId", id);
            c.addProperty("description", text);
            c.addProperty("userId", parent.call(API + "appOperation/getNewMyCommunityChildList.do?communityId=" + classId + "&contactId=" + id, null)
                    .getAsJsonArray("message").get(0).getAsJsonObject().get("userId").getAsString());
            post(parent, "appOperation/addNewOperationEntryByParent.do", c);
        }
        Activity home = loginToHome(phone);
        row((RecyclerView) home.findViewById(R.id.rv_apps_grid_homepage), 1).performClick();
        row((RecyclerView) next("HomeActivity").findViewById(R.id.rv), 0).findViewById(R.id.tv_push_count).performClick();
        Activity commits = next("CommitListActivity");
        waitFor(() -> commits.findViewById(R.id.recycler_view) != null);
        return commits.findViewById(R.id.recycler_view);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void readOpensTheReplyAndTheRepliedHandInShowsAsRead() throws Exception {
        RecyclerView list = handIns();
        assertEquals("写好了", text(list, 0, R.id.tv_content));
        assertEquals("未阅", text(list, 0, R.id.tv_read));
        row(list, 0).findViewById(R.id.tr_read).performClick();
        Activity reply = next("ReplyTeacherCommitActiity");
        TextView input = reply.findViewById(R.id.et_reply);
        assertEquals("请输入回复内容", input.getHint().toString());
        assertEquals(input.getParent(), reply.findViewById(R.id.tv_send).getParent()); // 回复, the input and 发送 are one bar
        input.setText("很好");
        reply.findViewById(R.id.tv_send).performClick();
        waitFor(() -> text(list, 0, R.id.tv_read).equals("已阅"));
        assertEquals("未阅", text(list, 1, R.id.tv_read));
        assertFalse(row(list, 0).findViewById(R.id.tr_read).performClick()); // a read hand-in's 阅 is done
    }
}
