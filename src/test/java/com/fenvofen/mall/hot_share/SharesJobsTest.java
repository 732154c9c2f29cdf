package com.fenvofen.mall.hot_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.entiry.HotTalkBean;
import com.fenvofen.mall.hot_share.ui.HotShareDetailActy;
import com.fenvofen.bean.Group;
import com.fenvofen.mall.vote.VoteTestBase;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenvofen.mall.hot_share.entity.NewCommunityShareEntity;
import com.fenvofen.service.RouterUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Class shares and hot topics and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharesJobsTest extends VoteTestBase {
    static final String TOPIC = "5f0000000000000000000101";

    /** The teacher makes a class, a parent joins it with a child; returns the class id. */
    protected static String newClass(Session teacher, Session parent) throws Exception {
        String id = teacher.call(API + "newManage/createCommunity.do?communityName=三年级二班", null)
                .getAsJsonObject("message").get("id").getAsString();
        parent.call(API + "bind/addChildJoinCommunity.do?childName=小明&call=爸爸&classId=" + id, null);
        return id;
    }

    static JsonObject share(Session teacher, String classId, String title) throws Exception {
        JsonObject dto = new JsonObject();
        dto.addProperty("communityId", classId + ",");
        dto.addProperty("title", title);
        dto.addProperty("content", "春游照片");
        dto.addProperty("type", 3);
        return teacher.call(API + "community/newMessage.do", RequestBody.create(MediaType.parse("application/json"), dto.toString()));
    }

    @Test
    public void parentSeesTheClassShareAndLikesIt() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        share(teacher, classId, "春游");

        Activity home = loginToHome(parentPhone);
        RouterUtils.getInstance().intentHotShareHomeActivity(home, null);
        Activity shares = next("HotShareActy");
        final AbPullListView list = shares.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter() != null && first(list.getAdapter()) != null);
        NewCommunityShareEntity item = (NewCommunityShareEntity) first(list.getAdapter());
        assertEquals("春游", item.getTitle());

        String id = item.getId();
        assertEquals("200", parent.call(API + "community/updateIntegralCommunityDetailZan.do?type=1&detailId=" + id, null).get("code").getAsString());
        JsonObject detail = parent.call(API + "community/messageDetail.do?detailId=" + id, null).getAsJsonObject("message");
        assertEquals(1, detail.get("zanCount").getAsInt());
    }

    @Test
    public void teacherOfTwoClassesSwitchesClassByTheWordedChoice() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone);
        newClass(teacher, register(newPhone()));
        teacher.call(API + "newManage/createCommunity.do?communityName=四年级一班", null);
        RouterUtils.getInstance().intentHotShareHomeActivity(loginToHome(teacherPhone), null);
        Activity shares = next("HotShareActy");
        assertNotNull(((android.widget.ImageView) shares.findViewById(R.id.iv_add)).getDrawable());
        TextView name = shares.findViewById(R.id.class_name);
        waitForText(name, "三年级二班");
        TextView choose = shares.findViewById(R.id.choose_class);
        assertEquals(true, choose.isShown());
        assertEquals("切换班级", choose.getText().toString());
        choose.performClick();
        idle();
        find(((android.app.DialogFragment) shares.getFragmentManager().findFragmentByTag("BottomMenuFragment")).getDialog()
                .getWindow().getDecorView(), "四年级一班").performClick();
        waitForText(name, "四年级一班");
    }

    @Test
    public void teacherPostsAShareWithAPicture() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        RouterUtils.getInstance().getHotShareCreate(loginToHome(teacherPhone), null);
        Activity create = next("CreateActivity");
        assertEquals("请选择班级", ((TextView) create.findViewById(R.id.send_group)).getHint().toString());
        ((TextView) create.findViewById(R.id.title)).setText("春游");
        ((TextView) create.findViewById(R.id.content)).setText("孩子们玩得很开心");
        create.findViewById(R.id.btn_send_group).performClick();
        Group cls = new Gson().fromJson("{\"id\":\"" + classId + "\",\"name\":\"三年级二班\",\"check\":true}", Group.class);
        shadowOf(create).receiveResult(started(create, "SelectActivitiy"), Activity.RESULT_OK,
                new Intent().putExtra("group", new ArrayList<>(Arrays.asList(cls))));
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row((RecyclerView) create.findViewById(R.id.recycler), 0).performClick();
        tapInDialog((FragmentActivity) create, "dialog", "图片");
        shadowOf(create).receiveResult(started(create, "PictureSelectorActivity"), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(Arrays.asList(picture(create)))));
        shadowOf(create).clickMenuItem(R.id.publish);
        String q = API + "community/getOtherMessageNew.do?communityId=" + classId;
        waitFor(() -> parent.call(q, null).getAsJsonObject("message").getAsJsonArray("result").size() == 1);
        JsonObject row = parent.call(q, null).getAsJsonObject("message").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("孩子们玩得很开心", row.get("content").getAsString());
        String url = row.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(true, url.endsWith("spring.png"));
    }

    @Test
    public void parentRepliesToAShareAndLikesIt() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        share(teacher, classId, "运动会");
        String id = parent.call(API + "community/getOtherMessageNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        Bundle b = new Bundle();
        b.putString("detail_id", id);
        RouterUtils.getInstance().intentHotshareDetail(loginToHome(parentPhone), b);
        Activity detail = next("HotShareDetailActy");
        waitForText((TextView) detail.findViewById(R.id.hot_share__title), "运动会");
        View head = detail.findViewById(R.id.hot_share__title);
        while (head.findViewById(R.id.ll_star) == null) head = (View) head.getParent(); // the share's own row, not a reply's
        final View star = head.findViewById(R.id.ll_star);
        final View.OnClickListener firstLoad = shadowOf(star).getOnClickListener();
        assertEquals(false, detail.findViewById(R.id.myGrid_pic).isShown() || detail.findViewById(R.id.lv_video).isShown()); // until + is tapped
        ((TextView) detail.findViewById(R.id.editText_hotsharecontent)).setText("跑得真快");
        assertEquals("发送", ((TextView) detail.findViewById(R.id.bt_send)).getText().toString());
        detail.findViewById(R.id.bt_send).performClick();
        waitForText((TextView) detail.findViewById(R.id.tv_join_count_hint), "共有1次回复");
        // a reply reloads the share, which rebinds the like; a like before that reload lands is drawn over by its count
        waitFor(() -> shadowOf(star).getOnClickListener() != firstLoad);
        head.findViewById(R.id.ll_star).performClick();
        waitForText((TextView) head.findViewById(R.id.tv_star_count), "1");
        JsonObject row = parent.call(API + "community/partInContent.do?communityDetailId=" + id, null)
                .getAsJsonObject("message").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("跑得真快", row.get("information").getAsString());
        assertEquals(1, parent.call(API + "community/messageDetail.do?detailId=" + id, null).getAsJsonObject("message").get("zanCount").getAsInt());
    }

    @Test
    public void theTeacherDeletesAReplyAndTheCountGoesDownFromAllReplies() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        share(teacher, classId, "运动会");
        String id = parent.call(API + "community/getOtherMessageNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 1; i <= 11; i++) parent.call(API + "community/shareImages.do?communityDetailId=" + id + "&content=加油" + i, null);
        Bundle b = new Bundle();
        b.putString("detail_id", id);
        RouterUtils.getInstance().intentHotshareDetail(loginToHome(teacherPhone), b);
        Activity detail = next("HotShareDetailActy");
        TextView hint = detail.findViewById(R.id.tv_join_count_hint);
        waitForText(hint, "共有11次回复"); // one page of 10 rows is loaded
        AbPullListView replies = detail.findViewById(R.id.mListView);
        waitFor(() -> replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies).findViewById(R.id.tv_home_page_delete).getVisibility() == View.VISIBLE);
        replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies).findViewById(R.id.tv_home_page_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(hint, "共有10次回复");
    }

    @Test
    public void aVideoAttachedToAReplyPlaysWhenTapped() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        share(teacher, classId, "运动会");
        String id = parent.call(API + "community/getOtherMessageNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        Bundle b = new Bundle();
        b.putString("detail_id", id);
        RouterUtils.getInstance().intentHotshareDetail(loginToHome(parentPhone), b);
        Activity detail = next("HotShareDetailActy");
        waitForText((TextView) detail.findViewById(R.id.hot_share__title), "运动会");
        detail.findViewById(R.id.tv_add).performClick();
        File race = new File(detail.getCacheDir(), "race.mp4"); // the video as the recorder hands it back
        Files.write(race.toPath(), new byte[] {0, 0, 0, 24});
        ((HotShareDetailActy) detail).uploadVideo(race);
        final GridView videos = detail.findViewById(R.id.lv_video);
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        assertTrue(started(detail, "VideoCloudPortPlayActivity").getStringExtra("videoUrl").endsWith("race.mp4"));
    }

    /** A picture on the device, as the picker hands it back. */
    static LocalMedia picture(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "spring.png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setMimeType(1);
        return m;
    }

    @Test
    public void replyToAHotTopicShowsInMyReplies() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        Activity home = loginToHome(phone);
        HotTalkBean.HotTalk topic = new HotTalkBean.HotTalk();
        topic.setId(TOPIC);
        topic.setTitle("孩子放学后该不该上兴趣班？");
        Bundle b = new Bundle();
        b.putParcelable("hottalk", topic);
        RouterUtils.getInstance().getHotTalkDetailActivity(home, b);
        Activity detail = next("HotTalkDetailActivity");
        detail.findViewById(R.id.reply).performClick();
        Activity reply = next("HotTalkReplyActivity");
        ((TextView) reply.findViewById(R.id.edit_reply)).setText("看孩子自己的兴趣");
        reply.findViewById(R.id.reply).performClick();
        waitFor(() -> me.call(API + "systemMessage/getMyOperationList.do?id=" + TOPIC, null)
                .getAsJsonObject("message").getAsJsonArray("list").size() == 1);
    }

    @Test
    public void likingTwiceAndDeletingOthersSharesAreRefused() throws Exception {
        Session teacher = register(newPhone()), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        share(teacher, classId, "运动会");
        String id = parent.call(API + "community/getOtherMessageNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        parent.call(API + "community/updateIntegralCommunityDetailZan.do?type=1&detailId=" + id, null);
        assertEquals("您已经点过赞了", parent.call(API + "community/updateIntegralCommunityDetailZan.do?type=1&detailId=" + id, null).get("errorMessage").getAsString());
        assertEquals("没有权限", parent.call(API + "community/removeNewDetailById.do?detailId=" + id, null).get("errorMessage").getAsString());
        assertEquals("没有权限", share(parent, classId, "家长发的").get("errorMessage").getAsString());
    }

    private static Object first(ListAdapter a) {
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof NewCommunityShareEntity) return a.getItem(i);
        }
        return null;
    }
}
