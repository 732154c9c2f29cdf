package com.fenvofen.mall.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.vote.VoteTestBase;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import okhttp3.FormBody;

/** The hobby forum: sections and posts; read, reply, like and collect a post, a picture for the reply; a muted user is refused. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest extends VoteTestBase {
    static final String SECTION = "5f0000000000000000000301";
    Activity list;

    static void newPost(Session s, String title) throws Exception {
        assertEquals("200", s.call(API + "forum/addFPost.do", new FormBody.Builder().add("postSectionId", SECTION)
                .add("postTitle", title).add("plainText", "每天睡前读二十分钟").build()).get("code").getAsString());
    }

    static JsonArray posts(Session s) throws Exception {
        return s.call(API + "forum/fPosts.do?postSection=" + SECTION, null).getAsJsonArray("list");
    }

    /** Home -> forum://home -> the first section -> its newest posts -> the first post. */
    Activity openFirstPost(String phone) {
        RouterUtils.getInstance().intentHobbiesHomeActivity(loginToHome(phone), null);
        Activity forum = next("ForumMainActy");
        ListView sections = forum.findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > sections.getHeaderViewsCount() + sections.getFooterViewsCount());
        waitFor(() -> sections.getChildCount() > 1 && ((TextView) sections.getChildAt(1).findViewById(R.id.tv_forumname)).length() > 0); // a section row is on screen
        sections.performItemClick(null, 1, 0);
        list = next("ForumListAciy");
        ListView posts = list.findViewById(R.id.id_stickynavlayout_innerscrollView);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount());
        posts.performItemClick(null, 1, 0);
        return next("ForumCommtDetailActy");
    }

    @Test
    public void readReplyLikeAndCollectAPost() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        newPost(register(newPhone()), "亲子阅读心得");
        Activity post = openFirstPost(phone);
        waitForText((TextView) post.findViewById(R.id.tv_star_btn1), "赞(0)");
        assertEquals(true, post.findViewById(R.id.mListView).getHeight() > post.getWindow().getDecorView().getHeight() / 2); // the post and its replies fill the screen above the bar
        ((TextView) post.findViewById(R.id.et_sendmessage)).setText("谢谢分享");
        post.findViewById(R.id.btn_send).performClick();
        post.findViewById(R.id.rlStar).performClick();
        waitForText((TextView) post.findViewById(R.id.tv_star_btn1), "赞(1)");
        post.findViewById(R.id.btn_add_collection).performClick();
        waitForText((TextView) post.findViewById(R.id.btn_add_collection), "收藏(1)");
        String id = ((PostEntity) post.getIntent().getSerializableExtra("forum")).fpostId;
        waitFor(() -> me.call(API + "forum/fReply.do?post=" + id, null).getAsJsonArray("list").size() == 1);
        assertEquals("谢谢分享", me.call(API + "forum/fReply.do?post=" + id, null).getAsJsonArray("list").get(0).getAsJsonObject().get("plainText").getAsString());
        ListView replies = post.findViewById(R.id.mListView);
        waitFor(() -> { // scrolled down to the replies, the reply's row tells its age in days
            replies.setSelection(replies.getHeaderViewsCount());
            return find(replies, "发表于0天前") != null;
        });
        for (int i = 0; i < posts(me).size(); i++)
            if (id.equals(posts(me).get(i).getAsJsonObject().get("fpostId").getAsString())) assertEquals(1, posts(me).get(i).getAsJsonObject().get("zan").getAsInt());
        assertEquals(1, me.call(API + "forum/userCenter/addCollection.do?postSectionId=" + id, null).get("message").getAsInt()); // once per user
    }

    @Test
    public void aPostsRepliesAreCountedInTheListAndOnThePost() throws Exception {
        String phone = newPhone();
        register(phone);
        Session other = register(newPhone());
        newPost(other, "周末读什么");
        newPost(other, "周末去哪儿");
        String id = posts(other).get(0).getAsJsonObject().get("fpostId").getAsString();
        other.call(API + "forum/addFReply.do", new FormBody.Builder().add("postId", id).add("plainText", "去公园").build());
        Activity post = openFirstPost(phone);
        waitForText((TextView) post.findViewById(R.id.tv_comment1), "回复(1)");
        assertEquals("主题:2", ((TextView) post.findViewById(R.id.tv_theme)).getText().toString()); // the poster's posts
        ListView posts = list.findViewById(R.id.id_stickynavlayout_innerscrollView);
        TextView count = posts.getAdapter().getView(1, null, posts).findViewById(R.id.tv_comentcount);
        assertEquals("1", count.getText().toString());
        ViewGroup bar = (ViewGroup) count.getParent(); // the row's counts each follow their word
        assertEquals("评论", ((TextView) bar.getChildAt(bar.indexOfChild(count) - 1)).getText().toString());
    }

    @Test
    public void theReplysAttachSheetNamesItsChoicesAndTakePhotoOpensTheCamera() throws Exception {
        String phone = newPhone();
        register(phone);
        newPost(register(newPhone()), "手工作品");
        Activity post = openFirstPost(phone);
        post.findViewById(R.id.bt_more).performClick();
        idle();
        GridView pics = post.findViewById(R.id.myGrid);
        pics.performItemClick(null, 0, 0); // the add-picture cell
        idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = sheet.getContentView();
        assertEquals("从相册选择", ((TextView) v.findViewById(R.id.choose_album)).getText().toString());
        assertEquals("拍照", ((TextView) v.findViewById(R.id.choose_cam)).getText().toString());
        assertEquals("拍摄视频", ((TextView) v.findViewById(R.id.choose_video)).getText().toString());
        assertEquals("本地视频", ((TextView) v.findViewById(R.id.choose_local_video)).getText().toString());
        assertEquals("取消", ((TextView) v.findViewById(R.id.choose_cancel)).getText().toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        v.findViewById(R.id.choose_cam).performClick();
        idle();
        assertFalse(sheet.isShowing());
        Intent camera = shadowOf(post).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void aMutedUsersPostIsRefusedWithTheServersText() throws Exception {
        Session muted = register(newPhone());
        newPost(muted, "第一帖");
        String id = posts(muted).get(0).getAsJsonObject().get("fpostId").getAsString();
        TestServer.start().store().users().get(muted.userId()).addProperty("speakUntil", System.currentTimeMillis() + 3600000);
        assertEquals(true, muted.call(API + "business/getSpeak.do", null).get("message").getAsInt() > 0);
        JsonObject r = muted.call(API + "forum/addFReply.do", new FormBody.Builder().add("postId", id).add("plainText", "还能说话吗").build());
        assertEquals("你已被禁言", r.get("errorMessage").getAsString());
        r = muted.call(API + "forum/addFPost.do", new FormBody.Builder().add("postSectionId", SECTION).add("postTitle", "第二帖").build());
        assertEquals("你已被禁言", r.get("errorMessage").getAsString());
    }
}
