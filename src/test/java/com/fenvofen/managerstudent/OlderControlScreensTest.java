package com.fenvofen.managerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.mall.homework.ScreensTestBase;
import com.fenvofen.managerstudent.parent.AntiAddictActivity;
import com.fenvofen.managerstudent.parent.PHomeActy;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The older class control screen: the teacher's class locked in school hours, then free for 15 minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OlderControlScreensTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";

    @Test
    public void teacherFreesClassOnOlderScreen() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String cid = teacher.call(API + "newManage/createCommunity.do?communityName=%E4%BA%8C%E5%B9%B4%E7%BA%A7%E4%B8%89%E7%8F%AD", null)
                .getAsJsonObject("message").get("id").getAsString();
        Activity home = loginToHome(phone);
        home.startActivity(new Intent(home, SchoolActivity.class));
        Activity school = next("managerstudent.SchoolActivity");
        waitForText((TextView) school.findViewById(R.id.tv_other_hint1), "二年级三班");
        waitForText((TextView) school.findViewById(R.id.tv_start_end), "08:00-16:30");
        RecyclerView classes = school.findViewById(R.id.rv_grade_detail);
        assertEquals("管控中", ((TextView) row(classes, 0).findViewById(R.id.tv_model)).getText().toString());

        school.findViewById(R.id.ll_control).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_time1).performClick();
        waitFor(() -> school.findViewById(R.id.ll_freedom).getVisibility() == View.VISIBLE);
        waitFor(() -> {
            View row = row(classes, 0);
            return row != null && "自由使用中".equals(((TextView) row.findViewById(R.id.tv_model)).getText().toString());
        });
        assertEquals(3, teacher.call(API + "controlphone/getCurentAllMessageForTea.do?communityId=" + cid, null)
                .getAsJsonObject("message").get("isControl").getAsInt());
        // the 15 minutes count down one second a second: 90 seconds later 13 minutes and some are left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        String left = ((TextView) school.findViewById(R.id.tv_freedom_time)).getText().toString();
        assertTrue(left, left.startsWith("13分"));
        // the in-between school home: its rows hold their words; 应用商店 opens the app store
        Activity older = start(new Intent(home, com.fenvofen.managerstudent.ui.SchoolMainActivity.class));
        idle();
        assertEquals("应用商店", ((TextView) ((ViewGroup) older.findViewById(R.id.rl_app_store)).getChildAt(0)).getText().toString());
        older.findViewById(R.id.rl_app_store).performClick();
        next("managerstudent.ui.AppStoreActivity");
    }

    /** The in-between app store: 取消 closes the search bar and brings the title back. */
    @Test
    public void olderAppStoreSearchCancelClosesTheSearchBar() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        start(new Intent(home, com.fenvofen.managerstudent.ui.SchoolMainActivity.class)).findViewById(R.id.rl_app_store).performClick();
        Activity store = next("managerstudent.ui.AppStoreActivity");
        store.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, store.findViewById(R.id.rl_search).getVisibility());
        store.findViewById(R.id.tv_search_cancel).performClick();
        idle();
        assertEquals(View.GONE, store.findViewById(R.id.rl_search).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_applist_title).getVisibility());
    }

    /** The older parent home: 小孩账号设置 -> the child's row -> its settings rows; the daily limit picker shows every option. */
    @Test
    public void olderParentHomeChildSettingsAndLimitPicker() throws Exception {
        String phone = newPhone(), child = register(newPhone()).userId();
        register(phone).call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=1", null);
        Activity home = loginToHome(phone);
        Activity pHome = start(new Intent(home, PHomeActy.class));
        waitForText((TextView) pHome.findViewById(R.id.tv_canusetime), "分钟"); // taps wait for the child's details
        pHome.findViewById(R.id.tv_childaccount).performClick();
        Activity children = next("ChildInfoSettingActivity");
        ListView list = children.findViewById(R.id.lv_ptr);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View item = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_item_my_children);
        assertNotNull(withText(item, "kid"));
        item.performClick();
        Activity info = next("ChildInfoActivity");
        assertEquals(R.id.ll_grade, ((View) info.findViewById(R.id.tv_grade).getParent()).getId());
        info.findViewById(R.id.ll_find_pwd).performClick();
        next("ChildFindPwdActivity");

        home.startActivity(new Intent(home, AntiAddictActivity.class).putExtra("sonId", child));
        next("AntiAddictActivity").findViewById(R.id.ll_edit).performClick();
        assertNotNull(row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_grade), 5)); // all six rows laid out
    }
}
