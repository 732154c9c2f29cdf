package com.fenvofen.mall.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.mall.notify.ui.CreateActivity;
import com.fenvofen.mall.notify.ui.DetailActivity;
import com.fenvofen.mall.notify.ui.NotifyDisDetails;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mrzhang.component.componentlib.router.ui.UIRouter;
import com.fenvofen.service.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Home feed, notices and class set-up, from the logged-in home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest extends PCenterTestBase {
    private static final String API = "http://appapi.example/api/";

    @Test
    public void noticeSentToClassShowsInMemberHomeFeed() throws Exception {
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
        Activity home = loginToHome(parentPhone);
        waitFor(() -> card(home, "春游") != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded from their bytes
    public void noticeVideoShowsItsStillPicture() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject up = me.call(API + "forum/uploadImage.do", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("/sdcard/a.png", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build());
        JsonObject video = new JsonObject();
        video.addProperty("imageUrl", up.getAsJsonArray("path").get(0).getAsString());
        video.addProperty("videoUrl", "http://appapi.example/files/1/visit.mp4");
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "参观");
        notice.addProperty("time", "2024-05-01 10:00:00");
        notice.add("videoList", new JsonArray());
        notice.getAsJsonArray("videoList").add(video);
        Activity detail = start(new Intent(loginToHome(phone), DetailActivity.class)
                .putExtra(DetailActivity.DetailNotify, new Gson().fromJson(notice, Notify.class)));
        ViewGroup grid = detail.findViewById(R.id.nine_gride);
        waitFor(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }

    private Session teacher;

    /** A teacher with a class, a parent in it (phone returned in [1]) and the class id in [2]. */
    private String[] classWithParent() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        teacher = register(teacherPhone);
        JsonObject c = teacher.call(API + "newManage/createCommunity.do?communityName=%E4%BA%8C%E7%8F%AD&realName=T", null)
                .getAsJsonObject("message");
        register(parentPhone).call(API + "bind/addChildJoinCommunity.do?classId=" + c.get("searchId").getAsString()
                + "&type=1&childName=%E5%B0%8F%E7%BA%A2&call=%E5%A6%88%E5%A6%88", null);
        return new String[]{teacherPhone, parentPhone, c.get("id").getAsString()};
    }

    private void publish(String classId, String title) throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", title);
        notice.addProperty("content", "请准时参加");
        JsonArray groups = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("communityId", classId);
        groups.add(g);
        notice.add("groupOfCommunityDTOs", groups);
        teacher.call(API + "appNotice/saveAppNoticeEntry.do", RequestBody.create(MediaType.parse("application/json"), notice.toString()));
    }

    /** The home feed's card with that title, or null. */
    private static View card(Activity home, String title) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Home feed -> the notice's card -> the notice's page. */
    private Activity openNotice(Activity home, String title) {
        waitFor(() -> card(home, title) != null);
        card(home, title).findViewById(R.id.card_view_new_home).performClick();
        return waitForActivity("NotifyDisDetails");
    }

    /** A finger's tap at the middle of where the view shows on its window: what is on screen there gets it. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        idle();
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp") // a phone's 720x1280 screen
    public void parentsFingerOnReadButtonMarksNoticeRead() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "开放日");
        // 通知 -> the parent's received notice -> a finger on its 收到 button (the read icon and count)
        RouterUtils.getInstance().intentNotifyHomeActivity(loginToHome(c[1]), null);
        Activity received = waitForActivity("notify.ui.MainActivity");
        waitFor(() -> card(received, "开放日") != null && card(received, "开放日").getWidth() > 0);
        assertTrue(card(received, "开放日").findViewById(R.id.expan_text).getWidth() > card(received, "开放日").getWidth() / 2); // the text spans the card
        assertTrue(card(received, "开放日").getHeight() < received.findViewById(R.id.recyclerView).getHeight() / 2); // a card is as tall as its parts, not as the list
        tap(card(received, "开放日").findViewById(R.id.tv_read));
        waitFor(() -> TestServer.start().store().table("notices").first(n -> "开放日".equals(n.get("title").getAsString()))
                .getAsJsonArray("readers").size() == 1);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp") // a phone's 720x1280 screen
    public void noticeCardsShowTheirButtonsWords() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "家访");
        // the teacher's sent notice in 通知: 删除 and 预览, and a tap on 删除 asks first
        RouterUtils.getInstance().intentNotifyHomeActivity(loginToHome(c[0]), null);
        Activity sent = waitForActivity("notify.ui.MainActivity");
        waitFor(() -> card(sent, "家访") != null && card(sent, "家访").findViewById(R.id.delete).getHeight() > 0);
        View mine = card(sent, "家访");
        assertEquals("删除", ((TextView) mine.findViewById(R.id.delete)).getText().toString());
        assertEquals("预览", ((TextView) mine.findViewById(R.id.preview)).getText().toString());
        assertTrue(mine.findViewById(R.id.expan_text).getWidth() > mine.getWidth() / 2); // the text spans the card
        assertTrue(mine.getHeight() < sent.findViewById(R.id.recyclerView).getHeight() / 2); // a card is as tall as its parts, not as the list
        tap(mine.findViewById(R.id.delete));
        assertEquals(sent.getString(R.string.notify_delete), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void parentReadsAndDiscussesNotice() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "家长会");
        final Activity details = openNotice(loginToHome(c[1]), "家长会");
        waitForText((TextView) details.findViewById(R.id.title), "家长会");
        ((NotifyDisDetails) details).sendContent("收到", null);
        final RecyclerView discussion = details.findViewById(R.id.recycler);
        waitFor(() -> discussion.getAdapter().getItemCount() > 0 && TestServer.start().store().table("discussions")
                .first(d -> "收到".equals(d.get("content").getAsString())) != null);
        waitFor(() -> discussion.getChildCount() > 0 && discussion.getChildAt(0).getHeight() > 0); // the comment row is on screen
        assertEquals("收到", ((TextView) discussion.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertTrue(details.findViewById(R.id.expan_text).getWidth() > discussion.getWidth() / 2); // the notice text spans the card
        Thread.sleep(1000); // CommonUtils.isFastClick takes a tap only 1 s (wall clock) after the one before
        discussion.getChildAt(0).findViewById(R.id.rl_hear_click).performClick(); // the entry's replies open below it
        idle();
        android.support.v4.app.DialogFragment replies = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("secondList");
        assertEquals("收到", ((TextView) replies.getView().findViewById(R.id.header_content).findViewById(R.id.content)).getText().toString());
        // the sheet reads top down: the entry, its replies, and at the foot the reply box with its hint, 发送 beside it
        final View sheet = replies.getView();
        waitFor(() -> sheet.findViewById(R.id.bt_send).getHeight() > 0);
        TextView box = sheet.findViewById(R.id.edit_content);
        View send = sheet.findViewById(R.id.bt_send);
        assertTrue(top(sheet.findViewById(R.id.header_content)) + sheet.findViewById(R.id.header_content).getHeight() <= top(sheet.findViewById(R.id.rv_second_list)));
        assertTrue(top(sheet.findViewById(R.id.rv_second_list)) < top(box));
        assertEquals(details.getString(R.string.notify_reply_hint), String.valueOf(box.getHint()));
        assertTrue(top(send) < top(box) + box.getHeight() && send.getLeft() >= box.getRight());
        JsonObject notice = TestServer.start().store().table("notices").first(n -> "家长会".equals(n.get("title").getAsString()));
        assertEquals(1, notice.getAsJsonArray("readers").size());
    }

    @Test
    public void noticeCardCountsItsDiscussionEntries() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "座谈会");
        String id = TestServer.start().store().table("notices").first(n -> "座谈会".equals(n.get("title").getAsString())).get("id").getAsString();
        JsonObject entry = new JsonObject();
        entry.addProperty("contactId", id);
        entry.addProperty("content", "收到");
        teacher.call(API + "pageIndex/saveIndexDiscussEntry.do", RequestBody.create(MediaType.parse("application/json"), entry.toString()));
        teacher.call(API + "pageIndex/saveIndexDiscussEntry.do", RequestBody.create(MediaType.parse("application/json"), entry.toString()));
        // and a reply under the first entry, which is no entry of its own
        entry.addProperty("parentId", TestServer.start().store().table("discussions").first(d -> id.equals(d.get("contactId").getAsString())).get("id").getAsString());
        teacher.call(API + "pageIndex/saveIndexDiscussEntry.do", RequestBody.create(MediaType.parse("application/json"), entry.toString()));
        Activity home = loginToHome(c[1]);
        waitFor(() -> card(home, "座谈会") != null);
        assertEquals("讨论 2", ((TextView) card(home, "座谈会").findViewById(R.id.tv_disscuss)).getText().toString());
    }

    @Test
    public void parentSeesNoCloseDiscussionOrDelete() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "运动会");
        Activity parentView = openNotice(loginToHome(c[1]), "运动会");
        waitForText((TextView) parentView.findViewById(R.id.title), "运动会");
        assertEquals(View.GONE, parentView.findViewById(R.id.tv_open_close).getVisibility());
        assertEquals(View.GONE, parentView.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void senderSeesCloseDiscussionAndDelete() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "运动会");
        Activity teacherView = openNotice(loginToHome(c[0]), "运动会");
        waitForText((TextView) teacherView.findViewById(R.id.title), "运动会");
        assertEquals(View.VISIBLE, teacherView.findViewById(R.id.tv_open_close).getVisibility());
        assertEquals(View.VISIBLE, teacherView.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void senderDeletesNoticeFromItsPage() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "校庆");
        Activity teacherView = openNotice(loginToHome(c[0]), "校庆");
        waitForText((TextView) teacherView.findViewById(R.id.title), "校庆");
        teacherView.findViewById(R.id.delete).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> TestServer.start().store().table("notices").first(n -> "校庆".equals(n.get("title").getAsString())) == null);
    }

    @Test
    public void closedDiscussionTakesNoComments() throws Exception {
        String[] c = classWithParent();
        publish(c[2], "郊游");
        final Activity teacherView = openNotice(loginToHome(c[0]), "郊游");
        waitForText((TextView) teacherView.findViewById(R.id.tv_open_close), "关闭讨论");
        teacherView.findViewById(R.id.tv_open_close).performClick();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForText((TextView) teacherView.findViewById(R.id.tv_open_close), "开放讨论");
        JsonObject notice = TestServer.start().store().table("notices").first(n -> "郊游".equals(n.get("title").getAsString()));
        JsonObject comment = new JsonObject();
        comment.addProperty("contactId", notice.get("id").getAsString());
        comment.addProperty("content", "收到");
        assertEquals("500", teacher.call(API + "pageIndex/saveIndexDiscussEntry.do",
                RequestBody.create(MediaType.parse("application/json"), comment.toString())).get("code").getAsString());
    }

    @Test
    public void publishedNoticeShowsInSentList() throws Exception {
        String[] c = classWithParent();
        Activity home = loginToHome(c[0]);
        RouterUtils.getInstance().intentNotifyCreateActivity(home, null);
        final CreateActivity create = (CreateActivity) next("notify.ui.CreateActivity");
        waitFor(() -> ((TextView) create.findViewById(R.id.subject)).length() > 0);
        ((TextView) create.findViewById(R.id.title)).setText("秋游");
        ((TextView) create.findViewById(R.id.content)).setText("周六秋游");
        create.findViewById(R.id.send_layout).performClick();
        final Dialog groups = ShadowDialog.getLatestDialog();
        final RecyclerView groupList = groups.findViewById(R.id.recyclerView);
        waitFor(() -> groupList.getChildCount() > 0);
        groupList.getChildAt(0).performClick();
        groups.findViewById(R.id.sure).performClick();
        create.findViewById(R.id.seen_layout).performClick();
        idle();
        final RecyclerView who = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        who.getChildAt(0).performClick();
        create.onOptionsItemSelected(new RoboMenuItem(R.id.publish));
        waitFor(() -> TestServer.start().store().table("notices").first(n -> "秋游".equals(n.get("title").getAsString())) != null);
        Bundle sent = new Bundle();
        sent.putInt("type", 1);
        RouterUtils.getInstance().intentNotifyHomeActivity(home, sent);
        Activity mine = waitForActivity("notify.ui.MainActivity");
        final RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("秋游", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void systemMessageFromBackOfficeShows() throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("title", "系统维护");
        m.addProperty("content", "今晚十点系统维护");
        m.addProperty("time", "2024-05-01 10:00:00");
        TestServer.start().store().table("systemMessages").insert(m);
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        waitFor(() -> home.findViewById(R.id.system_card) != null);
        assertEquals("系统维护", ((TextView) home.findViewById(R.id.system_card).findViewById(R.id.system_clive)).getText().toString());
        home.findViewById(R.id.system_card).performClick();
        Activity messages = next("SystemMessageActivity");
        final RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("今晚十点系统维护", ((TextView) list.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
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
