package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J56 the manager finds their community under the Me tab's 社群管理 and links their child to it. */
@RunWith(RobolectricTestRunner.class)
public class CommunityManageTest extends ChatTestBase {

    @Test
    public void aManagerSeesTheCommunityAndLinksAChild() throws Exception {
        String me = newPhone();
        Session a = register(me);
        Session child = register(newPhone());
        String name = "Band" + me;
        a.call("http://appapi.example/api/community/create?name=" + name + "&open=1&userIds=", null);
        a.call("http://appapi.example/api/bind/saveNewVersionEntry.do?userId=" + child.userId() + "&nickName=kid&relation=1", null);
        Activity home = loginToHome(me);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_me).performClick();
        idle();
        home.findViewById(R.id.rl_community_manage).performClick();
        Activity manage = next("CommunityManageActivity");
        final ListView list = (ListView) manage.findViewById(R.id.lv_ptr);
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_community_name)).getText().toString());

        row.findViewById(R.id.rl_item).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_associate_child).performClick();
        Activity link = next("GroupAssociateChildActivity");
        final RecyclerView kids = (RecyclerView) link.findViewById(R.id.rv);
        waitFor(() -> kids.getAdapter().getItemCount() == 1);
        assertEquals("kid", ((TextView) row(kids).findViewById(R.id.tv_name)).getText().toString());
        row(kids).performClick();
        link.findViewById(R.id.tv_action).performClick();
        waitFor(link::isFinishing);
        String cid = TestServer.start().store().communities().first(c -> name.equals(c.get("communityName").getAsString())).get("id").getAsString();
        assertTrue(rows("classchildren").contains("\"communityId\":\"" + cid + "\",\"parentId\":\"" + a.userId() + "\",\"userId\":\"" + child.userId() + "\""));
    }
}
