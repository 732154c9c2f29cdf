package com.fenvofen.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.flupload.MediaUtils;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.jxm_content.chat.widget.EaseSwitchButton;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.NewLoginActivity;
import com.fenvofen.mall.utils.updateversion.newversion.ApkFile;
import com.fenvofen.mall.utils.updateversion.newversion.DownloadEndService;
import com.fenvofen.mall.vote.VoteTestBase;
import com.fenvofen.managerstudent.parent.PhomeActy238;
import com.fenvofen.managerstudent.ui.CommunityManagerNewActy;
import com.fenvofen.service.RouterUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** What the stand-in answers on several of the app's paths, as the app's screens read it. */
@RunWith(RobolectricTestRunner.class)
public class StandInAnswersTest extends VoteTestBase {

    /** The list's row showing that text (scrolled to and laid out), or null. */
    private static View shown(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && find(row, text) != null) return row;
        }
        return null;
    }

    private static int dot(Session s, String kind) throws Exception {
        return s.call(API + "reddot/selectResult.do", null).getAsJsonObject("message").getAsJsonObject(kind).get("newNumber").getAsInt();
    }

    /** A picture the stand-in serves: its bytes as an image. */
    private static BufferedImage image(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals("image/png", r.header("Content-Type"));
            return ImageIO.read(new ByteArrayInputStream(r.body().bytes()));
        }
    }

    /** The teacher sends a homework to the class; returns its id. */
    private static String homework(Session teacher, String classId, String title) throws Exception {
        JsonObject hw = new JsonObject();
        hw.addProperty("title", title);
        hw.addProperty("description", "第三课");
        hw.addProperty("subject", "语文");
        hw.addProperty("comList", classId);
        assertEquals("200", post(teacher, "appOperation/addCommentEntry.do", hw).get("code").getAsString());
        return teacher.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId.split(",")[0], null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The parent hands in a text for the child the parent added to the class. */
    private static void handIn(Session parent, String classId, String hwId, String text) throws Exception {
        JsonObject c = new JsonObject();
        c.addProperty("contactId", hwId);
        c.addProperty("description", text);
        c.addProperty("userId", parent.call(API + "appOperation/getNewMyCommunityChildList.do?communityId=" + classId + "&contactId=" + hwId, null)
                .getAsJsonArray("message").get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("200", post(parent, "appOperation/addNewOperationEntryByParent.do", c).get("code").getAsString());
    }

    /** The older launcher and its login: the older home. */
    private Activity olderHome(String phone) {
        Robolectric.buildActivity(com.fenvofen.mall.account.user.SplashActivity.class).setup();
        Activity login = next("account.user.LoginActivity");
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        return waitForActivity("view.activity.EBusinessMainActivity");
    }

    /** The screen laid out: the view under id that shows the text, or null. */
    private static View laidOut(Activity a, int id, String text) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(a.findViewById(id), text);
    }

    /** Waits until the view under id shows the text, then taps it (or the parent that takes taps). */
    private static void tap(Activity a, int id, String text) {
        waitFor(() -> laidOut(a, id, text) != null);
        View v = laidOut(a, id, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The user asks to join the class and its teacher agrees. */
    private static void join(Session teacher, Session user, String classId) throws Exception {
        user.call(API + "community/join.do?communityId=" + classId, null);
        for (JsonElement a : teacher.call(API + "community/getValidateInfosNew.do", null).getAsJsonObject("message").getAsJsonArray("list"))
            if (user.userId().equals(a.getAsJsonObject().get("userId").getAsString()))
                teacher.call(API + "community/reviewApply.do?reviewKeyId=" + a.getAsJsonObject().get("id").getAsString() + "&approvedStatus=0", null);
    }

    /** The class's row on the teacher's 作业 screen: its counts, then its 未提交 tab names who is missing. */
    private void row(RecyclerView list, String signs, String handIns, String missing) {
        waitFor(() -> shown(list, signs) != null);
        View row = shown(list, signs);
        assertEquals(handIns, ((TextView) row.findViewById(R.id.tv_push_count)).getText().toString());
        row.findViewById(R.id.tv_push_count).performClick();
        Activity commits = next("CommitListActivity");
        TabLayout tabs = commits.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("未提交（1）", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        idle();
        waitFor(() -> laidOut(commits, R.id.vp_view, missing) != null);
    }

    @Test
    public void teachersHomeworkRowsCountEachClassesParentsStudentsAndChildren() throws Exception {
        String phone = newPhone(), studentPhone = newPhone();
        Session teacher = register(phone), parent = register(newPhone()), student = register(studentPhone);
        String classA = newClass(teacher, parent); // the parent's bound child xiaoming
        String classB = teacher.call(API + "newManage/createCommunity.do?communityName=3-3", null).getAsJsonObject("message").get("id").getAsString();
        String classC = teacher.call(API + "newManage/createCommunity.do?communityName=3-4", null).getAsJsonObject("message").get("id").getAsString();
        TestServer.start().store().users().get(student.userId()).addProperty("role", 4); // a student account, as the homework screens take it
        join(teacher, student, classA);
        join(teacher, parent, classB);
        String son = parent.call(API + "bind/getCommunityBindList.do?communityId=" + classA, null).getAsJsonArray("message").get(0).getAsJsonObject().get("userId").getAsString();
        parent.call(API + "bind/addCommunityBindEntry.do?communityId=" + classA + "&userIds=" + son, null); // xiaoming is in class A
        String hw = homework(teacher, classA, "口算练习");
        homework(teacher, classB + "," + classC, "听写");
        parent.call(API + "appOperation/addSonDesc.do?name=小红&communityId=" + classB + "," + classC, null); // 我的孩子 on it: HomeworkFragment passes its recipient ids as the class
        parent.call(API + "appOperation/goNewSign.do?qid=" + hw, null);
        student.call(API + "appOperation/goNewSign.do?qid=" + hw, null); // a student's sign is not a parent's
        handIn(parent, classA, hw, "做完了");
        RouterUtils.getInstance().intentHomeWorkHomeActivity(loginToHome(phone), null);
        Activity home = next("HomeActivity");
        row(home.findViewById(R.id.rv), " 签字数: 1/1", " 提交数: 1/2", studentPhone);
        home.findViewById(R.id.choose_class).performClick();
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3-3").performClick();
        row(home.findViewById(R.id.rv), " 签字数: 0/1", " 提交数: 0/1", "小红");
    }

    @Test
    public void olderHomeworkCommentScreenShowsTheTeachersReplyAndTheDetailItsQuestion() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        String hw = homework(teacher, classId, "背课文");
        handIn(parent, classId, hw, "听写做完了");
        JsonObject q = new JsonObject();
        q.addProperty("contactId", hw);
        q.addProperty("description", "要背几段？");
        q.addProperty("role", 2);
        assertEquals("200", post(parent, "appOperation/addOperationEntry.do", q).get("code").getAsString());
        Activity home = olderHome(phone);
        tap(home, R.id.rv_apps_grid_homepage, "作业");
        tap(next("community.homework.HomeworkActivity"), R.id.rv, "背课文");
        Activity detail = next("community.homework.HwDetailActivity");
        waitForText((TextView) detail.findViewById(R.id.tv_count_quiz), "1");
        tap(detail, R.id.mListView, "听写做完了");
        Activity comment = next("HwCommentActivity");
        comment.findViewById(R.id.tv_btn_reply_comment).performClick();
        ((TextView) comment.findViewById(R.id.et_sendmessage)).setText("听写得不错");
        comment.findViewById(R.id.btn_send).performClick();
        waitFor(() -> laidOut(comment, R.id.nslv_sub_comment, phone + ": 听写得不错") != null);
        ListView replies = comment.findViewById(R.id.nslv_sub_comment); // a reply to that reply names whom it answers
        replies.performItemClick(null, 0, 0);
        ((TextView) comment.findViewById(R.id.et_sendmessage)).setText("再默写一遍");
        comment.findViewById(R.id.btn_send).performClick();
        waitFor(() -> laidOut(comment, R.id.nslv_sub_comment, phone + " 回复 " + phone + ": 再默写一遍") != null);
    }

    @Test
    public void olderMaterialsHomeOffersTheClassTeacherThePlus() throws Exception {
        String phone = newPhone();
        newClass(register(phone), register(newPhone()));
        tap(olderHome(phone), R.id.rv_apps_grid_homepage, "参考资料");
        AbActivity materials = (AbActivity) next("StudyDataActivity");
        waitFor(() -> materials.getTitleBar().getRightLayout().getChildCount() == 1);
        assertTrue(materials.getTitleBar().getRightLayout().getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void parentsFeedHoldsTheTeachersHomeworkAndVote_redDotsCountTheUnread() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        JsonObject hw = new JsonObject();
        hw.addProperty("title", "口算练习");
        hw.addProperty("description", "第5页");
        hw.addProperty("comList", classId);
        assertEquals("200", post(teacher, "appOperation/addCommentEntry.do", hw).get("code").getAsString());
        String vote = newVote(teacher, classId, "春游地点", 1, "公园", "博物馆");
        assertEquals(1, dot(parent, "operation"));
        assertEquals(1, dot(parent, "piao"));

        RecyclerView feed = loginToHome(parentPhone).findViewById(R.id.recyclerView);
        waitFor(() -> shown(feed, "口算练习") != null && shown(feed, "春游地点") != null);
        shown(feed, "春游地点").findViewById(R.id.card_view_new_home).performClick();
        assertEquals(vote, waitForActivity("VoteDetailActy").getIntent().getStringExtra("id"));
        assertEquals(0, dot(parent, "piao"));
        assertEquals(1, dot(parent, "operation"));
        // the read's answer is the points it earned, which the feed reads as a number
        assertEquals(0, Integer.parseInt(parent.call(API + "pageIndex/readIntegralMessage.do?cardType=7&id=" + vote, null).get("message").getAsString()));
    }

    @Test
    public void myQrCodeScreenLoadsAPictureOfMyLink() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        Activity home = loginToHome(phone);
        home.findViewById(R.id.tv_tab_me).performClick();
        idle();
        home.findViewById(R.id.rl_my_qr).performClick();
        BufferedImage qr = image(waitForActivity("QrCodeActy").getIntent().getStringExtra("url"));
        int[] px = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        assertEquals("http://appapi.example/api/qr/person/" + me.userId(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))), java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    @Test
    public void teacherMutesAParentInTheClassChat() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String group = TestServer.start().store().communities().get(newClass(teacher, parent)).get("groupId").getAsString();
        Activity home = loginToHome(teacherPhone);
        Activity other = start(new Intent(home, OtherAccountCenterActy.class).putExtra(OtherAccountCenterActy.PERSONID, parent.userId())
                .putExtra(OtherAccountCenterActy.GROUPID, group));
        waitFor(() -> other.findViewById(R.id.rl_switch_forbidden).getVisibility() == View.VISIBLE);
        waitFor(() -> other.findViewById(R.id.switch_btn_forbidden).getHeight() > 0); // the row is on screen, with its label
        assertTrue(find(other.findViewById(R.id.rl_switch_forbidden), "群内禁言(7天)") != null);
        other.findViewById(R.id.rl_switch_forbidden).performClick();
        waitFor(() -> ((EaseSwitchButton) other.findViewById(R.id.switch_btn_forbidden)).isSwitchOpen());
        assertTrue(parent.call(API + "group/booleanNewIntegralGroup.do?emChatId=" + group, null).getAsJsonObject("message").get("time").getAsInt() > 0);
    }

    @Test
    public void parentsOlderControlScreensShowTheChildAndItsClass() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        Session parent = register(parentPhone);
        newClass(register(teacherPhone), parent);
        String son = parent.call(API + "bind/getFourBindDtos.do", null).getAsJsonObject("message").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("userId").getAsString();
        Activity home = loginToHome(parentPhone);
        Activity classes = start(new Intent(home, CommunityManagerNewActy.class).putExtra("sonId", son).putExtra("sonName", "xiaoming"));
        ListView list = classes.findViewById(R.id.lv_ptr); // the pull header first
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("群主：" + teacherPhone, ((TextView) row.findViewById(R.id.tv_community_chief)).getText().toString());
        assertEquals("成员：2人", ((TextView) row.findViewById(R.id.tv_community_member_count)).getText().toString());
        Activity phone = start(new Intent(home, PhomeActy238.class));
        waitForText((TextView) phone.findViewById(R.id.tv_childname), "xiaoming");
    }

    @Test
    public void teachersOlderSchoolControlShowsTheClass() throws Exception {
        String phone = newPhone();
        newClass(register(phone), register(newPhone()));
        Activity home = loginToHome(phone);
        Activity school = start(new Intent(home, com.fenvofen.managerstudent.newschoolManage.SchoolMainActivity.class));
        waitForText((TextView) school.findViewById(R.id.communityName), CLASS);
    }

    @Test
    public void boughtLessonNotYetLiveIsWaitingForClass() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        String son = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + son + "&nickName=xiaoming&relation=1", null);
        JsonObject account = new JsonObject();
        account.addProperty("id", parent.userId());
        account.addProperty("balance", 30);
        TestServer.start().store().table("liveaccounts").insert(account); // credited by the back office
        assertEquals("200", parent.call(API + "excellentCourses/buyChildClassList.do?id=lc1&sonId=" + son + "&classIds=ls2", null).get("code").getAsString());
        RouterUtils.getInstance().intentLiveHomeActivity(loginToHome(phone), null);
        Activity live = next("LiveSecondActivityMainActivity");
        waitFor(() -> shown((RecyclerView) live.findViewById(R.id.recyclerview), "初一数学同步提高") != null);
        shown((RecyclerView) live.findViewById(R.id.recyclerview), "初一数学同步提高").performClick();
        Activity detail = next("NewCourseDetailActivity");
        RecyclerView schedule = detail.findViewById(R.id.rv_detail);
        waitFor(() -> schedule.getAdapter() != null && schedule.getAdapter().getItemCount() == 2);
        assertEquals("待上课", ((TextView) row(schedule, 1).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void forumPostShowsItsTimeAndBody() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()); // the day of the post, if midnight comes during the test
        me.call(API + "forum/addFPost.do", new FormBody.Builder().add("postSectionId", "5f0000000000000000000301")
                .add("postTitle", "亲子阅读").add("plainText", "每天睡前读二十分钟").build());
        JsonObject contest = new JsonObject();
        contest.addProperty("postTitle", "亲子阅读比赛");
        TestServer.start().store().table("activityposts").insert(contest); // the back office's competitions
        RouterUtils.getInstance().intentHobbiesHomeActivity(loginToHome(phone), null);
        Activity forum = next("ForumMainActy");
        waitFor(() -> ((ViewGroup) forum.findViewById(R.id.docs_lin)).getChildCount() > 0); // a banner dot each
        ListView sections = forum.findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > sections.getHeaderViewsCount() + sections.getFooterViewsCount());
        sections.performItemClick(null, 1, 0);
        ListView posts = next("ForumListAciy").findViewById(R.id.id_stickynavlayout_innerscrollView);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount());
        String time = ((TextView) posts.getAdapter().getView(1, null, posts).findViewById(R.id.tv_time)).getText().toString();
        assertEquals(day, time.substring(0, 10));
        posts.performItemClick(null, 1, 0);
        Activity post = next("ForumCommtDetailActy");
        waitForText((TextView) post.findViewById(R.id.tv_title), "亲子阅读");
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("每天睡前读二十分钟"));
    }

    @Test
    public void uploadedVideoComesWithACoverPicture() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        File video = new File(home.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), "a video".getBytes());
        final UpVideo[] got = new UpVideo[1];
        new MediaUtils.Builder().setContext(home).setVideoListener(new MediaUtils.UpVideoListener() {
            public void onUploadFailure(String message) {
            }

            public void onUploadProgress(int progress) {
            }

            public void upVideoSuccess(UpVideo v) {
                got[0] = v;
            }
        }).create().upLoadVideo(video.getPath());
        waitFor(() -> got[0] != null);
        assertTrue(image(got[0].getVideoInfo().getImageUrl()).getWidth() > 0);
    }

    @Test
    public void teachersOwnReportCardOpensTheTeachersView() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = newClass(teacher, register(newPhone()));
        JsonObject sub = new JsonObject();
        sub.addProperty("id", "sub-math");
        sub.addProperty("name", "数学");
        TestServer.start().store().table("subjects").insert(sub);
        JsonObject exam = new JsonObject();
        exam.addProperty("communityId", classId);
        exam.addProperty("examName", "期中考试");
        exam.addProperty("examStrTime", "2024-05-01");
        exam.addProperty("subjectIds", "sub-math");
        assertEquals("200", post(teacher, "reportCardNew/saveGroupExamDetail.do", exam).get("code").getAsString());
        RouterUtils.getInstance().intentTranscriptHomeActivity(loginToHome(phone), null);
        RecyclerView list = next("transcript.ui.HomeActivity").findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        assertTrue(next("NewScorePreviewActivity").getIntent().getBooleanExtra("person_per", false));
    }

    @Test
    public void savingAPupilAlreadyOnTheRosterShowsTheServersRefusal() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = teacher.call(API + "newManage/createCommunity.do?communityName=" + CLASS, null).getAsJsonObject("message").get("id").getAsString();
        teacher.call(API + "bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder().add("communityIds", classId)
                .add("number", "").add("userId", "").add("thirdName", "小明").build());
        RouterUtils.getInstance().getTranscriptSettingActivity(loginToHome(phone), null);
        next("ChildrenInfoGroupActy");
        WindowsUtil.getInstance().getmRightView().performClick();
        Activity add = next("AddChildInfoActivity");
        ((TextView) add.findViewById(R.id.class_name)).setText("小明");
        add.findViewById(R.id.subject_layout).performClick();
        Activity pick = waitForActivity("SelectActivitiy"); // 选择班级: the class, then 完成
        RecyclerView classes = pick.findViewById(com.mrzhang.componentservice.R.id.rv_detail);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() > 0);
        row(classes, 0).findViewById(com.mrzhang.componentservice.R.id.rl_check).performClick();
        pick.findViewById(com.mrzhang.componentservice.R.id.tv_finish).performClick();
        idle();
        shadowOf(add).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idle();
        int toasts = ShadowToast.shownToastCount();
        add.findViewById(R.id.tv_save).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts); // the screen shows a refusal as a toast
        assertEquals("该学生已存在", ShadowToast.getTextOfLatestToast());
    }

    /** The update notice showed before the phone restarted (its uptime now is below the stored one): the older login offers the downloaded version again. */
    @Test
    public void updateNoticeShowsAgainAfterARestart() {
        JsonObject version = TestServer.start().store().table("clientVersions").insert(new JsonParser().parse(
                "{client:'android_mall',version:'9.8',des:'修复了重启问题',apk:'apk 9.8'}").getAsJsonObject());
        try {
            final Application app = RuntimeEnvironment.getApplication();
            FLApplication.dbsp.putLong("version_dialog_show", SystemClock.elapsedRealtime() + 24 * 3600 * 1000L);
            Robolectric.buildActivity(NewLoginActivity.class).setup();
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            final Intent download = shadowOf(app).getNextStartedService();
            Robolectric.buildIntentService(DownloadEndService.class, download).create().startCommand(0, 1);
            waitFor(() -> ApkFile.hasSuccess(app, download.getStringExtra("url")));
            Robolectric.buildActivity(NewLoginActivity.class).setup();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("修复了重启问题", shadowOf(dialog).getMessage().toString());
        } finally {
            TestServer.start().store().table("clientVersions").remove(version.get("id").getAsString()); // the other screens see no newer version
        }
    }
}
