package com.fenvofen.mall.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.mall.homework.entity.HwDetailData;
import com.fenvofen.mall.homework.entity.HwCommentDataBean;
import com.fenvofen.mall.homework.entity.HwCommitDataBean;
import com.fenvofen.mall.homework.entity.HwCommitName;
import com.fenvofen.mall.homework.adapter.ChildAdapter;
import com.fenvofen.mall.homework.entity.MultiMainType;
import com.fenvofen.mall.homework.adapter.MultiMainAdapter;
import com.fenvofen.mall.homework.adapter.HwUiCommitAdapter;
import com.fenvofen.mall.homework.ui.NewUiCommitActivity;
import com.fenvofen.mall.homework.ui.StudentCommitActivity;
import com.fenvofen.flupload.MediaUtils;
import com.fenvofen.flupload.entity.UpFile;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.service.RouterUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.fenvofen.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Homework jobs: a class on the stand-in, its teacher and a parent; the parent uses the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";

    /** The teacher makes a class and the parent joins it with a child (the class set-up paths of onboarding). */
    private static String newClass(Session teacher, Session parent) throws Exception {
        String id = teacher.call(API + "newManage/createCommunity.do?communityName=" + "三年级二班", null)
                .getAsJsonObject("message").get("id").getAsString();
        parent.call(API + "bind/addChildJoinCommunity.do?childName=小明&call=爸爸&classId=" + id, null);
        return id;
    }

    /** The teacher uploads a picture and publishes a homework with it to the class. */
    private static String publish(Session teacher, String classId, String title) throws Exception {
        RequestBody pic = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("/sdcard/a.png", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        JsonObject up = teacher.call(API + "forum/uploadImage.do", pic);
        assertTrue(up.get("result").getAsBoolean());
        String url = up.getAsJsonArray("path").get(0).getAsString();
        JsonObject dto = new JsonObject();
        dto.addProperty("title", title);
        dto.addProperty("description", "第3课练习");
        dto.addProperty("comList", classId);
        dto.addProperty("showType", 1);
        dto.addProperty("type", 5);
        JsonArray images = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("url", url);
        images.add(img);
        dto.add("imageList", images);
        assertEquals("200", teacher.call(API + "appOperation/addCommentEntry.do",
                RequestBody.create(MediaType.parse("application/json"), dto.toString())).get("code").getAsString());
        return url;
    }

    @Test
    public void parentSeesClassHomeworkWithPictureAndSigns() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        Session teacher = register(teacherPhone);
        Session parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        String url = publish(teacher, classId, "数学作业");

        Activity home = loginToHome(parentPhone);
        RouterUtils.getInstance().intentHomeWorkHomeActivity(home, null);
        Activity hw = next("HomeActivity");
        final RecyclerView rv = hw.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        HwDetailData item = ((MultiMainType) ((MultiMainAdapter) rv.getAdapter()).getData().get(0)).getResult();
        assertEquals("数学作业", item.getTitle());
        assertEquals(url, item.getImageList().get(0).getUrl());
        assertEquals("三年级二班", ((TextView) hw.findViewById(R.id.class_name)).getText().toString());
        assertEquals("切换班级", ((TextView) hw.findViewById(R.id.choose_class)).getText().toString());
        // the row shows its title within the screen, and the parent's buttons
        waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tv_title).getHeight() > 0);
        View title = rv.getChildAt(0).findViewById(R.id.tv_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        assertTrue(at[1] + title.getHeight() <= hw.getWindow().getDecorView().getHeight());
        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_commit).isShown());

        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        idle();
        rv.getChildAt(0).findViewById(R.id.tv_sign_ll).performClick();
        waitFor(() -> teacher.call(API + "appOperation/selectRecordList.do?id=" + item.getId(), null)
                .getAsJsonObject("message").get("SignListNum").getAsInt() == 1);
    }

    @Test
    public void onlyTheClassTeacherMayPublishOrDeleteAndEmptyHomeworkIsRefused() throws Exception {
        Session teacher = register(newPhone());
        Session parent = register(newPhone());
        String classId = newClass(teacher, parent);
        JsonObject dto = new JsonObject();
        dto.addProperty("title", "t");
        dto.addProperty("description", "d");
        dto.addProperty("comList", classId);
        JsonObject byParent = parent.call(API + "appOperation/addCommentEntry.do", RequestBody.create(MediaType.parse("application/json"), dto.toString()));
        assertEquals("没有权限", byParent.get("errorMessage").getAsString());
        dto.addProperty("description", " ");
        JsonObject empty = teacher.call(API + "appOperation/addCommentEntry.do", RequestBody.create(MediaType.parse("application/json"), dto.toString()));
        assertEquals("请填写内容", empty.get("errorMessage").getAsString());
        publish(teacher, classId, "语文");
        String id = teacher.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("没有权限", parent.call(API + "appOperation/delAppCommentEntry.do?id=" + id, null).get("errorMessage").getAsString());
        JsonObject noFile = teacher.call(API + "forum/uploadImage.do", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "a=b"));
        assertEquals("请选择文件", noFile.get("errorMessage").getAsString());
    }

    /** A picture in the device's Pictures folder, storage permission granted. */
    private static File picture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, "hw.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The media grid's add cell -> type sheet -> item -> PictureSelector stand-in -> the first file, picked back. */
    private void pickMedia(Activity screen, String type) {
        row((RecyclerView) screen.findViewById(R.id.rv_media), 0).performClick();
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type).performClick();
        Activity picker = waitForActivity("PictureSelectorActivity");
        ListView files = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        files.performItemClick(null, 1, 1);
        withText(picker.getWindow().getDecorView(), "完成(1/9)").performClick();
        returnTo(screen, picker);
    }

    /** homework://create: subject and class picked, text typed; returns step one. */
    private Activity stepOne(Activity home, String text) {
        RouterUtils.getInstance().intentHomeworkCreate(home, null);
        Activity one = next("CreateNewStepOneActivity");
        one.findViewById(R.id.subject).performClick();
        select(one, 0);
        one.findViewById(R.id.send).performClick();
        select(one, 0);
        ((TextView) one.findViewById(R.id.contact)).setText(text);
        return one;
    }

    /** Step one's next (uploads the media), step two shows the class, publish. */
    private void publishSteps(Activity one) {
        one.findViewById(R.id.next).performClick();
        final Activity two = waitForActivity("CreateNewStepTwoActivity");
        assertEquals("三年级二班", ((TextView) two.findViewById(R.id.tv_send_to)).getText().toString());
        two.findViewById(R.id.send).performClick();
        waitFor(two::isFinishing);
    }

    @Test
    public void teacherCreatesHomeworkWithPictureForClassThroughScreens() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = newClass(teacher, register(newPhone()));
        Activity home = loginToHome(phone);
        picture();
        Activity one = stepOne(home, "第3课练习");
        pickMedia(one, "图片");
        publishSteps(one);
        RouterUtils.getInstance().intentHomeWorkHomeActivity(home, null);
        View sent = row((RecyclerView) waitForActivity("HomeActivity").findViewById(R.id.rv), 0);
        assertTrue(sent.findViewById(R.id.tv_delete).isShown());
        assertFalse(sent.findViewById(R.id.tv_sign_ll).isShown() || sent.findViewById(R.id.tv_commit).isShown()); // the parent's 未签, 提交作业
        JsonObject hw = teacher.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("第3课练习", hw.get("description").getAsString());
        assertEquals("语文", hw.get("subject").getAsString());
        String url = hw.getAsJsonArray("imageList").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith("http://appapi.example/files/"));
    }

    private static String firstHomework(Session s, String classId) throws Exception {
        return s.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** homework://detail for one homework, as the feed opens it. */
    private Activity detail(Activity home, String id, boolean teacher) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putBoolean("isTeacher", teacher);
        RouterUtils.getInstance().intentHomeworkDetail(home, b);
        Activity d = next("HomeIntentSingleHomeworkActivity");
        waitFor(() -> d.findViewById(R.id.tv_title) != null && ((TextView) d.findViewById(R.id.tv_title)).getText().length() > 0);
        return d;
    }

    /** The parent hands in a text for the child the parent added to the class. */
    private static void submit(Session parent, String classId, String hwId, String text) throws Exception {
        String child = parent.call(API + "appOperation/getNewMyCommunityChildList.do?communityId=" + classId + "&contactId=" + hwId, null)
                .getAsJsonArray("message").get(0).getAsJsonObject().get("userId").getAsString();
        JsonObject dto = new JsonObject();
        dto.addProperty("contactId", hwId);
        dto.addProperty("description", text);
        dto.addProperty("userId", child);
        parent.call(API + "appOperation/addNewOperationEntryByParent.do", RequestBody.create(MediaType.parse("application/json"), dto.toString()));
    }

    @Test
    public void teacherViewsDetailSeesWhoSignedAndDeletes() throws Exception {
        String phone = newPhone(), parentPhone = newPhone();
        Session teacher = register(phone), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        publish(teacher, classId, "数学作业");
        String id = firstHomework(teacher, classId);
        parent.call(API + "appOperation/goNewSign.do?qid=" + id, null);
        Activity d = detail(loginToHome(phone), id, true);
        assertEquals("数学作业", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_sign_count)).getText().toString().contains("1/"));
        d.findViewById(R.id.tv_sign_count).performClick();
        Activity signs = next("SignListActivity");
        waitFor(() -> signs.findViewById(R.id.recycler_view) != null); // the tab's list comes with its fragment
        View signed = row((RecyclerView) signs.findViewById(R.id.recycler_view), 0);
        assertEquals(parentPhone, ((TextView) signed.findViewById(R.id.tv_name_hw_sign_list)).getText().toString());

        d.findViewById(R.id.tv_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertEquals(0, teacher.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").size());
    }

    @Test
    public void aParentSignsOnTheDetailScreenOnce() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        publish(teacher, classId, "数学作业");
        Activity d = detail(loginToHome(parentPhone), firstHomework(teacher, classId), false);
        final TextView sign = d.findViewById(R.id.tv_sign);
        assertEquals("未签", sign.getText().toString());
        d.findViewById(R.id.tv_sign_ll).performClick();
        waitFor(() -> sign.getText().toString().equals("已签"));
        assertFalse(d.findViewById(R.id.tv_sign_ll).performClick()); // signed: a second tap sends nothing
    }

    @Test
    public void teacherReviewsSubmissionAndReplies() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        publish(teacher, classId, "数学作业");
        String id = firstHomework(teacher, classId);
        submit(parent, classId, id, "做完了");
        Activity d = detail(loginToHome(phone), id, true);
        d.findViewById(R.id.tv_push_count).performClick();
        Activity commits = next("CommitListActivity");
        waitFor(() -> commits.findViewById(R.id.recycler_view) != null); // the tab's list comes with its fragment
        View row = row((RecyclerView) commits.findViewById(R.id.recycler_view), 0);
        assertEquals(row.findViewById(R.id.iv_avatar).getParent(), row.findViewById(R.id.tv_name).getParent());
        assertEquals(row.findViewById(R.id.tr_reply).getParent(), row.findViewById(R.id.tv_delete).getParent());
        assertFalse(row.findViewById(R.id.tv_delete).isShown()); // the class's teacher deletes no hand-in
        assertTrue(row.getHeight() < 1920 / 2);
        row.findViewById(R.id.tr_reply).performClick();
        Activity reply = next("ReplyTeacherCommitActiity");
        ((TextView) reply.findViewById(R.id.et_reply)).setText("很好");
        reply.findViewById(R.id.tv_send).performClick();
        waitFor(() -> teacher.call(API + "appOperation/getOperationList.do?id=" + id, null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("alist").size() == 1);
    }

    @Test
    public void parentSubmitsHomeworkForChildAndEmptyTextIsRefused() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        publish(teacher, classId, "数学作业");
        String id = firstHomework(teacher, classId);
        Activity d = detail(loginToHome(parentPhone), id, false);
        d.findViewById(R.id.tv_commit).performClick();
        Activity commit = next("NewUiCommitActivity");
        waitFor(() -> ((TextView) commit.findViewById(R.id.tv_name)).getText().toString().equals("小明"));
        assertEquals(commit.findViewById(R.id.tv_name).getParent(), commit.findViewById(R.id.tv_submission_state).getParent());
        commit.findViewById(R.id.btn_help_submission).performClick();
        Activity create = next("NewUiCreateActivity");
        create.findViewById(R.id.hw_new_commit).performClick();
        idle();
        assertEquals(false, create.isFinishing());
        ((TextView) create.findViewById(R.id.contact)).setText("做完了");
        create.findViewById(R.id.hw_new_commit).performClick();
        waitFor(create::isFinishing);
        JsonObject c = teacher.call(API + "appOperation/getOperationList.do?id=" + id, null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("做完了", c.get("description").getAsString());
        assertEquals("小明", c.get("userName").getAsString());
    }

    @Test
    public void theHandInsKeepTheirOrderWhenTheNextPageLoads() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        publish(teacher, classId, "数学作业");
        String id = firstHomework(teacher, classId);
        for (int i = 1; i <= 21; i++) submit(parent, classId, id, "第" + i + "份");
        Activity d = detail(loginToHome(parentPhone), id, false);
        d.findViewById(R.id.tv_commit).performClick();
        final RecyclerView rv = next("NewUiCommitActivity").findViewById(R.id.m_rv_commit);
        final HwUiCommitAdapter list = (HwUiCommitAdapter) rv.getAdapter();
        waitFor(() -> list.getItemCount() == 20); // the newest page
        rv.smoothScrollBy(0, 100);
        rv.stopScroll(); // the list comes to rest at its end
        waitFor(() -> list.getItemCount() == 21);
        assertEquals("第21份", list.getItem(0).getDescriptionX());
        assertEquals("第1份", list.getItem(20).getDescriptionX());
    }

    /** The device's media index, holding one document (ChooseFileActy lists documents from it). */
    public static class DocIndex extends ContentProvider {
        static File doc;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, doc.getAbsolutePath(), doc.length(), doc.lastModified() / 1000});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] fetch(String url) throws Exception {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void parentTapsPlayOnAHomeworkVideoAndThePlayerOpens() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone());
        String classId = newClass(teacher, register(parentPhone));
        JsonObject dto = new JsonObject();
        dto.addProperty("title", "朗读作业");
        dto.addProperty("description", "跟读第3课");
        dto.addProperty("comList", classId);
        dto.addProperty("showType", 1);
        dto.addProperty("type", 5);
        JsonObject video = new JsonObject();
        video.addProperty("imageUrl", "http://appapi.example/files/1/read.jpg");
        video.addProperty("videoUrl", "http://appapi.example/files/1/read.mp4");
        JsonArray videos = new JsonArray();
        videos.add(video);
        dto.add("videoList", videos);
        teacher.call(API + "appOperation/addCommentEntry.do", RequestBody.create(MediaType.parse("application/json"), dto.toString()));

        Activity home = loginToHome(parentPhone);
        RouterUtils.getInstance().intentHomeWorkHomeActivity(home, null);
        Activity hw = next("HomeActivity");
        View item = row((RecyclerView) hw.findViewById(R.id.rv), 0);
        // the cover shows the frame, not a strip around the play icon
        assertTrue(item.findViewById(R.id.video_cover).getHeight() > 2 * item.findViewById(R.id.video_icon).getHeight());
        item.findViewById(R.id.play_video_rl).performClick();
        Activity player = next("VideoPlayActivity");
        assertEquals("http://appapi.example/files/1/read.mp4", player.getIntent().getStringExtra("videoPath"));
    }

    @Test
    public void teacherAttachesDocumentPickedFromDeviceFiles() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        String classId = newClass(teacher, register(newPhone()));
        Activity home = loginToHome(phone);
        File doc = new File(picture().getParentFile(), "练习.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 练习".getBytes("UTF-8"));
        DocIndex.doc = doc;
        Robolectric.setupContentProvider(DocIndex.class, "media");
        Activity one = stepOne(home, "看附件");
        row((RecyclerView) one.findViewById(R.id.rv_media), 0).performClick();
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "附件").performClick();
        Activity files = waitForActivity("ChooseFileActy");
        ListView list = files.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.file_check).performClick();
        shadowOf(files).clickMenuItem(R.id.ok);
        returnTo(one, files);
        publishSteps(one);
        JsonObject att = teacher.call(API + "appOperation/selectAllDatePageListNew.do?communityId=" + classId, null)
                .getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("attachements").get(0).getAsJsonObject();
        assertEquals("练习.pdf", att.get("flnm").getAsString());
        assertArrayEquals(Files.readAllBytes(doc.toPath()), fetch(att.get("url").getAsString()));
    }

    /** Records what MediaUtils reports. */
    private static class Got implements MediaUtils.UpPicListener, MediaUtils.UpVideoListener, MediaUtils.UpAudioListener, MediaUtils.UpDocListener {
        final java.util.List<String> urls = new java.util.ArrayList<>();
        String failure;

        public void onUploadFailure(String message) {
            failure = String.valueOf(message);
        }

        public void onUploadProgress(int progress) {
        }

        public void upPicSuccess(java.util.List<String> paths) {
            urls.addAll(paths);
        }

        public void upVideoSuccess(UpVideo v) {
            urls.add(v.getVideoInfo().getUrl());
        }

        public void upAudioSuccess(String url) {
            urls.add(url);
        }

        public void upDocSuccess(java.util.List<UpFile> files) {
            urls.add(files.get(0).getPath());
        }
    }

    @Test
    public void mediaUtilsUploadsPictureVideoAudioDocumentAndReportsFailure() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        File dir = picture().getParentFile();
        String[] names = {"hw.png", "v.mp4", "a.mp3", "d.doc"};
        for (int i = 1; i < 4; i++) Files.write(new File(dir, names[i]).toPath(), ("media " + i).getBytes());
        final Got got = new Got();
        MediaUtils m = new MediaUtils.Builder().setContext(home).setPicListener(got).setVideoListener(got)
                .setAudioListener(got).setDocListener(got).create();
        m.upLoadPic(java.util.Collections.singletonList(new File(dir, names[0]).getPath()), false);
        waitFor(() -> got.urls.size() == 1);
        m.upLoadVideo(new File(dir, names[1]).getPath());
        waitFor(() -> got.urls.size() == 2);
        m.upLoadAudio(new File(dir, names[2]).getPath(), null);
        waitFor(() -> got.urls.size() == 3);
        m.upLoadDoc(new File(dir, names[3]).getPath());
        waitFor(() -> got.urls.size() == 4);
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(names[i], Files.readAllBytes(new File(dir, names[i]).toPath()), fetch(got.urls.get(i)));
        }
        TestServer.start().endSessions();
        m.upLoadAudio(new File(dir, names[2]).getPath(), "mp3");
        waitFor(() -> got.failure != null);
        assertEquals(4, got.urls.size());
    }

    /** Java serialization round trip, as a Serializable extra takes it. */
    private static Object roundTrip(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(o);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void aHomeworkWithCommentsSerializes() throws Exception {
        HwCommentDataBean bean = new Gson().fromJson("{\"count\":1,\"desc\":{\"title\":\"数学作业\"},"
                + "\"list\":[{\"description\":\"做完了\",\"alist\":[{\"description\":\"很好\"}]}]}", HwCommentDataBean.class);
        HwCommentDataBean back = (HwCommentDataBean) roundTrip(bean);
        assertEquals("很好", back.list.get(0).alist.get(0).description);
    }

    @Test
    public void aHomeworkHandInOverviewSerializes() throws Exception {
        HwCommitDataBean bean = new Gson().fromJson("{\"loadNumber\":1,\"loadList\":[{\"description\":\"做完了\"}],"
                + "\"readLoadList\":[{\"description\":\"做完了\"}],\"unReadLoadList\":[],\"unLoadList\":[{\"userName\":\"小红\"}]}", HwCommitDataBean.class);
        HwCommitDataBean back = (HwCommitDataBean) roundTrip(bean);
        assertEquals("做完了", back.getReadLoadList().get(0).description);
        assertEquals("小红", back.getUnLoadList().get(0).getUserName());
    }

    @Test
    public void theChildAdapterMarksTheChosenChildOfItsFirstRows() throws Exception {
        ArrayList<HwCommitName> rows = new Gson().fromJson("[{\"userId\":\"s1\",\"userName\":\"小明\"},{\"userId\":\"s2\",\"userName\":\"小红\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<HwCommitName>>() {}.getType());
        ChildAdapter adapter = new ChildAdapter(rows);
        adapter.setChooseChild("s2");
        assertEquals("小红", adapter.getChooseChild().getUserName());
        assertTrue(rows.get(1).isChoose());
    }

    @Test
    public void theChildAdapterTakesNoRows() throws Exception {
        ChildAdapter adapter = new ChildAdapter(null);
        adapter.setNewData(null);
        adapter.setChooseChild("s1");
        assertEquals(null, adapter.getChooseChild());
    }

    @Test
    public void closingTheHandInScreenReleasesItsListFromTheBus() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        publish(teacher, classId, "数学作业");
        submit(parent, classId, firstHomework(teacher, classId), "做完了");
        RouterUtils.getInstance().intentHomeWorkHomeActivity(loginToHome(parentPhone), null);
        final RecyclerView hw = next("HomeActivity").findViewById(R.id.rv);
        waitFor(() -> hw.getAdapter() != null && hw.getAdapter().getItemCount() > 0);
        HwDetailData item = ((MultiMainType) ((MultiMainAdapter) hw.getAdapter()).getData().get(0)).getResult();
        ActivityController<StudentCommitActivity> c = Robolectric.buildActivity(StudentCommitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentCommitActivity.class).putExtra(StudentCommitActivity.ID, item)).setup();
        RecyclerView rv = c.get().findViewById(R.id.m_rv_commit);
        row(rv, 0); // the list has made its rows
        assertTrue(EventBus.getDefault().isRegistered(rv.getAdapter()));
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(rv.getAdapter()));
    }

    @Test
    public void closingTheCommitScreenReleasesItsListFromTheBus() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        publish(teacher, classId, "数学作业");
        String id = firstHomework(teacher, classId);
        submit(parent, classId, id, "做完了");
        detail(loginToHome(parentPhone), id, false).findViewById(R.id.tv_commit).performClick();
        idle();
        ActivityController<NewUiCommitActivity> c = Robolectric.buildActivity(NewUiCommitActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView rv = c.get().findViewById(R.id.m_rv_commit);
        row(rv, 0); // the list has made its rows
        assertTrue(EventBus.getDefault().isRegistered(rv.getAdapter()));
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(rv.getAdapter()));
    }
}
