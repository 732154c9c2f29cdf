package com.fenvofen.activity_join;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.activity_join.adapter.MultiMainAdapter;
import com.fenvofen.activity_join.bean.MultiNotifyType;
import com.fenvofen.activity_join.common.Constant;
import com.fenvofen.bean.Group;
import com.fenvofen.bean.Subject;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.mall.vote.VoteTestBase;
import com.fenvofen.service.RouterUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Activity sign-up jobs from the logged-in home. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJoinJobsTest extends VoteTestBase {

    @Test
    public void parentJoinsClassActivityFromSignUpTab() throws Exception {
        // teacherCreatesSignUpActivityThatParentsSee's create sets this flag in the JVM both tests share; left set, the sign-up tab reloads on resume and that
        // late reload can redraw the row from before the join
        Constant.ISREFRESHACTIVITY = false;
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = newClass(teacher, parent);
        JsonObject a = new JsonObject();
        a.addProperty("title", "周末植树");
        a.addProperty("content", "周六上午九点");
        a.addProperty("subject", "语文");
        a.addProperty("visiblePermission", 1);
        JsonArray groups = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("communityId", classId);
        groups.add(g);
        a.add("groupOfCommunityDTOs", groups);
        assertEquals("200", post(teacher, "appActivity/saveAppActivity.do", a).get("code").getAsString());

        RouterUtils.getInstance().intentVoteHomeActivity(loginToHome(parentPhone), null);
        Activity sign = next("VoteSignActivity");
        final RecyclerView rv = sign.findViewById(R.id.recycler_notify);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        MultiNotifyType item = (MultiNotifyType) ((MultiMainAdapter) rv.getAdapter()).getData().get(0);
        assertEquals("周末植树", item.getResult().getTitle());
        assertEquals(MultiNotifyType.IS_COMMON, item.getItemType());
        row(rv, 0).findViewById(R.id.join).performClick();
        waitFor(() -> ((TextView) row(rv, 0).findViewById(R.id.tv_join)).getText().toString().equals("取消报名"));

        String id = item.getResult().getId();
        JsonObject names = teacher.call(API + "appActivity/getPartInActivityUserList.do?activityId=" + id, null).getAsJsonObject("message");
        assertEquals(parentPhone, names.getAsJsonArray("signList").get(0).getAsJsonObject().get("nickName").getAsString());
        assertEquals(0, names.getAsJsonArray("unSignList").size());
        assertEquals("您已经报名了", parent.call(API + "appActivity/newPartInActivity.do?type=1&activityId=" + id, null).get("message").getAsString());
        assertEquals("没有权限", parent.call(API + "appActivity/removeActivity.do?activityId=" + id, null).get("message").getAsString());
    }

    @Test
    public void teacherCreatesSignUpActivityThatParentsSee() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        RouterUtils.getInstance().getActiveCreateActivity(loginToHome(teacherPhone), null);
        Activity create = next("CreateActivity");
        ((TextView) create.findViewById(R.id.title)).setText("亲子运动会");
        ((TextView) create.findViewById(R.id.content)).setText("下周五下午");
        create.findViewById(R.id.subject_layout).performClick();
        Subject subject = new Gson().fromJson("{\"id\":\"s1\",\"name\":\"体育\"}", Subject.class);
        shadowOf(create).receiveResult(started(create, "SelectActivitiy"), Activity.RESULT_OK,
                new Intent().putExtra("subject_position", 0).putExtra("subject", new ArrayList<>(Arrays.asList(subject))));
        create.findViewById(R.id.send_layout).performClick();
        Group cls = new Gson().fromJson("{\"id\":\"" + classId + "\",\"name\":\"3-2\",\"check\":true}", Group.class);
        shadowOf(create).receiveResult(started(create, "SelectActivitiy"), Activity.RESULT_OK,
                new Intent().putExtra("group", new ArrayList<>(Arrays.asList(cls))));
        create.findViewById(R.id.visible_layout).performClick();
        tapInDialog((FragmentActivity) create, "dialog", "家长");
        shadowOf(create).clickMenuItem(R.id.publish);

        waitFor(() -> parent.call(API + "appActivity/gatherAppActivities.do?page=1&pageSize=10", null).getAsJsonObject("message").get("count").getAsInt() == 1);
        JsonObject row = parent.call(API + "appActivity/gatherAppActivities.do?page=1&pageSize=10", null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("亲子运动会", row.get("title").getAsString());
        assertEquals("体育", row.get("subject").getAsString());
        assertEquals(1, row.get("visiblePermission").getAsInt());
        assertEquals(1, row.get("totalCount").getAsInt());
    }

    @Test
    public void backingOutOfThePickerKeepsThePicture() throws Exception {
        String teacherPhone = newPhone();
        register(teacherPhone);
        RouterUtils.getInstance().getActiveCreateActivity(loginToHome(teacherPhone), null);
        Activity create = next("CreateActivity");
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = create.findViewById(R.id.recycler);
        row(grid, 0).performClick();
        tapInDialog((FragmentActivity) create, "dialog", "图片");
        File f = new File(create.getCacheDir(), "sports.png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picture = new LocalMedia();
        picture.setPath(f.getPath());
        picture.setMimeType(1);
        shadowOf(create).receiveResult(started(create, "PictureSelectorActivity"), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(Arrays.asList(picture))));
        assertEquals(1, ((MediaBaseActivity<?>) create).getSelectMediaList().size());

        // the add tile again, then back out of the picker
        row(grid, 1).performClick();
        shadowOf(create).receiveResult(started(create, "PictureSelectorActivity"), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, ((MediaBaseActivity<?>) create).getSelectMediaList().size());
        assertEquals(f.getPath(), ((MediaBaseActivity<?>) create).getSelectMediaList().get(0).getPath());
    }
}
