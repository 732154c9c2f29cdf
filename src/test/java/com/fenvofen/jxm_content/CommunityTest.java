package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_content.chat.entity.EaseConversationList;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** A community made from the chat tab's menu; a parent of an open community gives its teacher a gift, which the teacher's 礼物明细 lists. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends ChatTestBase {

    @Test
    public void aUserCreatesACommunity() throws Exception {
        String me = newPhone();
        final Session a = register(me);
        Activity home = chatTab(me);
        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) home.findViewById(R.id.title_bar)).getRightLayout().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create_community).performClick();
        Activity create = next("CreateCommunityActivity");
        create.findViewById(R.id.tv_save).performClick(); // no name: stays
        assertTrue(create.findViewById(R.id.tv_save).isShown());
        ((TextView) create.findViewById(R.id.edit_text)).setText("Chess " + me);
        create.findViewById(R.id.rb_public).performClick();
        create.findViewById(R.id.tv_save).performClick();
        Activity pick = next("PickMemberMultipleActivity");
        idle();
        pick.findViewById(R.id.btn_confirm_with_num).performClick();
        waitFor(() -> community("Chess " + me) != null);
        JsonObject c = community("Chess " + me);
        assertEquals("1", c.get("isOpen").getAsString());
        assertTrue(c.getAsJsonArray("members").toString().contains("{\"userId\":\"" + a.userId() + "\",\"role\":1}"));
    }

    /** A friend taken out of the picked avatars while the name filter hides it is not ticked once the filter is cleared. */
    @Test
    public void aFriendUnpickedWhileFilteredOutShowsUnticked() throws Exception {
        String me = newPhone();
        Session a = register(me);
        Session f = register(newPhone());
        f.call("http://appapi.example/api/friend/apply.do?personId=" + a.userId() + "&content=hi", null);
        for (com.google.gson.JsonElement x : a.call("http://appapi.example/api/friend/newFriends.do", null).getAsJsonArray("list")) {
            a.call("http://appapi.example/api/friend/accept.do?applyId=" + x.getAsJsonObject().get("id").getAsString(), null);
        }
        Activity home = chatTab(me);
        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) home.findViewById(R.id.title_bar)).getRightLayout().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create_community).performClick();
        Activity create = next("CreateCommunityActivity");
        ((TextView) create.findViewById(R.id.edit_text)).setText("Go " + me);
        create.findViewById(R.id.tv_save).performClick();
        Activity pick = next("PickMemberMultipleActivity");
        final RecyclerView friends = (RecyclerView) pick.findViewById(R.id.rv_friend_list);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        row(friends).findViewById(R.id.ll_item).performClick();
        idle();
        ((TextView) pick.findViewById(R.id.et_content)).setText("nobody");
        idle();
        row((RecyclerView) pick.findViewById(R.id.rv_picked_member)).findViewById(R.id.iv_item_picked_member).performClick();
        idle();
        ((TextView) pick.findViewById(R.id.et_content)).setText("");
        idle();
        assertEquals(1, friends.getAdapter().getItemCount());
        assertTrue(!((android.widget.CheckBox) row(friends).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void aParentJoinsACommunityAndGivesTheTeacherAGift() throws Exception {
        final String teacherName = newPhone();
        Session teacher = register(teacherName);
        String name = "Art" + newPhone();
        teacher.call("http://appapi.example/api/community/create?name=" + name + "&open=1&userIds=", null);
        String me = newPhone();
        final Session p = register(me);
        Activity home = loginToHome(me);

        final JsonObject c = community(name);
        p.call("http://appapi.example/api/community/join.do?communityId=" + c.get("id").getAsString() + "&type=1&msg=", null);
        assertTrue(c.getAsJsonArray("members").toString().contains(p.userId()));

        // with points earned, a gift to the community's teacher from its group chat
        TestServer.start().store().users().get(p.userId()).addProperty("forumScore", 25);
        TestServer.start().store().table("gifts").all().get(0).addProperty("type", 1); // a type 1 gift shows as a card in the chat
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_chat).performClick();
        idle();
        String groupId = c.get("groupId").getAsString();
        Incoming.text(teacher.userId(), groupId, "welcome", true).setAttribute("groupStyle", "community");
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        idle();
        chat.findViewById(R.id.btn_gift).performClick();
        idle();
        final DialogFragment gifts = (DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("gift");
        final RecyclerView items = (RecyclerView) gifts.getDialog().findViewById(R.id.rv_giftlist);
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        row(items).findViewById(R.id.root).performClick();
        assertEquals("赠送", ((TextView) gifts.getDialog().findViewById(R.id.tv_send)).getText().toString());
        gifts.getDialog().findViewById(R.id.tv_send).performClick();
        Activity receivers = next("GiftReceiverListActy");
        final RecyclerView teachers = (RecyclerView) receivers.findViewById(R.id.rv_receiverlist);
        waitFor(() -> teachers.getAdapter().getItemCount() == 1);
        row(teachers).performClick();
        receivers.findViewById(R.id.btn_send).performClick();
        waitFor(() -> rows("giftEntries").contains(teacher.userId()));
        // the gift message in the class chat names the teacher, and is meant for the teacher's id
        waitFor(() -> EMClient.getInstance().chatManager().getConversation(groupId).getAllMessages().size() == 2);
        com.hyphenate.chat.EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals(teacherName, sent.getStringAttribute("message_gift_receiver_name", ""));
        assertEquals(teacher.userId(), sent.getStringAttribute("message_gift_receiver_id", ""));
        // the sent gift sits at the right, as the user's own messages do
        ListView messages = (ListView) chat.findViewById(R.id.list);
        View gift = messages.getAdapter().getView(1, null, messages);
        gift.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        gift.layout(0, 0, 720, gift.getMeasuredHeight());
        assertEquals(((View) gift.findViewById(R.id.bubble).getParent()).getWidth(), gift.findViewById(R.id.bubble).getRight());
        assertEquals(15, TestServer.start().store().users().get(p.userId()).get("forumScore").getAsInt());
        assertEquals(10, TestServer.start().store().users().get(teacher.userId()).get("forumScore").getAsInt());
        // the teacher sees it among received gifts
        JsonObject got = teacher.call("http://appapi.example/api/integral/getAcceptGiftList.do?page=1&pageSize=10", null);
        assertEquals(1, got.getAsJsonObject("message").get("count").getAsInt());

        // the teacher's profile from the class chat, a 1:1 chat with the teacher over it; back here the profile is the class's again
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_userid).performClick();
        next("OtherAccountCenterActy").findViewById(R.id.btn_havechat).performClick();
        next("ChatActivity");
        comeBack(chat);
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_userid).performClick();
        assertEquals(groupId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("group_id_for_postuser"));

        // forwarded into the class chat: it opens with 礼物, and what is sent there is marked the class's
        MoreChatJobsTest.tapForward(chat);
        Activity recent = next("ForwardMessageActy");
        idle();
        final android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        EaseConversationList conversations = (EaseConversationList) recent.findViewById(R.id.list);
        shadowOf(conversations).performItemClick(MoreChatJobsTest.indexOf(conversations, groupId));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity forwarded = next("ChatActivity");
        assertEquals(View.VISIBLE, forwarded.findViewById(R.id.btn_gift).getVisibility());
        assertEquals("community", EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage().getStringAttribute("groupStyle", null));
        // the class chat's 全部成员: the class's teacher and parent
        ((com.fenvofen.jxm_content.chat.widget.EaseTitleBar) forwarded.findViewById(R.id.title_bar)).getRightLayout().performClick();
        final Activity details = next("GroupDetailsActivity");
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_group_name_value)).getText().length() > 0);
        details.findViewById(R.id.rl_all_member).performClick();
        final RecyclerView members = (RecyclerView) next("ShowAllMembersActivity").findViewById(R.id.rv);
        waitFor(() -> members.getAdapter().getItemCount() == 2);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp") // a phone's 720x1280 screen
    public void teachersGiftDetailsListAGiftReceived() throws Exception {
        String teacherName = newPhone(), parentName = newPhone(), otherName = newPhone();
        Session teacher = register(teacherName);
        String name = "Art" + teacherName;
        teacher.call("http://appapi.example/api/community/create?name=" + name + "&open=1&userIds=", null);
        String groupId = community(name).get("groupId").getAsString();
        Session p = give(register(parentName), name, teacher);
        TestServer.start().store().users().get(teacher.userId()).addProperty("isRen", 1); // 礼物明细 shows to a certified teacher
        Activity home = chatTab(teacherName);
        Incoming.text(p.userId(), groupId, "thanks", true).setAttribute("groupStyle", "community");
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        idle();
        chat.findViewById(R.id.btn_gift).performClick();
        idle();
        ((DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("gift")).getDialog().findViewById(R.id.tv_gift_details).performClick();
        Activity details = next("GiftDetailsActy");
        final RecyclerView received = (RecyclerView) details.findViewById(R.id.rv_gift_details);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) details.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> received.getAdapter().getItemCount() == 1 && received.getChildCount() > 0);
        // the list is the refresh layout's and fills the screen under the title and the mall button
        assertEquals(refresh, received.getParent());
        int[] at = new int[2];
        received.getLocationInWindow(at);
        assertEquals("the list's bottom", received.getRootView().getHeight(), at[1] + received.getHeight());
        // a gift from another parent after the screen opened shows after a pull on the list, each row naming its giver
        give(register(otherName), name, teacher);
        for (int i = 0; i <= 10; i++) { // a finger down on the list's top, drawn 600 px down, lifted
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            received.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, at[0] + 100, at[1] + 20 + i * 60, 0));
            idle();
        }
        assertTrue("refreshing after the pull", refresh.isRefreshing()); // the pull is the refresh layout's; its spinner's animation, which needs drawn frames, ends in the listener
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        waitFor(() -> received.getAdapter().getItemCount() == 2);
        assertEquals("+10 积分", ((TextView) row(received).findViewById(R.id.tv_score)).getText().toString());
        assertTrue(from(received, 0), from(received, 0).contains(otherName));
        assertTrue(from(received, 1), from(received, 1).contains(parentName));
    }

    /** The parent joins the open community and, with points earned, gives its teacher a gift. */
    private static Session give(Session p, String community, Session teacher) throws Exception {
        p.call("http://appapi.example/api/community/join.do?communityId=" + community(community).get("id").getAsString() + "&type=1&msg=", null);
        TestServer.start().store().users().get(p.userId()).addProperty("forumScore", 25);
        p.call("http://appapi.example/api/integral/saveGiftEntry.do?emChatId=" + community(community).get("groupId").getAsString() + "&userId=" + teacher.userId()
                + "&giftId=" + TestServer.start().store().table("gifts").all().get(0).get("id").getAsString() + "&count=1", null);
        return p;
    }

    private static String from(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_from_person)).getText().toString();
    }

    private static JsonObject community(String name) {
        return TestServer.start().store().communities().first(c -> name.equals(c.get("communityName").getAsString()));
    }

    static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof ViewGroup) {
                T t = find((ViewGroup) v, type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
