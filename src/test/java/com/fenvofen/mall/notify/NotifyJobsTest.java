package com.fenvofen.mall.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.notify.ui.CreateActivity;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mrzhang.component.componentlib.router.ui.UIRouter;
import com.fenvofen.service.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** J13-J20: home feed, notices and class set-up, from the logged-in home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest extends PCenterTestBase {
    private static final String API = "http://appapi.example/api/";

    @Test
    public void j13_noticeSentToClassShowsInMemberHomeFeed() throws Exception {
        Session teacher = register(newPhone());
        JsonObject created = teacher.call(API + "newManage/createCommunity.do?communityName=%E4%B8%80%E7%8F%AD&realName=T", null)
                .getAsJsonObject("message");
        String parentPhone = newPhone();
        Session parent = register(parentPhone);
        assertEquals(1, parent.call(API + "bind/addChildJoinCommunity.do?classId=" + created.get("searchId").getAsString()
                + "&type=1&childName=%E5%B0%8F%E6%98%8E&call=%E7%88%B8%E7%88%B8", null).getAsJsonObject("message").get("type").getAsInt());
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "春游");
        notice.addProperty("content", "周五春游");
        JsonArray groups = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("communityId", created.get("id").getAsString());
        groups.add(g);
        notice.add("groupOfCommunityDTOs", groups);
        assertEquals("200", teacher.call(API + "appNotice/saveAppNoticeEntry.do",
                RequestBody.create(MediaType.parse("application/json"), notice.toString())).get("code").getAsString());
        loginToHome(parentPhone);
        Activity home = waitForActivity("jxm_home.ui.MainActivity");
        final RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyNoticeIsRefused() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().getNotifyHomeFragment();
        UIRouter.getInstance().openUri(home, "notify://create", null);
        final CreateActivity create = (CreateActivity) next("notify.ui.CreateActivity");
        // the first of the teacher's subjects is picked for him; the text is what is missing
        waitFor(() -> ((TextView) create.findViewById(R.id.subject)).length() > 0);
        int notices = TestServer.start().store().table("notices").all().size();
        create.onOptionsItemSelected(new RoboMenuItem(R.id.publish));
        idle();
        assertEquals(create.getString(R.string.notify_content_null), ShadowToast.getTextOfLatestToast());
        assertEquals(notices, TestServer.start().store().table("notices").all().size());
    }
}
