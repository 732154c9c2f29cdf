package com.fenvofen.managerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Linking the child to the parent's class, the teacher's class phone control and after-school free time. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClassControlTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";

    /** A teacher's new class; returns its id. */
    private static String newClass(Session teacher) throws Exception {
        return teacher.call(API + "newManage/createCommunity.do?communityName=%E4%B8%89%E5%B9%B4%E7%BA%A7%E4%B8%80%E7%8F%AD", null)
                .getAsJsonObject("message").get("id").getAsString();
    }

    @Test
    public void linkChildToParentsClass() throws Exception {
        String cid = newClass(register(newPhone()));
        String phone = newPhone(), child = register(newPhone()).userId();
        Session parent = register(phone);
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=1", null);
        parent.call(API + "bind/addChildJoinCommunity.do?childName=kid&classId=" + cid, null);

        RouterUtils.getInstance().intentMangerParentHomeActivity(loginToHome(phone), null);
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        waitForText((TextView) manage.findViewById(R.id.tv_childname), "kid");
        waitFor(() -> manage.findViewById(R.id.ll_bjsq).hasOnClickListeners()); // bound once the child's data is in
        manage.findViewById(R.id.ll_bjsq).performClick();
        Activity classes = next("CommunityListActy");
        waitFor(() -> withText(classes.getWindow().getDecorView(), "暂无数据") != null);
        classes.findViewById(R.id.btn_associatechild).performClick();
        Activity mine = next("CommunityManagerNewActy");
        ListView list = mine.findViewById(R.id.lv_ptr);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View item = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("三年级一班", ((TextView) item.findViewById(R.id.tv_community_name)).getText().toString());
        item.findViewById(R.id.rl_item).performClick();
        Activity link = next("GroupAssociateChildActivity");
        View kid = row((RecyclerView) link.findViewById(R.id.rv), 0);
        assertEquals("kid", ((TextView) kid.findViewById(R.id.tv_name)).getText().toString());
        kid.findViewById(R.id.rl_item).performClick();
        link.findViewById(R.id.tv_action).performClick();
        waitFor(() -> link.getFragmentManager().findFragmentByTag("resultDialog") != null);
        View dialog = ((android.app.DialogFragment) link.getFragmentManager().findFragmentByTag("resultDialog")).getDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "已加入: 三年级一班") != null);
        dialog.findViewById(R.id.back).performClick();
        returnTo(mine, link);
        returnTo(classes, mine);
        waitForText((TextView) classes.findViewById(R.id.tv_classcount), "1 个");
        assertEquals("三年级一班", ((TextView) row((RecyclerView) classes.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void teacherOpensAppInSchoolAndSetsFreeTime() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String cid = newClass(teacher);
        RouterUtils.getInstance().intentSchoolHomeActivity(loginToHome(phone), null);
        Activity school = next("SmActivityMainActivity");
        waitForText((TextView) school.findViewById(R.id.community_name), "三年级一班");
        RecyclerView apps = school.findViewById(R.id.rv_result);
        View app = row(apps, 0);
        assertEquals("管控中", ((TextView) app.findViewById(R.id.appstate)).getText().toString());
        app.findViewById(R.id.open_off).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_time1).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("使用中", ((TextView) row(apps, 0).findViewById(R.id.appstate)).getText().toString());
        JsonObject msg = teacher.call(API + "controlschool/getOneCommunityMessageForTea?communityId=" + cid, null).getAsJsonObject("message");
        assertEquals(0, msg.getAsJsonArray("schoolList").get(0).getAsJsonObject().get("isControl").getAsInt());

        // after school: 30 minutes on workdays for the first app
        school.findViewById(R.id.ll_after).performClick();
        row(apps, 0).findViewById(R.id.rl_top).performClick();
        Activity free = next("SetSchoolFreeTimeActy");
        waitForText((TextView) free.findViewById(R.id.state), "未设置"); // the app's setting is in; it starts unset, and state shows from the layout on
        free.findViewById(R.id.workday).performClick();
        Activity minutes = next("SetSchoolUserTimeActy");
        minutes.findViewById(R.id.img_third).performClick();
        minutes.findViewById(R.id.sure).performClick();
        waitFor(minutes::isFinishing);
        String appId = msg.getAsJsonArray("homeList").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject set = teacher.call(API + "controlschool/selectHomeAppList.do?communityId=" + cid + "&appId=" + appId, null).getAsJsonObject("message");
        assertEquals(30, set.getAsJsonArray("list").get(0).getAsJsonObject().get("freeTime").getAsInt());
        // another teacher's class is refused
        assertEquals("500", register(newPhone()).call(API + "controlschool/updateHomeAppTime.do?type=1&freeTime=60&communityId=" + cid
                + "&appId=" + appId, null).get("code").getAsString());
        school.findViewById(R.id.rl_join_class_history).performClick();
        assertEquals("返回", ((TextView) next("AddClassHistoryActivity").findViewById(R.id.back)).getText().toString());
    }

    /** 仅今日 set, then switched off again: the screen says 未设置 without today's minutes. */
    @Test
    public void todayFreeTimeSwitchedOffShowsNoMinutes() throws Exception {
        String phone = newPhone();
        newClass(register(phone));
        RouterUtils.getInstance().intentSchoolHomeActivity(loginToHome(phone), null);
        Activity school = next("SmActivityMainActivity");
        waitForText((TextView) school.findViewById(R.id.community_name), "三年级一班");
        school.findViewById(R.id.ll_after).performClick();
        row((RecyclerView) school.findViewById(R.id.rv_result), 0).findViewById(R.id.rl_top).performClick();
        Activity free = next("SetSchoolFreeTimeActy");
        View state = free.findViewById(R.id.state);
        waitForText((TextView) state, "未设置");
        free.findViewById(R.id.sw).performClick();
        free.findViewById(R.id.today).performClick();
        Activity minutes = next("SetSchoolUserTimeActy");
        minutes.findViewById(R.id.img_third).performClick();
        minutes.findViewById(R.id.sure).performClick();
        waitFor(minutes::isFinishing);
        returnTo(free, minutes);
        TextView time = free.findViewById(R.id.time);
        waitFor(() -> time.getText().toString().startsWith("30分钟"));
        free.findViewById(R.id.sw).performClick();
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void controlRecordListsClassChildAndRenamesIt() throws Exception {
        String phone = newPhone();
        String cid = newClass(register(phone));
        Session parent = register(newPhone());
        String child = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=1", null);
        parent.call(API + "bind/addChildJoinCommunity.do?childName=kid&classId=" + cid, null);
        parent.call(API + "bind/addOneStudentCommunityBindEntry.do?type=1&userId=" + child + "&communityId=" + cid, null);
        TestServer.start().store().table("phonestate").insert(new JsonParser().parse( // what the child's phone reports
                "{userId:'" + child + "',status:1,version:'4.2.0',latitude:'39.9',longitude:'116.4'}").getAsJsonObject());

        RouterUtils.getInstance().intentSchoolHomeActivity(loginToHome(phone), null);
        Activity school = next("SmActivityMainActivity");
        waitFor(() -> school.findViewById(R.id.student_list).getVisibility() == View.VISIBLE);
        school.findViewById(R.id.student_list).performClick(); // 管理
        Activity record = next("ControlRecordActivity");
        RecyclerView rows = record.findViewById(R.id.rv_detail);
        View kid = row(rows, 0);
        ViewGroup page = (ViewGroup) rows.getParent(); // the rows have a tv_code of their own
        assertEquals("4.2.0", ((TextView) page.getChildAt(page.indexOfChild(rows) + 1)).getText().toString());
        assertEquals("kid", ((TextView) kid.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, kid.findViewById(R.id.tv_normal).getVisibility()); // level 3: 正常，查看路线
        kid.findViewById(R.id.tv_normal).performClick();
        waitForText((TextView) next("MapShowActy").findViewById(R.id.tv_location), "纬度 39.9");
        kid.findViewById(R.id.edit).performClick();
        idle();
        android.app.AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) edit.findViewById(R.id.et_recharge)).setText("小明");
        edit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "小明".equals(((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString()));
    }
}
