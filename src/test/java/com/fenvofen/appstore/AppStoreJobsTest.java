package com.fenvofen.appstore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's app store tab (AppStoreService); pushing an app to two children and removing it again. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreJobsTest extends ShopTestBase {

    @Test
    public void pushAnAppToTwoChildrenThenRemoveIt() throws Exception {
        String childId = register(newPhone()).userId(), secondId = register(newPhone()).userId();
        String phone = newPhone();
        Session parent = register(phone);
        bind(parent.userId(), childId, "小明");
        bind(parent.userId(), secondId, "小红");
        Activity home = loginToHome(phone);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_appstore).performClick();
        idle();
        final RecyclerView apps = home.findViewById(R.id.main_rv);
        // the app catalogue is seeded; the grid shows on screen, inside its refresh layout and load wrapper
        waitFor(() -> itemOf(apps, "作业帮") >= 0 && apps.getGlobalVisibleRect(new Rect()));
        itemView(apps, itemOf(apps, "作业帮")).findViewById(R.id.app_item).performClick();
        Activity detail = next("DetailActivity");
        final RecyclerView children = detail.findViewById(R.id.parent).findViewById(R.id.detail_rv_other);
        waitFor(() -> itemOf(children, "推送安装") == 0 && children.getAdapter().getItemCount() == 2);
        itemView(children, 0).findViewById(R.id.tv_uninstall).performClick();
        waitFor(() -> itemOf(children, "推送安装") == 1);
        itemView(children, 1).findViewById(R.id.tv_uninstall).performClick();
        waitFor(() -> itemOf(children, "推送安装") < 0 && itemOf(children, "卸载") == 0);
        String pushed = "http://appapi.example/api/controlphone/getOneAppList.do?type=1&contactId=";
        for (String id : new String[] {childId, secondId}) {
            JsonArray apps1 = parent.call(pushed + id, null).getAsJsonArray("message");
            assertEquals("作业帮", apps1.get(0).getAsJsonObject().get("appName").getAsString());
        }

        itemView(children, 0).findViewById(R.id.tv_uninstall).performClick();
        waitFor(() -> itemOf(children, "推送安装") == 0);
        assertEquals(0, parent.call(pushed + childId, null).getAsJsonArray("message").size());
    }

    @Test
    public void pushingToSomeoneElsesChildIsRefused() throws Exception {
        String childId = register(newPhone()).userId();
        Session stranger = register(newPhone());
        String appId = stranger.call("http://appapi.example/api/controlphone/getThirdAppList.do", null)
                .getAsJsonArray("message").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("没有权限", stranger.call("http://appapi.example/api/controlphone/addNewAppToChildOrCommunity.do?type=1&isCheck=2&appId="
                + appId + "&contactId=" + childId, null).get("message").getAsString());
    }
}
