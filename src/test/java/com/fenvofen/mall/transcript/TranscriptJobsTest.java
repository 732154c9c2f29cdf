package com.fenvofen.mall.transcript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.mall.DDComponentBase.transcript.ui.ReceivedFragment;
import com.fenvofen.mall.homework.ScreensTestBase;
import com.fenvofen.mall.transcript.bean.eventEntry.RefreshEntry;
import com.fenvofen.mall.transcript.ui.ScorePreviewActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Store;

/** Report cards, from the logged-in home through transcript:// routes, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptJobsTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";

    /** A class with the teacher in it (classes are written by the school's back office) and one subject. */
    private static String newClass(String teacherId) {
        Store store = TestServer.start().store();
        JsonObject c = new JsonObject();
        c.addProperty("communityName", "三年级二班");
        JsonArray members = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("userId", teacherId);
        m.addProperty("role", 1);
        members.add(m);
        c.add("members", members);
        JsonObject sub = new JsonObject();
        sub.addProperty("id", "sub-math");
        sub.addProperty("name", "数学");
        store.table("subjects").insert(sub);
        return store.communities().insert(c).get("id").getAsString();
    }

    private static String createExam(Session teacher, String classId, String name) throws Exception {
        JsonObject dto = new JsonObject();
        dto.addProperty("communityId", classId);
        dto.addProperty("examName", name);
        dto.addProperty("examStrTime", "2024-05-01");
        dto.addProperty("subjectIds", "sub-math");
        dto.addProperty("recordScoreType", 1);
        return teacher.call(API + "reportCardNew/saveGroupExamDetail.do",
                RequestBody.create(MediaType.parse("application/json"), dto.toString())).get("message").getAsString();
    }

    @Test
    public void teacherSeesCreatedReportCardInTranscriptHome() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = newClass(teacher.userId());
        teacher.call(API + "bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder().add("communityIds", classId)
                .add("number", "").add("userId", "").add("thirdName", "小明").build());
        createExam(teacher, classId, "期中考试");
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().intentTranscriptHomeActivity(home, null);
        Activity transcripts = next("transcript.ui.HomeActivity");
        final RecyclerView list = transcripts.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.test_name).getHeight() > 0); // the card is on screen
        TextView name = list.getChildAt(0).findViewById(R.id.test_name);
        assertEquals(true, name.getText().toString().contains("期中考试"));
    }

    @Test
    public void parentSeesTheSentCardOfHisChildAndItsClassOverview() throws Exception {
        String phone = newPhone();
        Session teacher = register(newPhone()), parent = register(phone);
        String classId = newClass(teacher.userId());
        String son = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + son + "&nickName=%E5%B0%8F%E6%98%8E&relation=1", null);
        JsonObject member = new JsonObject();
        member.addProperty("userId", parent.userId());
        member.addProperty("role", 2);
        TestServer.start().store().communities().get(classId).getAsJsonArray("members").add(member);
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        String exam = createExam(teacher, classId, "期中考试");
        save(teacher, exam, teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message"), "70", "90");
        teacher.call(API + "reportCard/sendGroupExam.do?groupExamDetailId=" + exam, null);
        parent.call(API + "bind/addThreeCommunityBindEntry.do?communityId=" + classId + "&userId=" + son, null);
        RouterUtils.getInstance().intentTranscriptHomeActivity(loginToHome(phone), null);
        final RecyclerView list = next("transcript.ui.HomeActivity").findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.detail) != null && list.getChildAt(0).findViewById(R.id.detail).getHeight() > 0);
        assertEquals("详情", ((TextView) list.getChildAt(0).findViewById(R.id.detail)).getText().toString());
        assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.student_name)).getText().toString());
        assertEquals(true, list.getChildAt(0).getHeight() < list.getHeight()); // a card, not the whole screen
        list.getChildAt(0).findViewById(R.id.detail).performClick();
        final Activity preview = next("NewScorePreviewActivity");
        waitFor(() -> preview.findViewById(R.id.view_page) != null);
        ((ViewPager) preview.findViewById(R.id.view_page)).setCurrentItem(1); // 班级概况
        waitFor(() -> preview.findViewById(R.id.tv_testperson) != null);
        assertEquals("类型: 分数制", ((TextView) preview.findViewById(R.id.tv_testtype)).getText().toString());
        assertEquals("参 考 :2人", ((TextView) preview.findViewById(R.id.tv_testperson)).getText().toString());
        waitFor(() -> preview.findViewById(R.id.rectview).getHeight() > 0); // the page scrolls to its chart
        assertEquals(true, withText(preview.findViewById(R.id.item_rectview), "平均分").isShown());
        com.github.mikephil.charting.charts.BarChart chart = preview.findViewById(R.id.rectview);
        assertEquals("最低分", chart.getXAxis().getFormattedLabel(1)); // the labels name the bars drawn: lowest, highest, average
        assertEquals("平均分", chart.getXAxis().getFormattedLabel(3));
    }

    @Test
    public void parentsCardOfAChildWithoutScoreOpensTheReportCardHomeOnItsClass() throws Exception {
        String phone = newPhone();
        Session teacher = register(newPhone()), parent = register(phone);
        JsonObject other = new JsonObject(), member = new JsonObject();
        other.addProperty("communityName", "一年级一班");
        member.addProperty("userId", parent.userId());
        member.addProperty("role", 2);
        other.add("members", new JsonArray());
        other.getAsJsonArray("members").add(member);
        TestServer.start().store().communities().insert(other);
        String classId = newClass(teacher.userId()), son = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + son + "&nickName=%E5%B0%8F%E6%98%8E&relation=1", null);
        TestServer.start().store().communities().get(classId).getAsJsonArray("members").add(member);
        String exam = createExam(teacher, classId, "期中考试");
        child(teacher, classId, "小明"); // joined after the exam: his card has no score row (empty tag)
        teacher.call(API + "reportCard/sendGroupExam.do?groupExamDetailId=" + exam, null);
        parent.call(API + "bind/addThreeCommunityBindEntry.do?communityId=" + classId + "&userId=" + son, null);
        Activity home = loginToHome(phone);
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        waitFor(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.card_view_new_home) != null);
        feed.getChildAt(0).findViewById(R.id.card_view_new_home).performClick();
        Activity transcripts = waitForActivity("transcript.ui.HomeActivity");
        waitForText((TextView) transcripts.findViewById(R.id.class_name), "三年级二班");
    }

    @Test
    public void scoresOutsideFullMarkAreRefusedAndRankingFollowsScores() throws Exception {
        Session teacher = register(newPhone());
        String classId = newClass(teacher.userId());
        for (String n : new String[]{"小明", "小红"}) {
            teacher.call(API + "bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder().add("communityIds", classId)
                    .add("number", "").add("userId", "").add("thirdName", n).build());
        }
        assertEquals("500", teacher.call(API + "bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder()
                .add("communityIds", classId).add("number", "").add("userId", "").add("thirdName", " ").build()).get("code").getAsString());
        String exam = createExam(teacher, classId, "月考");
        JsonArray rows = teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null).getAsJsonArray("message");
        assertEquals(2, rows.size());
        assertEquals("500", save(teacher, exam, rows, "120", "80").get("code").getAsString());
        assertEquals("200", save(teacher, exam, rows, "70", "90").get("code").getAsString());
        rows = teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null).getAsJsonArray("message");
        assertEquals("2", rows.get(0).getAsJsonObject().getAsJsonArray("rankList").get(0).getAsString());
        assertEquals("1", rows.get(1).getAsJsonObject().getAsJsonArray("rankList").get(0).getAsString());
        JsonObject detail = teacher.call(API + "reportCardNew/getTeacherGroupExamDetail.do?groupExamDetailId=" + exam, null).getAsJsonObject("message");
        assertEquals("80.0", detail.getAsJsonArray("avgScoreList").get(0).getAsString());
    }

    private static JsonObject save(Session teacher, String exam, JsonArray rows, String a, String b) throws Exception {
        JsonObject send = new JsonObject();
        send.addProperty("groupExamDetailId", exam);
        send.addProperty("status", 2);
        JsonArray dtos = new JsonArray();
        String[] v = {a, b};
        for (int i = 0; i < 2; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", rows.get(i).getAsJsonObject().get("id").getAsString());
            JsonArray s = new JsonArray();
            s.add(v[i]);
            d.add("score", s);
            dtos.add(d);
        }
        send.add("examGroupUserScoreListDTOs", dtos);
        return teacher.call(API + "reportCardNew/saveRecordExamScoreNew", RequestBody.create(MediaType.parse("application/json"), send.toString()));
    }

    private static void child(Session teacher, String classId, String name) throws Exception {
        teacher.call(API + "bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder().add("communityIds", classId)
                .add("number", "").add("userId", "").add("thirdName", name).build());
    }

    /**
     * transcript://create: name, date, class, subject, score type (分数制 unless one is given), next; returns the score
     * bands screen, or for 等第制 the input screen.
     */
    private Activity createThroughScreens(Activity home, String name, String... scoreType) {
        RouterUtils.getInstance().getTranscriptCreateActivity(home, null);
        Activity create = next("NewCreateActivity");
        create.findViewById(R.id.examName).performClick();
        Activity edit = waitForActivity("EditActivity");
        ((TextView) edit.findViewById(R.id.ed_examName)).setText(name);
        edit.findViewById(R.id.tv_save).performClick();
        returnTo(create, edit);
        create.findViewById(R.id.examTime).performClick();
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        create.findViewById(R.id.examClass).performClick();
        select(create, 0);
        create.findViewById(R.id.examSubject).performClick();
        select(create, 0);
        for (String t : scoreType) {
            create.findViewById(R.id.exam_score_type).performClick();
            idle();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), t).performClick();
            idle();
        }
        create.findViewById(R.id.next).performClick();
        return waitForActivity(scoreType.length == 0 ? "ScoreOrderActivity" : "CurrentInputActivity");
    }

    private static JsonObject firstExam(Session teacher, String classId) throws Exception {
        return teacher.call(API + "reportCardNew/gatherReportCardListNew.do?page=1&pageSize=20&status=-1&subjectId=&examType=&communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void teacherCreatesReportCardForClassExamThroughScreens() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        Activity order = createThroughScreens(loginToHome(phone), "期末考试");
        final TextView excellent = order.findViewById(R.id.scoreExcellent).findViewById(R.id.name);
        waitFor(() -> excellent.getText().length() > 0);
        JsonObject exam = firstExam(teacher, classId);
        assertEquals("期末考试", exam.get("examName").getAsString());
        assertEquals("三年级二班", exam.get("groupName").getAsString());
    }

    /** Opens one score band, types its bounds, saves; returns the band screen. */
    private Activity band(Activity order, String high, String low) {
        order.findViewById(R.id.scoreExcellent).performClick();
        Activity set = waitForActivity("SetScoreOrderActivity");
        ((TextView) set.findViewById(R.id.score_high)).setText(high);
        ((TextView) set.findViewById(R.id.score_low)).setText(low);
        set.findViewById(R.id.create).performClick();
        return set;
    }

    @Test
    public void teacherSetsBandsEntersScoresAndPublishes_emptyOrOverlappingBandsRefused() throws Exception {
        String phone = newPhone();
        final Session teacher = register(phone);
        final String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        Activity order = createThroughScreens(loginToHome(phone), "月考");
        final TextView excellent = order.findViewById(R.id.scoreExcellent).findViewById(R.id.name);
        waitFor(() -> excellent.getText().length() > 0);
        Activity set = band(order, "100", "");
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
        set.finish();
        returnTo(order, band(order, "100", "60"));
        order.findViewById(R.id.create).performClick();
        assertEquals("上一栏的最低分不能低于下一栏的最高分", ShadowToast.getTextOfLatestToast());
        returnTo(order, band(order, "100", "85"));
        order.findViewById(R.id.create).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_go) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_go).performClick();

        Activity input = waitForActivity("CurrentInputActivity");
        RecyclerView rows = input.findViewById(R.id.rv_input);
        ((TextView) row(rows, 0).findViewById(R.id.scroelist_score_fs)).setText("70");
        ((TextView) row(rows, 1).findViewById(R.id.scroelist_score_fs)).setText("90");
        final String exam = firstExam(teacher, classId).get("id").getAsString();
        waitFor(() -> teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message").get(1).getAsJsonObject().getAsJsonArray("score").toString().contains("90"));
        assertEquals("预览", ((TextView) input.findViewById(R.id.tv_preview)).getText().toString());
        assertEquals(View.GONE, input.findViewById(R.id.tv_send).getVisibility()); // no 发送 here: the card is sent from 预览
        input.findViewById(R.id.tv_preview).performClick();
        Activity preview = waitForActivity("NewScorePreviewActivity");
        waitFor(() -> {
            preview.findViewById(R.id.header_tv_send).performClick();
            return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity send = waitForActivity("SendTranscriptActivity");
        assertEquals("发送", ((TextView) send.findViewById(R.id.tv_send)).getText().toString());
        send.findViewById(R.id.tv_send).performClick();
        waitFor(() -> firstExam(teacher, classId).get("status").getAsInt() == 2);
    }

    @Test
    public void teacherViewsReportCardAnalysisRankingAndSignatures() throws Exception {
        String phone = newPhone(), parentPhone = newPhone();
        Session teacher = register(phone), parent = register(parentPhone);
        String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        String exam = createExam(teacher, classId, "期中考试");
        save(teacher, exam, teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message"), "70", "90");
        parent.call(API + "reportCard/pushSign.do?groupExamDetailId=" + exam + "&userId=" + parentOf(parent, classId, "%E5%B0%8F%E6%98%8E"), null);
        Activity home = loginToHome(phone);
        Bundle b = new Bundle();
        b.putString(ScorePreviewActivity.GROPUEXAMDETALID, exam);
        b.putBoolean(ScorePreviewActivity.PERSON_PER, true);
        RouterUtils.getInstance().getTranscriptDetailActivity(home, b);
        final Activity preview = next("NewScorePreviewActivity");
        waitFor(() -> preview.findViewById(R.id.tv_testclass) != null);
        assertEquals("已录入成绩: 2人", ((TextView) preview.findViewById(R.id.tv_testclass)).getText().toString());
        preview.findViewById(R.id.tv_pei_type1).performClick(); // 及格率: its 名单, one title bar of its own with 返回, the heads above the list
        final android.support.v7.app.AppCompatActivity each = (android.support.v7.app.AppCompatActivity) next("NewShowEachActivity");
        assertEquals(null, each.getSupportActionBar());
        final RecyclerView names = each.findViewById(R.id.rv_showeach);
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getItemCount() == 2);
        View screen = each.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        View back = each.findViewById(R.id.header_iv_back);
        assertEquals(true, back.getHeight() > 0 && withText(back, "返回").isShown());
        int[] head = new int[2], list = new int[2];
        each.findViewById(R.id.tv_score).getLocationInWindow(head);
        each.findViewById(R.id.rv_showeach).getLocationInWindow(list);
        assertEquals(true, head[1] < list[1]);
        assertEquals("等第", ((TextView) each.findViewById(R.id.tv_order)).getText().toString()); // the head of the band column
        back.performClick();
        assertEquals(true, each.isFinishing());
        preview.findViewById(R.id.tv_pei_type3).performClick(); // 优秀率 (90 of 100, the usual bands): its 名单 holds 小红's 90, not 小明's 70
        final RecyclerView good = next("NewShowEachActivity").findViewById(R.id.rv_showeach);
        waitFor(() -> good.getAdapter() != null);
        assertEquals(1, good.getAdapter().getItemCount());
        assertEquals("小红", ((TextView) row(good, 0).findViewById(R.id.tv_name)).getText().toString());
        ((ViewPager) preview.findViewById(R.id.view_page)).setCurrentItem(1);
        waitFor(() -> preview.findViewById(R.id.rv_rank) != null);
        View first = row((RecyclerView) preview.findViewById(R.id.rv_rank), 0);
        assertEquals("小明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_rank)).getText().toString());

        Bundle sign = new Bundle();
        sign.putString("groupexamdetalid", exam);
        RouterUtils.getInstance().intentTranscriptSignActivity(home, sign);
        Activity signs = next("SigndetailAcy");
        waitForText((TextView) signs.findViewById(R.id.tv_join), "(1)");
        // opens on 已收到, its head marked as a tap on it marks it
        assertEquals(signs.getResources().getColor(R.color.transcript_orange), ((TextView) signs.findViewById(R.id.tv_join)).getCurrentTextColor());
        assertEquals(View.VISIBLE, signs.findViewById(R.id.view_yes).getVisibility());
        assertEquals(View.GONE, signs.findViewById(R.id.view_no).getVisibility());
    }

    /** From the bands screen: 保存, 立刻编辑; types each pupil's score, waiting until it is stored (each save sends every row). */
    private Activity inputThroughScreens(Activity order, Session teacher, String classId, String... scores) throws Exception {
        final TextView excellent = order.findViewById(R.id.scoreExcellent).findViewById(R.id.name);
        waitFor(() -> excellent.getText().length() > 0);
        order.findViewById(R.id.create).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_go) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_go).performClick();
        Activity input = waitForActivity("CurrentInputActivity");
        RecyclerView rows = input.findViewById(R.id.rv_input);
        final String exam = firstExam(teacher, classId).get("id").getAsString();
        for (int i = 0; i < scores.length; i++) {
            final int k = i;
            ((TextView) row(rows, i).findViewById(R.id.scroelist_score_fs)).setText(scores[i]);
            waitFor(() -> teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                    .getAsJsonArray("message").get(k).getAsJsonObject().getAsJsonArray("score").toString().contains(scores[k]));
        }
        return input;
    }

    /** 预览 from the input screen; returns the overview once its 班级概况 is filled. */
    private Activity previewThroughScreens(Activity input) {
        input.findViewById(R.id.tv_preview).performClick();
        final Activity preview = waitForActivity("NewScorePreviewActivity");
        waitFor(() -> preview.findViewById(R.id.tv_testclass) != null);
        return preview;
    }

    @Test
    public void cardKeepsTheFullMarkAndBandsSetOnItsOwnBandsScreen() throws Exception {
        String phone = newPhone();
        final Session teacher = register(phone);
        final String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        Activity home = loginToHome(phone);
        Activity order = createThroughScreens(home, "期中考试");
        final TextView excellent = order.findViewById(R.id.scoreExcellent).findViewById(R.id.name);
        waitFor(() -> excellent.getText().length() > 0);
        returnTo(order, band(order, "120", "102")); // 满分 120, 优秀 from 102
        Activity preview = previewThroughScreens(inputThroughScreens(order, teacher, classId, "116", "95"));
        assertEquals("120", ((TextView) preview.findViewById(R.id.tv_totalscore)).getText().toString());
        assertEquals("60", ((TextView) preview.findViewById(R.id.tv_passscore)).getText().toString());
        assertEquals("102", ((TextView) preview.findViewById(R.id.tv_goodscore)).getText().toString());
        assertEquals("50.0%", ((TextView) preview.findViewById(R.id.tv_rate_c)).getText().toString()); // 优秀率: 116 of the two
        Activity next = createThroughScreens(home, "月考"); // a new card opens with the usual bands, not the last card's
        final TextView top = next.findViewById(R.id.scoreExcellent).findViewById(R.id.name);
        waitFor(() -> top.getText().length() > 0);
        assertEquals("100-90: 优秀", top.getText().toString());
    }

    @Test
    public void pupilMarkedAbsentCountsAsAbsentAndTheCardCanBeSent() throws Exception {
        String phone = newPhone();
        final Session teacher = register(phone);
        final String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        Activity order = createThroughScreens(loginToHome(phone), "月考");
        Activity preview = previewThroughScreens(inputThroughScreens(order, teacher, classId, "-1", "90")); // 小明 缺
        assertEquals("缺考人数: 1", ((TextView) preview.findViewById(R.id.tv_testtime)).getText().toString());
        assertEquals("已录入成绩: 1人", ((TextView) preview.findViewById(R.id.tv_testclass)).getText().toString());
        preview.findViewById(R.id.header_tv_send).performClick();
        assertEquals("发送", ((TextView) waitForActivity("SendTranscriptActivity").findViewById(R.id.tv_send)).getText().toString());
    }

    @Test
    public void typedAbsentIsSavedAndAScoreAboveTheFullMarkIsRefusedAndReopensEmpty() throws Exception {
        String phone = newPhone();
        final Session teacher = register(phone);
        final String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        Activity input = inputThroughScreens(createThroughScreens(loginToHome(phone), "月考"), teacher, classId);
        RecyclerView rows = input.findViewById(R.id.rv_input);
        final String exam = firstExam(teacher, classId).get("id").getAsString();
        ((TextView) row(rows, 0).findViewById(R.id.scroelist_score_fs)).setText("缺"); // 小明 缺
        waitFor(() -> teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message").get(0).getAsJsonObject().getAsJsonArray("score").toString().contains("-1"));
        TextView over = row(rows, 1).findViewById(R.id.scroelist_score_fs);
        over.setText("120"); // 满分 100
        assertEquals("分数超出范围!", ShadowToast.getTextOfLatestToast());
        assertEquals("", over.getText().toString());
        waitFor(() -> teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message").get(1).getAsJsonObject().getAsJsonArray("score").toString().contains("-2"));
        previewThroughScreens(input).findViewById(R.id.header_iv_edit).performClick(); // 编辑: the rows as stored
        final RecyclerView again = waitForActivity("CurrentInputActivity").findViewById(R.id.rv_input);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
        assertEquals("-1", ((TextView) row(again, 0).findViewById(R.id.scroelist_score_fs)).getText().toString());
        assertEquals("", ((TextView) row(again, 1).findViewById(R.id.scroelist_score_fs)).getText().toString()); // not the -2 marker
    }

    @Test
    public void gradedCardCountsItsGradesByBand() throws Exception {
        String phone = newPhone();
        final Session teacher = register(phone);
        final String classId = newClass(teacher.userId());
        for (String n : new String[]{"小明", "小红", "小刚"}) child(teacher, classId, n);
        Activity input = createThroughScreens(loginToHome(phone), "期中考试", "等第制");
        RecyclerView rows = input.findViewById(R.id.rv_input);
        final String exam = firstExam(teacher, classId).get("id").getAsString();
        int[] wheel = {2, 12, 0}, grades = {99, 89, -1}; // the wheel's A, D-, 缺 and the grades stored
        for (int i = 0; i < wheel.length; i++) {
            row(rows, i).findViewById(R.id.scroelist_score_dj).performClick();
            idle();
            java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
            wheels(input.getWindow().getDecorView(), wheels);
            wheels.get(0).setValue(wheel[i]);
            input.findViewById(R.id.tv_finish).performClick();
            final int k = i, grade = grades[i];
            waitFor(() -> teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                    .getAsJsonArray("message").get(k).getAsJsonObject().getAsJsonArray("scoreLevel").get(0).getAsInt() == grade);
        }
        Activity preview = previewThroughScreens(input);
        assertEquals("已录入成绩: 2人", ((TextView) preview.findViewById(R.id.tv_testclass)).getText().toString());
        assertEquals("缺考人数: 1", ((TextView) preview.findViewById(R.id.tv_testtime)).getText().toString());
        assertEquals("50.0%", ((TextView) preview.findViewById(R.id.tv_rate_a)).getText().toString());
        assertEquals("0.0%", ((TextView) preview.findViewById(R.id.tv_rate_b)).getText().toString());
        assertEquals("50.0%", ((TextView) preview.findViewById(R.id.tv_rate_d)).getText().toString());
        preview.findViewById(R.id.tv_pei_type4).performClick(); // D: its 名单 holds 小红's D-
        final RecyclerView d = next("NewShowEachActivity").findViewById(R.id.rv_showeach);
        waitFor(() -> d.getAdapter() != null);
        assertEquals(1, d.getAdapter().getItemCount());
        assertEquals("D-", ((TextView) row(d, 0).findViewById(R.id.tv_score)).getText().toString());
        preview.findViewById(R.id.header_tv_send).performClick();
        waitForActivity("SendTranscriptActivity");
    }

    @Test
    public void editingASentCardChecksScoresAgainstItsOwnFullMark() throws Exception {
        String phone = newPhone();
        final Session teacher = register(phone);
        final String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        Activity home = loginToHome(phone);
        Activity order = createThroughScreens(home, "期中考试");
        final TextView excellent = order.findViewById(R.id.scoreExcellent).findViewById(R.id.name);
        waitFor(() -> excellent.getText().length() > 0);
        returnTo(order, band(order, "120", "102")); // card A: 满分 120
        inputThroughScreens(order, teacher, classId, "110", "95");
        final String exam = firstExam(teacher, classId).get("id").getAsString();
        teacher.call(API + "reportCard/sendGroupExam.do?groupExamDetailId=" + exam, null);
        final TextView top = createThroughScreens(home, "月考").findViewById(R.id.scoreExcellent).findViewById(R.id.name);
        waitFor(() -> top.getText().length() > 0); // card B's 等第设置, at 100
        RouterUtils.getInstance().intentTranscriptHomeActivity(home, null);
        final RecyclerView list = waitForActivity("transcript.ui.HomeActivity").findViewById(R.id.recyclerView);
        final View[] card = new View[1];
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View r = row(list, i);
                if (r != null && r.findViewById(R.id.test_name) != null
                        && ((TextView) r.findViewById(R.id.test_name)).getText().toString().contains("期中考试")) card[0] = r; // card A
            }
            return card[0] != null;
        });
        card[0].findViewById(R.id.detail).performClick();
        final Activity preview = waitForActivity("NewScorePreviewActivity");
        waitFor(() -> preview.findViewById(R.id.tv_testclass) != null); // its details have arrived
        preview.findViewById(R.id.header_iv_edit).performClick(); // 编辑
        TextView score = row((RecyclerView) waitForActivity("CurrentInputActivity").findViewById(R.id.rv_input), 0).findViewById(R.id.scroelist_score_fs);
        score.setText("116");
        assertEquals("116", score.getText().toString());
        waitFor(() -> teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message").get(0).getAsJsonObject().getAsJsonArray("score").toString().contains("116"));
    }

    private static void wheels(View v, java.util.List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker && v.getVisibility() == View.VISIBLE) out.add((android.widget.NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) wheels(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void parentsClassReportOfACardSentToTheWholeClassListsTheClass() throws Exception {
        String phone = newPhone();
        Session teacher = register(newPhone()), parent = register(phone);
        String classId = newClass(teacher.userId());
        String son = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + son + "&nickName=%E5%B0%8F%E6%98%8E&relation=1", null);
        JsonObject member = new JsonObject();
        member.addProperty("userId", parent.userId());
        member.addProperty("role", 2);
        TestServer.start().store().communities().get(classId).getAsJsonArray("members").add(member);
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        String exam = createExam(teacher, classId, "期中考试");
        save(teacher, exam, teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message"), "70", "90");
        JsonObject send = new JsonObject(); // 发布成绩单: 发送谁的成绩 = 全班学生成绩
        send.addProperty("groupExamDetailId", exam);
        send.addProperty("status", 2);
        send.addProperty("showType", 1);
        teacher.call(API + "reportCardNew/saveRecordExamScoreNew", RequestBody.create(MediaType.parse("application/json"), send.toString()));
        parent.call(API + "bind/addThreeCommunityBindEntry.do?communityId=" + classId + "&userId=" + son, null);
        RouterUtils.getInstance().intentTranscriptHomeActivity(loginToHome(phone), null);
        final RecyclerView list = next("transcript.ui.HomeActivity").findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.detail) != null);
        list.getChildAt(0).findViewById(R.id.detail).performClick();
        final Activity preview = next("NewScorePreviewActivity");
        waitFor(() -> preview.findViewById(R.id.view_page) != null && ((ViewPager) preview.findViewById(R.id.view_page)).getAdapter() != null);
        ((ViewPager) preview.findViewById(R.id.view_page)).setCurrentItem(2); // 班级报告
        waitFor(() -> preview.findViewById(R.id.rv_rank) != null);
        final RecyclerView rank = preview.findViewById(R.id.rv_rank);
        waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() == 2);
        View page = (View) rank.getParent().getParent(); // the list stands in its load frame
        View screen = preview.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        View name = withText(page.findViewById(R.id.tv_name), "姓名"), subject = withText(page.findViewById(R.id.tv_score), "数学");
        assertEquals(true, name != null && name.isShown() && subject != null && subject.isShown());
        int[] head = new int[2], top = new int[2], cell = new int[2];
        subject.getLocationInWindow(head);
        rank.getLocationInWindow(top);
        rank.getChildAt(0).findViewById(R.id.tv_score).getLocationInWindow(cell); // the first row, as laid out on screen
        assertEquals(true, head[1] < top[1]); // the head row above the list
        assertEquals(cell[0], head[0]); // the subject heads the score column
        assertEquals("小明", ((TextView) row(rank, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小红", ((TextView) row(rank, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("及格", ((TextView) row(rank, 0).findViewById(R.id.tv_num)).getText().toString()); // 70 under 等第: its band
    }

    @Test
    public void teacherAddsChildToClassRoster_emptyNameRefused() throws Exception {
        String phone = newPhone();
        final Session teacher = register(phone);
        String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        RouterUtils.getInstance().getTranscriptSettingActivity(loginToHome(phone), null);
        Activity roster = next("ChildrenInfoGroupActy");
        View row = row((RecyclerView) roster.findViewById(R.id.rv_control_child), 0);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_child_name)).getText().toString());
        assertEquals("三年级二班", ((TextView) row.findViewById(R.id.tv_classname)).getText().toString());
        assertEquals("编辑", ((TextView) row.findViewById(R.id.tv_edit)).getText().toString()); // the row's tap target has its word
        WindowsUtil.getInstance().getmRightView().performClick();
        final Activity add = next("AddChildInfoActivity");
        assertEquals("保存", ((TextView) add.findViewById(R.id.tv_save)).getText().toString());
        assertEquals(View.GONE, add.findViewById(R.id.tv_delete1).getVisibility()); // a new pupil has nothing to 删除
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请先输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.class_name)).setText("小红");
        add.findViewById(R.id.subject_layout).performClick();
        select(add, 0);
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        assertEquals(2, teacher.call(API + "bind/getAllCommunityBindStudentList.do", null).getAsJsonArray("message").size());
        // 编辑 on 小明, who is on the class list: no note that the list is missing
        row((RecyclerView) roster.findViewById(R.id.rv_control_child), 0).findViewById(R.id.tv_edit).performClick();
        next("AddChildInfoActivity");
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(null, withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "老师还没有添加学生名单"));
    }

    @Test
    public void deletedPupilKeepsHisNameOnTheSentCardAndIsLeftOffNewCards() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone), parent = register(newPhone());
        String classId = newClass(teacher.userId()), son = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + son + "&nickName=%E5%B0%8F%E6%98%8E&relation=1", null);
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        String exam = createExam(teacher, classId, "期中考试");
        save(teacher, exam, teacher.call(API + "reportCardNew/searchRecordStudentScoresStr.do?examGroupDetailId=" + exam, null)
                .getAsJsonArray("message"), "95", "70");
        teacher.call(API + "reportCard/sendGroupExam.do?groupExamDetailId=" + exam, null);
        parent.call(API + "bind/addThreeCommunityBindEntry.do?communityId=" + classId + "&userId=" + son, null); // 小明 matched: 删除 shows
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().getTranscriptSettingActivity(home, null); // 学生信息 → 删除 → 确定 on 小明
        row((RecyclerView) next("ChildrenInfoGroupActy").findViewById(R.id.rv_control_child), 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = next("AddChildInfoActivity");
        edit.findViewById(R.id.tv_delete1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(edit::isFinishing);
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        Bundle b = new Bundle();
        b.putString(ScorePreviewActivity.GROPUEXAMDETALID, exam);
        b.putBoolean(ScorePreviewActivity.PERSON_PER, true);
        RouterUtils.getInstance().getTranscriptDetailActivity(home, b);
        final Activity preview = next("NewScorePreviewActivity");
        waitFor(() -> preview.findViewById(R.id.view_page) != null && ((ViewPager) preview.findViewById(R.id.view_page)).getAdapter() != null);
        ((ViewPager) preview.findViewById(R.id.view_page)).setCurrentItem(1); // 班级报告
        waitFor(() -> preview.findViewById(R.id.rv_rank) != null);
        final RecyclerView rank = preview.findViewById(R.id.rv_rank);
        waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() == 2);
        assertEquals("小明", ((TextView) row(rank, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("95", ((TextView) row(rank, 0).findViewById(R.id.tv_score)).getText().toString());
        final RecyclerView rows = inputThroughScreens(createThroughScreens(home, "月考"), teacher, classId).findViewById(R.id.rv_input);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount()); // the new card lists 小红 only
        assertEquals("小红", ((TextView) row(rows, 0).findViewById(R.id.scroelist_name)).getText().toString());
    }

    /** A parent of a new child named name (URL-encoded), linked to the class and matched to its roster row; returns the child. */
    private static String parentOf(Session parent, String classId, String name) throws Exception {
        String child = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=" + name + "&relation=1", null);
        parent.call(API + "bind/addThreeCommunityBindEntry.do?communityId=" + classId + "&userId=" + child, null);
        return child;
    }

    /** The teacher's report card home: the sent card's 收到成绩名单, once its counts have arrived. */
    private Activity signsThroughScreens(Activity home, String received) {
        RouterUtils.getInstance().intentTranscriptHomeActivity(home, null);
        final RecyclerView list = waitForActivity("transcript.ui.HomeActivity").findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ll_sign_tea) != null
                && list.getChildAt(0).findViewById(R.id.ll_sign_tea).getHeight() > 0);
        assertEquals(received, ((TextView) list.getChildAt(0).findViewById(R.id.sign_count)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_sign_tea).performClick();
        final Activity signs = next("SigndetailAcy");
        waitForText((TextView) signs.findViewById(R.id.tv_join), "(1)");
        return signs;
    }

    @Test
    public void unsignedTabListsTheParentWhoHasNotSignedWithoutATime() throws Exception {
        String phone = newPhone(), fatherPhone = newPhone();
        Session teacher = register(phone), mother = register(newPhone());
        String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        String exam = createExam(teacher, classId, "期中考试");
        teacher.call(API + "reportCard/sendGroupExam.do?groupExamDetailId=" + exam, null);
        parentOf(register(fatherPhone), classId, "%E5%B0%8F%E6%98%8E");
        mother.call(API + "reportCard/pushSign.do?groupExamDetailId=" + exam + "&userId=" + parentOf(mother, classId, "%E5%B0%8F%E7%BA%A2"), null);
        Activity signs = signsThroughScreens(loginToHome(phone), "收到  1/2");
        signs.findViewById(R.id.tv_no_join).performClick(); // 未收到: the father, no time
        assertEquals("未收到  (1)", ((TextView) signs.findViewById(R.id.tv_no_join)).getText().toString());
        View row = row((RecyclerView) signs.findViewById(R.id.rv_detail), 0);
        assertEquals(fatherPhone.substring(0, 10) + "...", ((TextView) row.findViewById(R.id.tv_userName)).getText().toString()); // his nickname, cut at 10
        assertEquals("", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(false, signs.isFinishing());
    }

    @Test
    public void removedPupilsParentIsNoLongerCountedOrListedOnTheSentCard() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone), father = register(newPhone()), mother = register(newPhone());
        String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        child(teacher, classId, "小红");
        String exam = createExam(teacher, classId, "期中考试");
        teacher.call(API + "reportCard/sendGroupExam.do?groupExamDetailId=" + exam, null);
        parentOf(father, classId, "%E5%B0%8F%E6%98%8E");
        mother.call(API + "reportCard/pushSign.do?groupExamDetailId=" + exam + "&userId=" + parentOf(mother, classId, "%E5%B0%8F%E7%BA%A2"), null);
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().getTranscriptSettingActivity(home, null); // 学生信息 → 编辑 → 删除 → 确定 on 小明
        row((RecyclerView) next("ChildrenInfoGroupActy").findViewById(R.id.rv_control_child), 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = next("AddChildInfoActivity");
        edit.findViewById(R.id.tv_delete1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(edit::isFinishing);
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        Activity signs = signsThroughScreens(home, "收到  1/1");
        signs.findViewById(R.id.tv_no_join).performClick();
        assertEquals("未收到  (0)", ((TextView) signs.findViewById(R.id.tv_no_join)).getText().toString());
        assertEquals(0, ((RecyclerView) signs.findViewById(R.id.rv_detail)).getAdapter().getItemCount());
    }

    @Test
    public void leavingANamedExamNameAsksInWordsWhetherToGiveUpTheEdit() throws Exception {
        String phone = newPhone();
        newClass(register(phone).userId());
        RouterUtils.getInstance().getTranscriptCreateActivity(loginToHome(phone), null);
        Activity create = next("NewCreateActivity");
        create.findViewById(R.id.examName).performClick();
        Activity edit = waitForActivity("EditActivity");
        ((TextView) edit.findViewById(R.id.ed_examName)).setText("期末考试");
        edit.findViewById(R.id.tv_cancal).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View sentence = withText(dialog, "确定放弃编辑吗？");
        assertEquals(true, sentence != null && sentence.isShown());
        withText(dialog, "取消").performClick(); // stays on the edit screen
        idle();
        assertEquals(false, edit.isFinishing());
        edit.findViewById(R.id.tv_cancal).performClick();
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃").performClick();
        idle();
        assertEquals(true, edit.isFinishing());
    }

    /** The in-between received list: a refresh event (a card signed on its preview) reloads the list instead of adding its rows again. */
    @Test
    public void olderReceivedListReloadsOnARefreshEvent() throws Exception {
        String phone = newPhone();
        Session teacher = register(newPhone()), parent = register(phone);
        String classId = newClass(teacher.userId());
        child(teacher, classId, "小明");
        String exam = createExam(teacher, classId, "期中考试");
        teacher.call(API + "reportCard/sendGroupExam.do?groupExamDetailId=" + exam, null);
        parentOf(parent, classId, "%E5%B0%8F%E6%98%8E");
        FragmentActivity home = (FragmentActivity) loginToHome(phone);
        ReceivedFragment received = new ReceivedFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, received).commitNow();
        final RecyclerView list = received.getView().findViewById(R.id.recyclerView);
        final SwipeRefreshLayout swipe = received.getView().findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1 && !swipe.isRefreshing());
        EventBus.getDefault().post(new RefreshEntry());
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        home.getSupportFragmentManager().beginTransaction().remove(received).commitNow();
    }
}
