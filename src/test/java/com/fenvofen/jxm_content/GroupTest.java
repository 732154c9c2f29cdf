package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A discussion group made from the chat tab's menu; its details: the owner renames it, a member sees its name and can't manage it. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends ChatTestBase {

    @Test
    public void theOwnerCreatesAndRenamesADiscussionGroup() throws Exception {
        final Session b = register(newPhone());
        String me = newPhone();
        befriend(register(me), b);
        Activity home = chatTab(me);

        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) home.findViewById(R.id.title_bar)).getRightLayout().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_have_chat).performClick();
        Activity pick = next("PickMemberMultipleActivity");
        final RecyclerView friends = (RecyclerView) pick.findViewById(R.id.rv_friend_list);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        row(friends).findViewById(R.id.ll_item).performClick();
        pick.findViewById(R.id.btn_confirm_with_num).performClick();
        waitFor(() -> group(b.userId()) != null);
        String groupId = group(b.userId()).get("id").getAsString();

        // a message in the group lists it; the chat's details rename it
        Incoming.text(b.userId(), groupId, "hi all", true);
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) chat.findViewById(R.id.title_bar)).getRightLayout().performClick();
        final Activity details = next("GroupDetailsActivity");
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_group_name_value)).getText().length() > 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_group_set_role).getVisibility());
        // 全部成员: both members listed, the list takes the page
        details.findViewById(R.id.rl_all_member).performClick();
        final RecyclerView members = (RecyclerView) next("ShowAllMembersActivity").findViewById(R.id.rv);
        waitFor(() -> members.getAdapter().getItemCount() == 2 && members.getHeight() > 0);
        details.findViewById(R.id.rl_group_name).performClick();
        Activity edit = next("EditActivity");
        ((TextView) edit.findViewById(R.id.edit_text)).setText("Maths club");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "Maths club".equals(group(b.userId()).get("name").getAsString()));
    }

    @Test
    public void aMemberCannotManageTheGroup() throws Exception {
        Session owner = register(newPhone());
        String me = newPhone();
        Session b = register(me);
        JsonObject made = owner.call("http://appapi.example/api/group/create?userIds=" + b.userId(), null);
        String groupId = made.getAsJsonObject("message").get("emChatId").getAsString();
        String name = made.getAsJsonObject("message").get("name").getAsString();
        Activity home = chatTab(me);
        Incoming.text(owner.userId(), groupId, "welcome", true);
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // the group another user made shows its name, in the list and as the chat's title
        waitFor(() -> list.getChildCount() == 1 && name.equals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString()));
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        waitForText(((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) chat.findViewById(R.id.title_bar)).getTitleView(), name);
        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) chat.findViewById(R.id.title_bar)).getRightLayout().performClick();
        final Activity details = next("GroupDetailsActivity");
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_group_name_value)).getText().length() > 0);
        assertFalse(details.findViewById(R.id.rl_group_name).isClickable());
        assertTrue(details.findViewById(R.id.rl_group_set_role).getVisibility() != View.VISIBLE);
        // the server refuses a member's rename too
        JsonObject refused = b.call("http://appapi.example/api/group/updateGroupName?emChatId=" + groupId + "&groupName=Mine", null);
        assertEquals("500", refused.get("code").getAsString());
    }

    @Test
    public void theOwnerIsToldThatTheServerRefusesHisExit() throws Exception {
        Session b = register(newPhone());
        String me = newPhone();
        Session a = register(me);
        String groupId = a.call("http://appapi.example/api/group/create?userIds=" + b.userId(), null).getAsJsonObject("message").get("emChatId").getAsString();
        Activity home = chatTab(me);
        Incoming.text(b.userId(), groupId, "hi", true);
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) next("ChatActivity").findViewById(R.id.title_bar)).getRightLayout().performClick();
        final Activity details = next("GroupDetailsActivity");
        waitForText((TextView) details.findViewById(R.id.tv_all_member_value), "(2)");
        // 退出 → the action sheet's OK (退出群聊); the server keeps the owner in his group (群主不能退出)
        details.findViewById(R.id.btn_exit_grp).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(details).getNextStartedActivityForResult();
        Activity sheet = start(asked.intent);
        sheet.findViewById(R.id.btn_exit).performClick();
        shadowOf(details).receiveResult(asked.intent, shadowOf(sheet).getResultCode(), null);
        waitFor(() -> "退出群聊失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(details.isFinishing());
    }

    @Test
    public void theOwnerRemovesOneOfTwoMembers() throws Exception {
        Session b = register(newPhone()), c = register(newPhone());
        String me = newPhone(), name = "Class" + me, both = b.userId() + "," + c.userId();
        Session a = register(me);
        String groupId = a.call("http://appapi.example/api/group/create?userIds=" + both, null).getAsJsonObject("message").get("emChatId").getAsString();
        a.call("http://appapi.example/api/community/create?name=" + name + "&open=1&userIds=" + both, null);
        String classGroup = TestServer.start().store().communities().first(x -> name.equals(x.get("communityName").getAsString())).get("groupId").getAsString();
        Activity home = chatTab(me);
        Incoming.text(b.userId(), groupId, "hi", true);
        removeOne(home, groupId);
        Incoming.text(b.userId(), classGroup, "hi", true).setAttribute("groupStyle", "community");
        removeOne(home, classGroup);
    }

    /** A group left since: once its @ picker shows the failure, back leaves the class-member picker opened on it. */
    @Test
    public void thePickersOfAGroupLeftSinceFailAndCanBeLeft() throws Exception {
        Session b = register(newPhone());
        String me = newPhone();
        Session a = register(me);
        String groupId = b.call("http://appapi.example/api/group/create?userIds=" + a.userId(), null).getAsJsonObject("message").get("emChatId").getAsString();
        a.call("http://appapi.example/api/group/quit?emChatId=" + groupId, null);
        Activity home = loginToHome(me);
        Activity members = start(new Intent(home, com.fenvofen.jxm_content.friend.ui.PickCommunityMemberActivity.class).putExtra("emChatId", groupId)
                .putExtra("dataListBean", new com.fenvofen.jxm_content.friend.entity.FlContactUserListBean()));
        // as ChatFragment opens it when "@" is typed
        Activity at = start(new Intent(home, com.fenvofen.jxm_content.group.GroupPickContactsActivityCopy.class).putExtra("groupId", groupId).putExtra(Constant.TYPE_GROUP_PICK, 6));
        final ViewGroup progress = (ViewGroup) at.findViewById(R.id.progressLayout);
        waitFor(() -> {
            for (int i = 0; i < progress.getChildCount(); i++) {
                View v = progress.getChildAt(i);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains("重试")) return true;
            }
            return false;
        });
        members.onBackPressed();
        assertTrue(members.isFinishing());
    }

    /** The group's chat → details: the grid's last cell (请离成员) → the picker, one of the two checked, 确定; the details count one fewer. */
    private void removeOne(Activity home, String groupId) {
        final com.fenvofen.jxm_content.chat.entity.EaseConversationList list = (com.fenvofen.jxm_content.chat.entity.EaseConversationList) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getItem(0).conversationId().equals(groupId));
        shadowOf(list).performItemClick(0);
        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) next("ChatActivity").findViewById(R.id.title_bar)).getRightLayout().performClick();
        final Activity details = next("GroupDetailsActivity");
        final TextView all = (TextView) details.findViewById(R.id.tv_all_member_value);
        waitForText(all, "(3)");
        android.widget.GridView grid = (android.widget.GridView) details.findViewById(R.id.gridview);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(details).getNextStartedActivityForResult();
        Activity pick = start(asked.intent);
        final RecyclerView members = (RecyclerView) pick.findViewById(R.id.rv);
        waitFor(() -> members.getAdapter().getItemCount() == 2);
        row(members).performClick();
        pick.findViewById(R.id.btn_confirm_with_num).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(details).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitForText(all, "(2)");
    }

    /** b asks a to be friends; a accepts. */
    static void befriend(Session a, Session b) throws Exception {
        b.call("http://appapi.example/api/friend/apply.do?personId=" + a.userId() + "&content=hi", null);
        String applyId = a.call("http://appapi.example/api/friend/newAllFriends.do", null).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        a.call("http://appapi.example/api/friend/accept.do?applyId=" + applyId, null);
    }

    private static JsonObject group(String member) {
        return TestServer.start().store().table("chatgroups").first(g -> g.getAsJsonArray("members").toString().contains(member));
    }
}
