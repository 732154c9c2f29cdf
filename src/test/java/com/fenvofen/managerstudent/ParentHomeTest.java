package com.fenvofen.managerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.appstore.ShopTestBase;
import com.fenvofen.managerstudent.parent.PhomeActy238;
import com.fenvofen.service.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parent home (managerstudent://parentHome) with the seeded child phone's report, and its location; its child strip. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ParentHomeTest extends ShopTestBase {
    private static final String CHILD = "5c00000000000000000c0001";

    @Test
    public void parentHomeShowsChildPhoneAndLocation() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        parent.call("http://appapi.example/api/bind/saveNewVersionEntry.do?userId=" + CHILD + "&nickName=%E5%B0%8F%E6%98%8E&relation=1", null);
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().intentMangerParentHomeActivity(home, null);
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        TextView name = manage.findViewById(R.id.tv_childname);
        waitForText(name, "小明");
        TextView classes = manage.findViewById(R.id.tv_classcount);
        waitForText(classes, "0 个"); // 班级社区: the child is in no class
        waitFor(() -> classes.getHeight() > 0); // the tiles are laid out, each with its label
        assertEquals(manage.getString(R.string.screens_tile_location), ((TextView) manage.findViewById(R.id.tv_aqdw_title)).getText().toString());
        assertEquals("3 个", ((TextView) manage.findViewById(R.id.tv_phonecount)).getText().toString());

        manage.findViewById(R.id.ll_aqdw).performClick();
        Activity map = next("MapShowActy");
        waitForText((TextView) map.findViewById(R.id.tv_location), "39.9087");
        assertTrue(((TextView) map.findViewById(R.id.tv_location)).getText().toString().contains("116.3975"));
    }

    @Test
    public void secondChildIsReachableInTheStrip() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        bind(parent.userId(), register(newPhone()).userId(), "小明");
        bind(parent.userId(), register(newPhone()).userId(), "小红");
        Activity home = loginToHome(phone);
        itemView((RecyclerView) home.findViewById(R.id.rv_apps_grid_homepage), 9).performClick(); // 家管控
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        waitFor(() -> manage.findViewById(R.id.rv_child_list) != null); // past the loading page
        RecyclerView strip = manage.findViewById(R.id.rv_child_list);
        waitFor(() -> strip.getChildCount() == 2); // both children fit in the strip
        tap(strip.getChildAt(1));
        waitForText((TextView) manage.findViewById(R.id.tv_childname), "小红");
    }

    /** The older parent home warns while the child's phone has not reported, and drops the warning once it does. */
    @Test
    public void olderParentHomeDropsThePhoneWarningOnceItReports() throws Exception {
        String phone = newPhone(), child = register(newPhone()).userId();
        bind(register(phone).userId(), child, "kid");
        Activity older = start(new Intent(loginToHome(phone), PhomeActy238.class));
        View warning = older.findViewById(R.id.ll_phoneexception);
        waitFor(() -> warning.getVisibility() == View.VISIBLE);
        backOffice("phonestate", "{userId:'" + child + "',status:1}"); // the child's phone reports
        comeBack(older);
        waitFor(() -> warning.getVisibility() == View.GONE);
    }
}
