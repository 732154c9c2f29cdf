package com.fenvofen.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.service.RouterUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** Live classes (and the rules of buying them) from the logged-in home, against the stand-in; courses come from its seed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveClassTest extends PCenterTestBase {
    private static final String API = "http://appapi.example/api/";

    /** A parent with one bound child; returns {parent phone, parent session, child id}. */
    private static Object[] parentWithChild() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        Session child = register(newPhone());
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + child.userId() + "&nickName=xiaoming&relation=1", null);
        return new Object[]{phone, parent, child.userId()};
    }

    @Test
    public void liveHomeShowsTheChildAndTheCourses() throws Exception {
        Object[] p = parentWithChild();
        Activity home = loginToHome((String) p[0]);
        RouterUtils.getInstance().intentLiveHomeActivity(home, null);
        Activity live = next("second.LiveSecondActivityMainActivity");
        waitForText((TextView) live.findViewById(R.id.choose_child), "xiaoming");
        final RecyclerView list = (RecyclerView) live.findViewById(R.id.recyclerview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        CourseListBean.ListBean course = (CourseListBean.ListBean) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getItem(0);
        assertEquals("初一数学同步提高", course.getTitle());
    }

    /** A child's ended lessons (LessonEndActivity): closing the screen lets go of its list (ConcludeFragment) on the event bus. */
    @Test
    public void endedLessonsLeaveTheEventBusWhenClosed() throws Exception {
        Object[] p = parentWithChild();
        Activity home = loginToHome((String) p[0]);
        Intent i = new Intent(home, LessonEndActivity.class).putExtra("id", (String) p[2]).putExtra("sonName", "xiaoming");
        ActivityController<LessonEndActivity> ended = Robolectric.buildActivity(LessonEndActivity.class, i).setup();
        idle();
        Fragment list = ended.get().getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(EventBus.getDefault().isRegistered(list));
        ended.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(list));
    }

    /** Alipay leaves the order unpaid; balance too small and refunds of unbought lessons are refused; a free lesson is bought. */
    @Test
    public void purchaseRules() throws Exception {
        Object[] p = parentWithChild();
        Session parent = (Session) p[1];
        String son = (String) p[2];
        String buy = "?id=lc1&sonId=" + son + "&classIds=";
        assertEquals("200", parent.call(API + "appalipay/buyAlipayChildClassList.do" + buy + "ls2", null).get("code").getAsString());
        JsonObject s = parent.call(API + "excellentCourses/getChildCoursesDesc.do?id=lc1&sonId=" + son, null).getAsJsonObject("message");
        assertEquals(1, s.getAsJsonArray("list").get(1).getAsJsonObject().get("status").getAsInt());
        JsonObject poor = parent.call(API + "excellentCourses/buyChildClassList.do" + buy + "ls2", null);
        assertEquals("余额不足", poor.get("message").getAsString());
        JsonObject refund = parent.call(API + "excellentCourses/refund.do" + buy + "ls2", null);
        assertTrue(refund.get("message").getAsString().contains("未购买"));
        assertEquals("购买成功", parent.call(API + "excellentCourses/buyChildClassList.do" + buy + "ls1", null).get("message").getAsString());
        assertEquals("该课时已开通", parent.call(API + "excellentCourses/buyChildClassList.do" + buy + "ls1", null).get("message").getAsString());
    }
}
