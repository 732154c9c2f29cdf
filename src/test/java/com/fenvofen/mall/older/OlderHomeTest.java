package com.fenvofen.mall.older;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.SplashActivity;
import com.fenvofen.mall.community.ui.fragment.activity.CommunityAddNotifyActy;
import com.fenvofen.mall.homework.ScreensTestBase;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Store;

/** The older launcher, its login, then the older home's tabs, each showing its fragment's data. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";

    @Test
    public void olderHomeTabsShowTheirData() throws Exception {
        String phone = newPhone(), friendPhone = newPhone();
        Session me = register(phone);
        Session friend = register(friendPhone);
        JsonObject c = me.call(API + "newManage/createCommunity.do?communityName=%E4%B8%89%E7%8F%AD&realName=T", null).getAsJsonObject("message");
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "春游");
        notice.addProperty("content", "周五春游");
        JsonArray groups = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("communityId", c.get("id").getAsString());
        groups.add(g);
        notice.add("groupOfCommunityDTOs", groups);
        me.call(API + "appNotice/saveAppNoticeEntry.do", RequestBody.create(MediaType.parse("application/json"), notice.toString()));
        friend.call(API + "friend/apply.do?personId=" + me.userId(), null);
        Store store = TestServer.start().store();
        String applyId = Store.str(store.table("friendApplies").first(a -> me.userId().equals(Store.str(a, "personId"))), "id");
        me.call(API + "friend/accept.do?applyId=" + applyId, null);
        JsonObject share = new JsonObject();
        share.addProperty("title", "班级合影");
        share.addProperty("content", "运动会");
        share.addProperty("communityId", c.get("id").getAsString());
        me.call(API + "community/newMessage", RequestBody.create(MediaType.parse("application/json"), share.toString()));
        JsonObject hw = new JsonObject();
        hw.addProperty("title", "背课文");
        hw.addProperty("description", "第三课");
        hw.addProperty("subject", "语文");
        hw.addProperty("comList", c.get("id").getAsString());
        me.call(API + "appOperation/addCommentEntry.do", RequestBody.create(MediaType.parse("application/json"), hw.toString()));
        hw.addProperty("title", "抄生词");
        hw.addProperty("description", "第四课生词抄三遍");
        me.call(API + "appOperation/addCommentEntry.do", RequestBody.create(MediaType.parse("application/json"), hw.toString()));
        String section = "s" + System.nanoTime();
        store.table("forumsections").insert(new JsonParser().parse("{fSectionId:'" + section + "',name:'学习'}").getAsJsonObject());
        me.call(API + "forum/addFPost.do?postSectionId=" + section + "&postTitle=期末复习", new FormBody.Builder().build());
        String postId = Store.str(store.table("posts").first(p -> section.equals(Store.str(p, "postSectionId"))), "fpostId");
        friend.call(API + "forum/addFReply.do?postId=" + postId + "&postSectionId=" + section + "&plainText=好帖", new FormBody.Builder().build());

        // the older launcher, not logged in, opens the older login; logging in opens the older home
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity login = next("account.user.LoginActivity");
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        final Activity home = waitForActivity("view.activity.EBusinessMainActivity");

        // home: the notice and the homework sent to my class; community: my class's tab and its share; contacts: my friend
        shown(home, R.id.rv_data_homepage, "春游");
        shown(home, R.id.rv_data_homepage, "背课文");
        shown(home, R.id.rv_data_homepage, "● 语文"); // the subject's mark, then its name once
        // the grid's 作业 lists both homeworks; a card opens its detail, the homework's text on screen
        tap(shown(home, R.id.rv_apps_grid_homepage, "作业"));
        Activity hwList = next("community.homework.HomeworkActivity");
        shown(hwList, R.id.rv, "抄生词");
        tap(shown(hwList, R.id.rv, "背课文"));
        shown(next("community.homework.HwDetailActivity"), R.id.mListView, "第三课");
        home.findViewById(R.id.rl_social_group).performClick();
        shown(home, R.id.tablayout, "三班");
        // my class's page: its modules' newest entries (the notice, the newer homework, the share); a module opens its screen
        shown(home, R.id.viewpager, "春游");
        shown(home, R.id.viewpager, "抄生词");
        tap(shown(home, R.id.viewpager, "班级合影"));
        shown(next("community.ui.fragment.activity.HotShareActy"), android.R.id.content, "班级合影");
        home.findViewById(R.id.rl_address_book).performClick();
        shown(home, R.id.rv, friendPhone);

        // me: my name, and a labelled row that opens its screen; my card lists my post, the new-message shortcut my friend's reply
        home.findViewById(R.id.rl_me).performClick();
        shown(home, R.id.tv_username, phone);
        View children = shown(home, R.id.rl_my_children, "我的子女");
        ((View) children.getParent()).performClick();
        next("personcenter.ui.activity.MyChildrenActivity");
        waitFor(() -> { // until the post list has come: before, the row answers with a toast
            home.findViewById(R.id.rl_my_card).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        shown(next("forum.ui.ForumCardListActivity"), R.id.lv_forum_list, "期末复习");
        ((View) shown(home, R.id.ll_new_message_notify, "1条新消息 >").getParent()).performClick();
        shown(next("jxm_pcenter.message.NewMessageActivity"), android.R.id.content, "好帖");
        // 软件教程 shows the guide's picture
        home.findViewById(R.id.rl_tutorial_guider).performClick();
        Activity guide = next("community.ui.TutorialActivity");
        shown(guide, android.R.id.content, "家校美使用指引");
        ImageView pic = guide.findViewById(R.id.iv_tutorial);
        assertTrue(pic.getDrawable() != null && pic.getHeight() > 0);
        // the class notice's create screen: 标题 above 正文
        Activity add = start(new Intent(home, CommunityAddNotifyActy.class).putExtra(CommunityAddNotifyActy.COMMUNITY_ID, c.get("id").getAsString()));
        shown(add, android.R.id.content, "新建通知");
        TextView title = add.findViewById(R.id.et_title), body = add.findViewById(R.id.et_content);
        assertTrue("标题".equals(String.valueOf(title.getHint())) && "正文".equals(String.valueOf(body.getHint())) && title.getBottom() <= body.getTop());
    }

    /** A teacher of four classes adds a fifth: back on the home, the community tab shows all five classes. */
    @Test
    public void olderHomeShowsEveryClassAfterOneIsAdded() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        String[] names = {"一班", "二班", "三班", "四班", "五班"};
        for (int i = 0; i < 4; i++) me.call(API + "newManage/createCommunity.do?communityName=" + java.net.URLEncoder.encode(names[i], "UTF-8") + "&realName=T", null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity login = next("account.user.LoginActivity");
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        Activity home = waitForActivity("view.activity.EBusinessMainActivity");
        home.findViewById(R.id.rl_social_group).performClick();
        shown(home, R.id.tablayout, "四班");
        me.call(API + "newManage/createCommunity.do?communityName=" + java.net.URLEncoder.encode(names[4], "UTF-8") + "&realName=T", null);
        com.fenvofen.mall.Constant.postCommunityUpdate(); // as the app's own create screen does
        comeBack(home);
        for (String name : names) shown(home, R.id.tablayout, name);
    }

    /** Taps the view or the nearest of its parents that answers taps. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits until the view under id shows text, laid out with a height and on the screen; returns the text's view. */
    private static View shown(final Activity a, final int id, final String text) {
        final View[] found = new View[1];
        waitFor(() -> {
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            found[0] = withText(a.findViewById(id), text);
            int[] at = new int[2];
            if (found[0] != null) found[0].getLocationInWindow(at);
            return found[0] != null && found[0].isShown() && found[0].getHeight() > 0 && at[1] < 1280;
        });
        return found[0];
    }
}
