package com.fenvofen.managerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvofen.mall.homework.ScreensTestBase;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The child's daily limits and periods, the child's phone book and chat history (seeded child 小红). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChildPhoneTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";
    private static final String CHILD = "5c00000000000000000c0002";
    /** The seeded child can be linked once per server: one parent for both jobs. */
    private static String phone;
    private static Session parent;

    private Activity parentHome() throws Exception {
        if (phone == null) {
            phone = newPhone();
            parent = register(phone);
            parent.call(API + "bind/saveNewVersionEntry.do?userId=" + CHILD + "&nickName=%E5%B0%8F%E7%BA%A2&relation=2", null);
            String cid = register(newPhone()).call(API + "newManage/createCommunity.do?communityName=1", null).getAsJsonObject("message").get("id").getAsString();
            parent.call(API + "bind/addChildJoinCommunity.do?childName=%E5%B0%8F%E7%BA%A2&classId=" + cid, null); // the parent joins the class
            parent.call(API + "bind/addOneStudentCommunityBindEntry.do?type=1&userId=" + CHILD + "&communityId=" + cid, null); // and links 小红 to it
        }
        RouterUtils.getInstance().intentMangerParentHomeActivity(loginToHome(phone), null);
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        waitFor(() -> manage.findViewById(R.id.tv_classcount) != null); // past the loading page
        waitForText((TextView) manage.findViewById(R.id.tv_childname), "小红");
        waitForText((TextView) manage.findViewById(R.id.tv_classcount), "1 个"); // 班级社区: 小红's one class
        return manage;
    }

    @Test
    public void setDailyPeriodAndLimit() throws Exception {
        Activity manage = parentHome();
        manage.findViewById(R.id.ll_fcm).performClick();
        Activity fcm = next("FcmActyNew");
        View app = row((RecyclerView) fcm.findViewById(R.id.rv_piechart), 1);
        assertTrue(withText(app, "英语流利说") != null);
        fcm.findViewById(R.id.rl_edit_fcm).performClick();
        Activity each = next("EachDayDataActy");
        TextView workday = each.findViewById(R.id.tv_workday_between);
        waitForText(workday, "17:30-22:00");

        each.findViewById(R.id.rl_workday_between).performClick();
        Activity between = next("SetBetweenTimeActy");
        between.findViewById(R.id.rl_start).performClick();
        pick(between, 1, 1); // 8 : 30
        between.findViewById(R.id.tv_action).performClick();
        returnTo(each, between);
        assertEquals("8:30-22:00", workday.getText().toString());

        // the limit may not pass the period: 13 h 45 from 8:30 is refused, 2 h 15 taken
        each.findViewById(R.id.rl_workday_time).performClick();
        pick(each, 13, 3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("时长不可超过"));
        each.findViewById(R.id.rl_workday_time).performClick();
        pick(each, 2, 1);
        assertEquals("2小时15分钟", ((TextView) each.findViewById(R.id.tv_workday_time)).getText().toString());
        each.findViewById(R.id.tv_action).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = parent.call(API + "controlhome/getHomeEntryList.do?sonId=" + CHILD, null).getAsJsonObject("message");
        assertEquals("8:30", saved.get("dayStartTime").getAsString());
        assertEquals("135", saved.get("dayHour").getAsString());
        // a period that ends before it starts is refused by the server
        assertEquals("500", parent.call(API + "controlhome/addHomeEntry.do?sonId=" + CHILD + "&dayStartTime=21:00&dayEndTime=20:00"
                + "&dayHour=30&weekStartTime=8:00&weekEndTime=22:00&weekHour=60", null).get("code").getAsString());
    }

    /** The child's phone reports its apps with no time used yet: the usage screen lists them at 0%. */
    @Test
    public void appsWithNoTimeUsedShowZeroPercent() throws Exception {
        String phone = newPhone(), child = register(newPhone()).userId();
        register(phone).call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=1", null);
        for (String[] r : new String[][] {{"phonestate", "status:1"}, {"appusage", "appName:'作业帮',logo:'',userTime:0"}}) {
            TestServer.start().store().table(r[0]).insert(new JsonParser().parse("{userId:'" + child + "'," + r[1] + "}").getAsJsonObject());
        }
        RouterUtils.getInstance().intentMangerParentHomeActivity(loginToHome(phone), null);
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        waitFor(() -> manage.findViewById(R.id.tv_classcount) != null); // past the loading page
        waitForText((TextView) manage.findViewById(R.id.tv_classcount), "0 个"); // the child's details are in
        manage.findViewById(R.id.ll_fcm).performClick();
        View app = row((RecyclerView) next("FcmActyNew").findViewById(R.id.rv_piechart), 0);
        assertEquals("0%", ((TextView) app.findViewById(R.id.tv_anti_app_usetime)).getText().toString());
    }

    @Test
    public void phoneBookAndChatHistory() throws Exception {
        Activity manage = parentHome();
        manage.findViewById(R.id.ll_qqdh).performClick();
        Activity book = next("TelephotoBookActivity");
        waitFor(() -> book.findViewById(R.id.img_no).getVisibility() == View.VISIBLE);
        book.findViewById(R.id.tv_add).performClick();
        Activity add = next("AddPhotoNumActivity");
        ((TextView) add.findViewById(R.id.ed_name)).setText("奶奶");
        ((TextView) add.findViewById(R.id.ed_photo)).setText("13900001111");
        add.findViewById(R.id.sm_tv_finish).performClick();
        waitFor(add::isFinishing);
        returnTo(book, add);
        View number = row((RecyclerView) book.findViewById(R.id.rv_number), 0);
        assertEquals("13900001111", ((TextView) number.findViewById(R.id.tv_number_num)).getText().toString());
        number.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> book.findViewById(R.id.img_no).getVisibility() == View.VISIBLE);
        assertEquals(0, parent.call(API + "controlphone/getControlPhoneList.do?sonId=" + CHILD, null).getAsJsonArray("message").size());
        book.finish();

        manage.findViewById(R.id.ll_ltjl).performClick();
        Activity chats = next("StuChatListActy");
        RecyclerView list = chats.findViewById(R.id.rl_childchatlist);
        View group = row(list, 0);
        assertTrue(withText(group, "三年级二班") != null);
        assertTrue(withText(row(list, 1), "小明") != null);
        group.performClick();
        Activity history = next("ChatHistoryActy");
        View msg = row((RecyclerView) history.findViewById(R.id.rl_chathislist), 0);
        assertEquals("明天带美术工具", ((TextView) msg.findViewById(R.id.tv_left_text)).getText().toString());
        assertNull(withText(history.getWindow().getDecorView(), "一起去图书馆吗"));
    }

    /** A child who chatted with 21 classmates: the first page holds 20, scrolling down loads the 21st. */
    @Test
    public void chatListLoadsThePageAfterAFullOne() throws Exception {
        String phone = newPhone(), child = register(newPhone()).userId();
        register(phone).call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=1", null);
        for (int i = 1; i <= 21; i++) {
            TestServer.start().store().table("chatrecords").insert(new JsonParser().parse("{userId:'" + child + "',chatType:2,groupId:'',groupName:'',"
                    + "receiveId:'r" + i + "',receiveName:'同学" + i + "',content:'你好',timeStr:'10:00',submitDay:'',owner:true}").getAsJsonObject());
        }
        RouterUtils.getInstance().intentMangerParentHomeActivity(loginToHome(phone), null);
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        waitFor(() -> manage.findViewById(R.id.tv_classcount) != null); // past the loading page
        waitForText((TextView) manage.findViewById(R.id.tv_classcount), "0 个"); // the child's details are in
        manage.findViewById(R.id.ll_ltjl).performClick();
        final RecyclerView list = next("StuChatListActy").findViewById(R.id.rl_childchatlist);
        row(list, 19);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            row(list, 0);
            return withText(list, "同学21") != null;
        });
    }

    /** Turns the shown OptionsPickerView's wheels to these positions and taps 确认. */
    private static void pick(Activity a, int... positions) {
        idle();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(a.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(positions[i]);
        withText(a.getWindow().getDecorView(), "确认").performClick();
        idle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            if (v.getVisibility() == View.VISIBLE) out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
