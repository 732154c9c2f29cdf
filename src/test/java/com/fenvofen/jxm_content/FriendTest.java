package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_content.chat.widget.EaseSwitchButton;
import com.fenvofen.jxm_content.remake.RemarkNameHelpImpl;
import com.fenvofen.jxm_content.remake.RemarkNameIntentService;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.service.RouterUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Friend request accepted (once); profile: it stays open, a remark, a mute that holds; remark names synced after login. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends ChatTestBase {

    @Test
    public void aRequestIsAcceptedOnceAndTheFriendGetsARemark() throws Exception {
        String other = newPhone();
        Session b = register(other);
        String me = newPhone();
        final Session a = register(me);
        b.call("http://appapi.example/api/friend/apply.do?personId=" + a.userId() + "&content=hi", null);
        Activity home = loginToHome(me);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_chat).performClick();
        idle();

        // the server's notice of a request shows as a conversation that opens the requests
        com.hyphenate.chat.EMMessage notice = Incoming.text(b.userId(), EMClient.getInstance().getCurrentUser(), "好友请求", false);
        notice.setAttribute("joinPrivate", "YES");
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Activity requests = next("NewMsgActy");
        ((ViewPager) requests.findViewById(R.id.view_page)).setCurrentItem(1);
        final ListView applies = (ListView) requests.findViewById(R.id.sm_lv);
        waitFor(() -> applies.getAdapter() != null && count(applies.getAdapter()) == 1);
        View row = rowOf(applies.getAdapter());
        assertEquals(other, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.btn_agree).performClick();
        waitForText((TextView) row.findViewById(R.id.tv_approvedStatus), "已同意");
        row.findViewById(R.id.btn_agree).performClick(); // accepted twice: still one friendship
        Thread.sleep(500);
        idle();
        assertEquals(2, rows("friends").split("friendId").length - 1);
        assertTrue(rows("friendApplies").contains("\"accepted\":1"));

        // the friend's profile: a friend now, give a remark
        Bundle args = new Bundle();
        args.putString(OtherAccountCenterActy.PERSONID, b.userId());
        RouterUtils.getInstance().intentCenterCommunityActivity(home, args);
        final Activity profile = next("OtherAccountCenterActy");
        waitFor(() -> ((TextView) profile.findViewById(R.id.tv_name)).getText().length() > 0);
        profile.findViewById(R.id.tv_backup).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.et_recharge)).setText("Bob");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows("remarks").contains("Bob"));
        waitFor(() -> "Bob".equals(RemarkNameHelpImpl.getInstance().getName(b.userId())));
        assertFalse(profile.isFinishing());

        // opened again from a group a made with b: the remark and b's own name; a mutes b there, and the mute holds
        String groupId = a.call("http://appapi.example/api/group/create?userIds=" + b.userId(), null).getAsJsonObject("message").get("emChatId").getAsString();
        args.putString(OtherAccountCenterActy.GROUPID, groupId);
        Activity again = profile(home, args);
        waitForText((TextView) again.findViewById(R.id.tv_backup), "Bob");
        assertEquals(other, ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
        again.findViewById(R.id.rl_switch_forbidden).performClick();
        EaseSwitchButton mute = (EaseSwitchButton) again.findViewById(R.id.switch_btn_forbidden);
        waitFor(mute::isSwitchOpen);
        final EaseSwitchButton reopened = (EaseSwitchButton) profile(home, args).findViewById(R.id.switch_btn_forbidden);
        waitFor(reopened::isSwitchOpen);
        ((View) reopened.getParent()).performClick();
        waitFor(() -> !reopened.isSwitchOpen());
    }

    @Test
    public void theContactTabListsFriendsAndOpensRequestsAndProfiles() throws Exception {
        String me = newPhone();
        Session a = register(me);
        String[] names = {newPhone(), "陈静"};
        for (String name : new String[]{names[0], newPhone()}) {
            Session f = register(name);
            f.call("http://appapi.example/api/friend/apply.do?personId=" + a.userId() + "&content=hi", null);
            if (!name.equals(names[0])) com.fenvofen.testsupport.TestServer.start().store().users().get(f.userId()).addProperty("nickName", names[1]);
        }
        for (com.google.gson.JsonElement x : a.call("http://appapi.example/api/friend/newFriends.do", null).getAsJsonArray("list")) {
            a.call("http://appapi.example/api/friend/accept.do?applyId=" + x.getAsJsonObject().get("id").getAsString(), null);
        }
        Activity home = loginToHome(me);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_contact).performClick();
        idle();
        final RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(rv.getHeight() > 0);
        View first = row(rv);
        assertTrue(rv.findViewHolderForAdapterPosition(1).itemView.getTop() - first.getBottom() > 20); // the friends sit under their letter
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 1; i < 3; i++) shown.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(names)), shown);
        // 陈静 stands under C, before the names under #
        com.fenvofen.jxm_content.friend.entity.FlContactUser chen = ((com.fenvofen.jxm_content.contact.FlContactAdapterCopy) rv.getAdapter()).getDatas().get(1);
        assertEquals("陈静", chen.getName());
        assertEquals("C", chen.getBaseIndexTag());
        first.findViewById(R.id.ll_item).performClick();
        next("NewMsgActy");
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        next("OtherAccountCenterActy");
    }

    @Test
    public void requestsAreAgreedToAndIgnoredOnBothTabs() throws Exception {
        String me = newPhone();
        Session a = register(me);
        Session x = register(newPhone()), y = register(newPhone());
        String name = "Band" + me;
        a.call("http://appapi.example/api/community/create?name=" + name + "&open=0&userIds=", null);
        String cid = com.fenvofen.testsupport.TestServer.start().store().communities().first(c -> name.equals(c.get("communityName").getAsString())).get("id").getAsString();
        for (Session s : new Session[]{x, y}) {
            s.call("http://appapi.example/api/friend/apply.do?personId=" + a.userId() + "&content=hi", null);
            s.call("http://appapi.example/api/community/join.do?communityId=" + cid + "&msg=hi", null);
        }
        Activity home = loginToHome(me);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_contact).performClick();
        idle();
        final RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv).findViewById(R.id.ll_item).performClick();
        Activity requests = next("NewMsgActy");
        TextView tab = (TextView) ((android.support.design.widget.TabLayout) requests.findViewById(R.id.tab_layout)).getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        assertEquals("群组请求", tab.getText().toString());
        assertTrue(tab.getHeight() >= tab.getTextSize());

        // 群组请求: 同意 one, 拒绝 the other; the list shows both answers
        final ListView groups = (ListView) requests.findViewById(R.id.mListView);
        waitFor(() -> groups.getAdapter() != null && count(groups.getAdapter()) == 2);
        rowAt(groups.getAdapter(), 0).findViewById(R.id.btn_agree).performClick();
        waitFor(() -> rows("communityApplies").contains("\"approvedStatus\":0"));
        Thread.sleep(500);
        rowAt(groups.getAdapter(), 1).findViewById(R.id.bt_refuse).performClick();
        waitFor(() -> rows("communityApplies").contains("\"approvedStatus\":1"));
        waitFor(() -> "已拒绝".equals(((TextView) rowAt(groups.getAdapter(), 1).findViewById(R.id.tv_approvedStatus)).getText().toString()));
        assertEquals("已同意", ((TextView) rowAt(groups.getAdapter(), 0).findViewById(R.id.tv_approvedStatus)).getText().toString());

        // 好友请求: 同意 one, 忽略 the other
        ((ViewPager) requests.findViewById(R.id.view_page)).setCurrentItem(1);
        final ListView friends = (ListView) requests.findViewById(R.id.sm_lv);
        waitFor(() -> friends.getAdapter() != null && count(friends.getAdapter()) == 2);
        View agreed = rowAt(friends.getAdapter(), 0), ignored = rowAt(friends.getAdapter(), 1);
        assertEquals("同意", ((TextView) agreed.findViewById(R.id.btn_agree)).getText().toString());
        agreed.findViewById(R.id.btn_agree).performClick();
        ignored.findViewById(R.id.btn_refuse).performClick();
        waitForText((TextView) agreed.findViewById(R.id.tv_approvedStatus), "已同意");
        waitForText((TextView) ignored.findViewById(R.id.tv_approvedStatus), "已忽略");
        assertTrue(rows("friendApplies").contains("\"accepted\":1") && rows("friendApplies").contains("\"accepted\":2"));
    }

    /** The profile of args' person, its data shown. */
    private Activity profile(Activity from, Bundle args) {
        RouterUtils.getInstance().intentCenterCommunityActivity(from, args);
        final Activity profile = next("OtherAccountCenterActy");
        waitFor(() -> profile.findViewById(R.id.rl_switch_forbidden).getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void remarksMadeElsewhereAreSyncedAfterLogin() throws Exception {
        String other = newPhone();
        final Session b = register(other);
        String me = newPhone();
        Session a = register(me);
        a.call("http://appapi.example/api/community/setAppRemark.do?endUserId=" + b.userId() + "&remark=Teacher", null);
        Activity home = loginToHome(me);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_chat).performClick();
        idle();
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RemarkNameIntentService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildIntentService(RemarkNameIntentService.class, sync).create().handleIntent();
        waitFor(() -> "Teacher".equals(RemarkNameHelpImpl.getInstance().getName(b.userId())));
    }

    private static int count(ListAdapter adapter) {
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    private static View rowAt(ListAdapter adapter, int i) {
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getView(i, null, new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static View rowOf(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) return adapter.getView(i, null, new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
        }
        throw new AssertionError("no row");
    }
}
