package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.jxm_content.chat.widget.EaseTitleBar;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The manager finds their community under the Me tab's 社群管理 and links their child to it, or adds a child from its settings; the owner hands the class over. */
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

    @Test
    public void theMoreIconLeadsToTheCommunitysSettingsWhereTheAddChildDialogSaysWhatItAsks() throws Exception {
        String me = newPhone();
        Session a = register(me);
        String name = "Club" + me;
        a.call("http://appapi.example/api/community/create?name=" + name + "&open=1&userIds=", null);
        Activity home = loginToHome(me);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_me).performClick();
        idle();
        home.findViewById(R.id.rl_community_manage).performClick();
        Activity manage = next("CommunityManageActivity");
        final ListView list = (ListView) manage.findViewById(R.id.lv_ptr);
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ImageView more = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.iv_more_action);
        assertNotNull(more.getDrawable()); // the 更多 icon shows a picture
        more.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_group_setting).performClick();
        final Activity details = next("GroupDetailsActivity");
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_all_member_value)).length() > 0);
        details.findViewById(R.id.rl_child_school_id).performClick();
        Activity kids = next("ChildInfoGroupActy");
        CommunityTest.find(((AbActivity) kids).getTitleBar().getRightLayout(), ImageView.class).performClick(); // the + in the title bar
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("创建虚拟小孩", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请输入姓名", ((EditText) add.findViewById(R.id.edt_name)).getHint().toString());
        assertEquals("请输入学号", ((EditText) add.findViewById(R.id.edt_num)).getHint().toString());
        assertEquals("确定", ((TextView) add.findViewById(R.id.dialog_ok)).getText().toString());
        TextView cancel = add.findViewById(R.id.dialog_back);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        idle();
        assertFalse(add.isShowing());
    }

    @Test
    public void theOwnerHandsTheClassOverFromItsChat() throws Exception {
        String me = newPhone();
        Session a = register(me);
        Session p = register(newPhone());
        String name = "Choir" + me;
        a.call("http://appapi.example/api/community/create?name=" + name + "&open=1&userIds=" + p.userId(), null);
        final JsonObject c = TestServer.start().store().communities().first(x -> name.equals(x.get("communityName").getAsString()));
        Activity home = chatTab(me);
        Incoming.text(p.userId(), c.get("groupId").getAsString(), "hello", true).setAttribute("groupStyle", "community");
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        ((EaseTitleBar) next("ChatActivity").findViewById(R.id.title_bar)).getRightLayout().performClick();
        final Activity details = next("GroupDetailsActivity");
        waitFor(() -> details.findViewById(R.id.tv_change_owner_des).getVisibility() == View.VISIBLE);
        // 设置新社长 → 设置: the parent is listed; picked and 完成, the class is theirs
        details.findViewById(R.id.rl_group_change_owner).performClick();
        next("OwnerDesActy").findViewById(R.id.tv_action).performClick();
        Activity change = next("ChangeOwnerActy");
        final RecyclerView members = (RecyclerView) change.findViewById(R.id.rv_list);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);
        row(members).findViewById(R.id.rl_item).performClick();
        change.findViewById(R.id.tv_action).performClick();
        waitFor(() -> p.userId().equals(c.get("owerId").getAsString()));
    }
}
