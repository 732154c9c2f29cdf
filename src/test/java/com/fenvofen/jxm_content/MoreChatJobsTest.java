package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_content.chat.entity.EaseConversationList;
import com.fenvofen.jxm_content.chat.widget.EaseTitleBar;
import com.fenvofen.jxm_content.friend.ui.FindFriendActy;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A community found by search and joined on approval; a message forwarded to a friend and to a group (whose chat shows its name); the playmate tags asked for. */
@RunWith(RobolectricTestRunner.class)
public class MoreChatJobsTest extends ChatTestBase {

    @Test
    public void aSearchedCommunityIsJoinedOnceTheManagerApproves() throws Exception {
        Session manager = register(newPhone());
        String name = "Go" + newPhone();
        manager.call("http://appapi.example/api/community/create?name=" + name + "&open=0&userIds=", null);
        String me = newPhone();
        Session p = register(me);
        Activity home = loginToHome(me);

        RouterUtils.getInstance().intentCommnunitySearchActy(home);
        Activity search = next("HomeSearchActivity");
        idle();
        android.view.ViewParent box = search.findViewById(R.id.search_src_text).getParent();
        while (!(box instanceof SearchView)) box = box.getParent();
        ((SearchView) box).setQuery(name, true);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(name, ((TextView) row(list).findViewById(R.id.tv_community_name)).getText().toString());
        ((SearchView) box).setQuery(name, true); // searching again shows the row again
        idle();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list).findViewById(R.id.bt_join).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_recharge)).setText("let me in");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows("communityApplies").contains("let me in"));

        final JsonObject c = TestServer.start().store().communities().first(x -> name.equals(x.get("communityName").getAsString()));
        assertTrue(!c.getAsJsonArray("members").toString().contains(p.userId()));
        JsonObject apply = TestServer.start().store().table("communityApplies").first(x -> p.userId().equals(x.get("userId").getAsString()));
        manager.call("http://appapi.example/api/community/reviewApply.do?reviewKeyId=" + apply.get("id").getAsString() + "&approvedStatus=0", null);
        assertTrue(c.getAsJsonArray("members").toString().contains(p.userId()));
    }

    @Test
    public void aTextIsForwardedToAFriendAndToAGroup() throws Exception {
        Session friend = register(newPhone()), other = register(newPhone());
        String me = newPhone();
        Session a = register(me);
        friend.call("http://appapi.example/api/friend/apply.do?personId=" + a.userId() + "&content=hi", null);
        String applyId = TestServer.start().store().table("friendApplies").first(x -> a.userId().equals(x.get("personId").getAsString())).get("id").getAsString();
        a.call("http://appapi.example/api/friend/accept.do?applyId=" + applyId, null);
        Activity home = chatTab(me);
        // a discussion group with the friend, made from the chat tab's menu
        ((EaseTitleBar) home.findViewById(R.id.title_bar)).getRightLayout().performClick();
        View haveChat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_have_chat);
        assertEquals("发起群聊", ((TextView) ((ViewGroup) haveChat).getChildAt(0)).getText().toString());
        haveChat.performClick();
        Activity pick = next("PickMemberMultipleActivity");
        // 选择一个社群 opens the communities with their title
        pick.findViewById(R.id.ll_choose_a_community).performClick();
        assertEquals(pick.getString(R.string.jxm_content_just_enter_community_to_chat), ((TextView) next("ChooseCommunityActivity").findViewById(R.id.center_title)).getText().toString());
        final RecyclerView members = (RecyclerView) pick.findViewById(R.id.rv_friend_list);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        row(members).findViewById(R.id.ll_item).performClick();
        pick.findViewById(R.id.btn_confirm_with_num).performClick();
        waitFor(pick::isFinishing);
        JsonObject group = TestServer.start().store().table("chatgroups").first(g -> g.getAsJsonArray("members").toString().contains(friend.userId()));
        String groupId = group.get("id").getAsString();
        Incoming.text(friend.userId(), groupId, "hi all", true);
        Incoming.text(other.userId(), EMClient.getInstance().getCurrentUser(), "meet at five", false);
        final EaseConversationList conversations = (EaseConversationList) home.findViewById(R.id.list);
        waitFor(() -> conversations.getAdapter().getCount() == 2);
        shadowOf(conversations).performItemClick(indexOf(conversations, other.userId()));
        Activity chat = next("ChatActivity");
        idle();
        tapForward(chat);

        Activity pickConversation = next("ForwardMessageActy");
        idle();
        pickConversation.findViewById(R.id.send_ll).performClick();
        Activity contacts = next("ForwardContactActivity");
        final RecyclerView friends = (RecyclerView) contacts.findViewById(R.id.rv_friend_list);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        row(friends).findViewById(R.id.ll_item).performClick();
        contacts.findViewById(R.id.btn_confirm_with_num).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> EMClient.getInstance().chatManager().getConversation(friend.userId()) != null);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(friend.userId()).getLastMessage();
        assertEquals("meet at five", ((EMTextMessageBody) sent.getBody()).getMessage());
        waitFor(contacts::isFinishing);

        // to the group: picked among the recent conversations, it opens with the message sent there
        tapForward(chat);
        Activity recent = next("ForwardMessageActy");
        idle();
        EaseConversationList list = (EaseConversationList) recent.findViewById(R.id.list);
        final android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).performItemClick(indexOf(list, groupId));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity groupChat = next("ChatActivity");
        sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals("meet at five", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        // the group chat's title is the group's name
        assertEquals(group.get("name").getAsString(), ((EaseTitleBar) groupChat.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        // turning the phone rebuilds that chat, which sends the message no second time
        int count = EMClient.getInstance().chatManager().getConversation(groupId).getAllMessages().size();
        groupChat.recreate();
        idle();
        assertEquals(count, EMClient.getInstance().chatManager().getConversation(groupId).getAllMessages().size());
    }

    /** Long-presses the chat's first message and picks 转发 in its menu. */
    static void tapForward(Activity chat) {
        ListView messages = (ListView) chat.findViewById(R.id.list);
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_chatcontent).performLongClick();
        ShadowActivity.IntentForResult menuIntent = shadowOf(chat).getNextStartedActivityForResult();
        Activity menu = start(menuIntent.intent);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        ((ViewGroup) menu.findViewById(android.R.id.content)).findViewsWithText(found, "转发", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(chat).receiveResult(menuIntent.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }

    static int indexOf(EaseConversationList list, String conversationId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (conversationId.equals(list.getItem(i).conversationId())) return i;
        }
        throw new AssertionError("no conversation " + conversationId);
    }

    @Test
    public void aUserWithoutTagsIsAskedForThemAndTheyAreSaved() throws Exception {
        String me = newPhone();
        Session a = register(me);
        Activity home = loginToHome(me);
        ShadowSystemClock.advanceBy(Duration.ofDays(2)); // tags are looked up at most once a day
        start(new Intent(home, FindFriendActy.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "去补全资料".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText())); // this screen's ask, not another dialog
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity profile = waitForActivity("FriendUserProfile"); // past any other start, such as the location permission request the screen makes on opening
        final ViewGroup hobbies = (ViewGroup) profile.findViewById(R.id.tabflow_layout);
        waitFor(() -> hobbies.getChildCount() == 3);
        hobbies.getChildAt(1).performClick();
        ((ViewGroup) profile.findViewById(R.id.timeflow_layout)).getChildAt(0).performClick();
        profile.findViewById(R.id.bt_complete).performClick();
        waitFor(profile::isFinishing);
        JsonObject mine = TestServer.start().store().users().get(a.userId());
        assertEquals("2,", mine.get("mateTags").getAsString());
        assertEquals("1,", mine.get("mateTimes").getAsString());
    }
}
