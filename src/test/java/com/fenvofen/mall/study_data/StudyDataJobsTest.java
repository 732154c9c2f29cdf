package com.fenvofen.mall.study_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.bean.Group;
import com.fenvofen.chosefile.FileInfo;
import com.fenvofen.mall.vote.VoteTestBase;
import com.fenvofen.service.RouterUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Study materials: browse, search, open and forward; upload a file to a class. */
@RunWith(RobolectricTestRunner.class)
public class StudyDataJobsTest extends VoteTestBase {

    static JsonArray materials(Session s, String classId) throws Exception {
        return s.call(API + "referencedate/getReferenceDataNew.do?communityId=" + classId, null).getAsJsonObject("message").getAsJsonArray("result");
    }

    @Test
    public void teacherFindsOpensAndForwardsAMaterial() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String classA = newClass(teacher, parent);
        String classB = teacher.call(API + "newManage/createCommunity.do?communityName=4-1", null).getAsJsonObject("message").get("id").getAsString();
        JsonObject m = new Gson().fromJson("{\"title\":\"古诗朗读\",\"type\":2,\"attachements\":[{\"url\":\"http://appapi.example/files/1/poem.mp4\",\"flnm\":\"古诗朗读\"}],"
                + "\"communityId\":[\"" + classA + "\"]}", JsonObject.class);
        assertEquals("200", post(teacher, "referencedate/addReferenceDataEntry.do", m).get("code").getAsString());

        RouterUtils.getInstance().intentDataHomeActivity(loginToHome(teacherPhone), null);
        Activity home = next("StudyDataActivity");
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, 0).performClick();
        assertEquals("http://appapi.example/files/1/poem.mp4", started(home, "VideoPlayActivity").getStringExtra("videoPath"));
        home.findViewById(R.id.search).performClick();
        Activity search = next("SearchActivity");
        ((TextView) search.findViewById(R.id.et_search)).setText("古诗");
        assertEquals("搜索", ((TextView) search.findViewById(R.id.tv_search)).getText().toString());
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_detail);
        waitFor(() -> found.getAdapter() != null && ((BaseQuickAdapter) found.getAdapter()).getData().size() == 1);
        assertEquals("古诗朗读", ((TextView) row(found, 0).findViewById(R.id.tv_file_title)).getText().toString());


        assertEquals("转发", ((TextView) row(found, 0).findViewById(R.id.transmit)).getText().toString());
        row(found, 0).findViewById(R.id.transmit).performClick();
        Activity select = next("SelectActivitiy");
        RecyclerView classes = select.findViewById(R.id.rv_detail);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2);
        row(classes, 1).findViewById(R.id.rl_check).performClick();
        select.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> materials(teacher, classB).size() == 1);
        assertEquals("古诗朗读", materials(teacher, classB).get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void teacherUploadsAFileToAClass() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        RouterUtils.getInstance().getStudyDataCreateActivity(loginToHome(teacherPhone), null);
        Activity create = next("CreateActivity");
        ((TextView) create.findViewById(R.id.title)).setText("期中复习提纲");
        create.findViewById(R.id.send).performClick();
        Group cls = new Gson().fromJson("{\"id\":\"" + classId + "\",\"name\":\"" + CLASS + "\",\"check\":true}", Group.class);
        shadowOf(create).receiveResult(started(create, "SelectActivitiy"), Activity.RESULT_OK,
                new Intent().putExtra("group", new ArrayList<>(Arrays.asList(cls))));
        row((RecyclerView) create.findViewById(R.id.rv_media), 0).performClick();
        FileInfo file = new FileInfo();
        file.filePath = new File(create.getCacheDir(), "outline.doc").getPath();
        Files.write(new File(file.filePath).toPath(), "复习".getBytes("UTF-8"));
        file.fileSize = 6;
        shadowOf(create).receiveResult(started(create, "NewChooseFileActy"), Activity.RESULT_OK,
                new Intent().putExtra("cholse_file", file).putExtra("type", 1));
        shadowOf(create).clickMenuItem(R.id.publish);

        waitFor(() -> materials(parent, classId).size() == 1);
        JsonObject row = materials(parent, classId).get(0).getAsJsonObject();
        assertEquals("期中复习提纲", row.get("title").getAsString());
        assertEquals(true, row.getAsJsonArray("attachements").get(0).getAsJsonObject().get("url").getAsString().endsWith("outline.doc"));
    }

    @Test
    public void teacherRefusesStorageThenTapsOkInTheFileChooser() throws Exception {
        String teacherPhone = newPhone();
        register(teacherPhone);
        RouterUtils.getInstance().getStudyDataCreateActivity(loginToHome(teacherPhone), null);
        Activity create = next("CreateActivity");
        row((RecyclerView) create.findViewById(R.id.rv_media), 0).performClick();
        Activity files = next("NewChooseFileActy");
        ShadowActivity.PermissionsRequest asked = shadowOf(files).getLastRequestedPermission();
        files.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        files.findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals("您未选择文件", ShadowToast.getTextOfLatestToast());
        assertEquals(false, files.isFinishing());
    }
}
