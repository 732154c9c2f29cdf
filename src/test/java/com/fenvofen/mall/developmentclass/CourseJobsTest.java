package com.fenvofen.mall.developmentclass;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.mall.vote.VoteTestBase;
import com.fenvofen.service.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;

/** After-school courses: a parent binds the child to the class and sees its courses, signs the child up and cancels. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends VoteTestBase {
    static final String PAINTING = "5f0000000000000000000201";

    /** A class whose roster holds xiaoming, joined by the parent with that child; returns the class id. */
    static String classWithChild(Session teacher, Session parent) throws Exception {
        String classId = newClass(teacher, parent);
        teacher.call(API + "bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder().add("communityIds", classId)
                .add("number", "").add("userId", "").add("thirdName", "xiaoming").build());
        return classId;
    }

    /** Home -> developmentclass://home; waits for the sign-up tab's course list. */
    Activity openCourses(String phone) {
        RouterUtils.getInstance().intentDevelopmentClass(loginToHome(phone), null);
        return next("DevelopmentMainActivity");
    }

    static RecyclerView courses(Activity home) {
        RecyclerView rv = home.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
        return rv;
    }

    @Test
    public void parentBindsTheChildAndSeesTheCourses() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        classWithChild(teacher, parent);
        Activity home = openCourses(parentPhone);
        // the class's name shows once its list has arrived; a tap before that does nothing
        waitFor(() -> home.findViewById(R.id.received_open).isShown() && ((TextView) home.findViewById(R.id.class_name)).length() > 0);
        home.findViewById(R.id.received_open).performClick();
        waitFor(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("bindChild") != null);
        Dialog bind = ((DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("bindChild")).getDialog();
        RecyclerView kids = bind.findViewById(R.id.recyclerView);
        row(kids, 0).findViewById(R.id.choose_child).performClick();
        assertEquals("确定", ((TextView) bind.findViewById(R.id.sure)).getText().toString());
        bind.findViewById(R.id.sure).performClick();
        waitFor(() -> home.getFragmentManager().findFragmentByTag("matchResult") != null);
        ((android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("matchResult")).getDialog().findViewById(R.id.back).performClick();
        RecyclerView list = courses(home);
        assertEquals("儿童绘画", ((TextView) row(list, 0).findViewById(R.id.class_name)).getText().toString());
    }

    @Test
    public void parentSignsTheChildUpAndCancels() throws Exception {
        String parentPhone = newPhone();
        Session teacher = register(newPhone()), parent = register(parentPhone);
        String classId = classWithChild(teacher, parent);
        String child = parent.call(API + "bind/getAllBindDtos.do", null).getAsJsonArray("message").get(0).getAsJsonObject().get("userId").getAsString();
        parent.call(API + "bind/addThreeCommunityBindEntry.do?communityId=" + classId + "&userId=" + child, null);
        Activity home = openCourses(parentPhone);
        row(courses(home), 0).findViewById(R.id.class_submit).performClick();
        Activity detail = next("ClassDetailsActivity");
        TextView submit = detail.findViewById(R.id.submit);
        // the page words 报名 once its details (which the tap reads) have arrived
        waitFor(() -> submit.isShown() && submit.getText().length() > 0);
        submit.performClick();
        String names = API + "extendedcourse/selectStudentList.do?communityId=" + classId + "&id=" + PAINTING;
        waitFor(() -> teacher.call(names, null).getAsJsonObject("message").getAsJsonArray("userList").size() == 1);
        assertEquals("xiaoming", teacher.call(names, null).getAsJsonObject("message").getAsJsonArray("userList").get(0).getAsJsonObject().get("userName").getAsString());

        waitFor(() -> { submit.performClick(); return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); });
        assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sure)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> teacher.call(names, null).getAsJsonObject("message").getAsJsonArray("userList").size() == 0);
    }
}
