package com.fenvofen.mall.older;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.forum.entity.FReplyDTO;
import com.fenvofen.mall.community.ui.fragment.activity.StudyDataActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.PostDetail;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.view.activity.CollectInfoActy;
import com.fenvofen.mall.view.activity.ForumReplyDetailActivity;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The earlier favourites screen, opened by its intent as the Me tab does; lists the collected post and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class OlderForumTest extends PCenterTestBase {

    @Test
    public void favouritesListAndCancel() throws Exception {
        String phone = newPhone();
        Session user = register(phone);
        Store store = TestServer.start().store();
        String section = "s" + System.nanoTime();
        store.table("forumsections").insert(new JsonParser().parse("{fSectionId:'" + section + "',name:'学习'}").getAsJsonObject());
        user.call("http://appapi.example/api/forum/addFPost.do?postSectionId=" + section + "&postTitle=期末复习&plainText=x", new FormBody.Builder().build());
        final JsonObject post = store.table("posts").first(p -> section.equals(Store.str(p, "postSectionId")));
        user.call("http://appapi.example/api/forum/userCenter/addCollection.do?type=0&postSectionId=" + Store.str(post, "fpostId"), new FormBody.Builder().build());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> new DBSharedPreferences(login).isLogin());

        Activity favourites = start(new Intent(RuntimeEnvironment.getApplication(), CollectInfoActy.class));
        final ListView list = favourites.findViewById(R.id.id_stickynavlayout_innerscrollView);
        waitFor(() -> list.findViewById(R.id.tv_postTitle) != null);
        waitForText((TextView) list.findViewById(R.id.tv_postTitle), "期末复习");

        favourites.findViewById(R.id.tv_action).performClick();
        favourites.findViewById(R.id.colinfo_allpick).performClick();
        favourites.findViewById(R.id.colinfo_cancelcol).performClick();
        waitFor(() -> post.getAsJsonArray("collects").size() == 0);
    }

    /** The earlier study data list: after a second page, adding a file reloads page 1 in place of the list, not after it. */
    @Test
    public void studyDataAddAfterLoadMoreReplacesTheList() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = teacher.call("http://appapi.example/api/newManage/createCommunity.do?communityName=三年级二班", null)
                .getAsJsonObject("message").get("id").getAsString();
        for (int i = 0; i < 12; i++) {
            teacher.call("http://appapi.example/api/community/newMessage.do", RequestBody.create(MediaType.parse("application/json"),
                    "{communityId:'" + classId + "',title:'资料" + i + "',content:'附件',type:4,attachements:[{url:'a" + i + ".pdf',flnm:'a" + i + ".pdf'}]}"));
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> new DBSharedPreferences(login).isLogin());

        Activity data = start(new Intent(RuntimeEnvironment.getApplication(), StudyDataActivity.class));
        final AbPullListView list = data.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        ReflectionHelpers.callInstanceMethod(list, "startLoadMore"); // the user scrolls to the end
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
        waitFor(() -> ((AbActivity) data).getTitleBar().getRightLayout().getChildCount() > 0); // the manager's add button
        ((AbActivity) data).getTitleBar().getRightLayout().getChildAt(0).performClick();
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() != 12);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** The earlier post detail, as the shop service reads it: the post's time comes in milliseconds. */
    @Test
    public void postDetailKeepsTheMillisecondTime() throws Exception {
        Session user = register(newPhone());
        Store store = TestServer.start().store();
        String section = "s" + System.nanoTime();
        store.table("forumsections").insert(new JsonParser().parse("{fSectionId:'" + section + "',name:'学习'}").getAsJsonObject());
        user.call("http://appapi.example/api/forum/addFPost.do?postSectionId=" + section + "&postTitle=期末复习&plainText=x", new FormBody.Builder().build());
        JsonObject post = store.table("posts").first(p -> section.equals(Store.str(p, "postSectionId")));
        List<PostDetail> detail = DataResource.createService(EbusinessService.class).fPostDetail(Store.str(post, "fpostId")).execute().body();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(post, "timeText")).getTime(), detail.get(0).time);
    }

    /** The earlier reply detail: a reply's PDF that the server does not have (404) says 文件下载失败 and closes the wait dialog. */
    @Test
    public void replyPdfMissingOnTheServerSaysDownloadFailed() throws Exception {
        FReplyDTO reply = new FReplyDTO();
        reply.plainText = "见附件";
        reply.pdf = "http://appapi.example/api/forum/none" + System.nanoTime() + ".pdf";
        reply.wordName = "作文" + System.nanoTime() + ".pdf";
        Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), ForumReplyDetailActivity.class)
                .putExtra("reply_detail", reply).putExtra("postentity_from_forum_activity", new PostEntity()));
        detail.findViewById(R.id.ll_composition_file).performClick();
        final Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()) && !wait.isShowing());
        assertFalse(detail.isFinishing());
    }
}
