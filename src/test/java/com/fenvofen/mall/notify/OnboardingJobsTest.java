package com.fenvofen.mall.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.notify.ui.ParentStepFinalTypeOneFragment;
import com.fenvofen.mall.notify.ui.ParentStepOneFragment;
import com.fenvofen.mall.notify.ui.ParentStepThreeFragment;
import com.fenvofen.mall.notify.ui.ParentStepTwoFragment;
import com.fenvofen.mall.notify.ui.TeacherAddClassResultFragment;
import com.fenvofen.mall.notify.ui.TeacherChooseSubjectFragment;
import com.fenvofen.mall.notify.ui.TeacherCreateClassFragment;
import com.fenvofen.mall.notify.ui.TeacherCreateClassResultFragment;
import com.fenvofen.mall.notify.ui.TeacherJoinClassFragment;
import com.fenvofen.mall.notify.ui.TeacherStepOneFragment;
import com.fenvofen.mall.notify.ui.TeacherSubjectFragment;
import com.fenvofen.service.RouterUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** First-run set-up from the home feed's new-user card and the router's add-child dialog. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest extends PCenterTestBase {
    private static final String API = "http://appapi.example/api/";

    /** A new user logs in; the home feed's new-user card opens the set-up dialog. */
    private DialogFragment openSetup(String phone) {
        final FragmentActivity home = (FragmentActivity) loginToHome(phone);
        final RecyclerView feed = home.findViewById(R.id.recyclerView);
        final View[] choose = new View[1];
        waitFor(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if ((choose[0] = feed.getChildAt(i).findViewById(R.id.choose_community)) != null) return true;
            }
            return false;
        });
        choose[0].performClick();
        idle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("login");
    }

    /** The view of that step of the dialog, once the step is showing. */
    private static View step(final DialogFragment dialog, final Class<? extends Fragment> type, int id) {
        final Fragment[] f = new Fragment[1];
        waitFor(() -> {
            for (Fragment x : dialog.getChildFragmentManager().getFragments()) {
                if (type.isInstance(x) && x.isVisible()) f[0] = x;
            }
            return f[0] != null;
        });
        return f[0].getView().findViewById(id);
    }

    private static void type(DialogFragment d, Class<? extends Fragment> step, int id, String text) {
        ((TextView) step(d, step, id)).setText(text);
    }

    private static void click(DialogFragment d, Class<? extends Fragment> step, int id) {
        step(d, step, id).performClick();
        idle();
    }

    @Test
    public void newUserPicksParent() throws Exception {
        String phone = newPhone();
        register(phone);
        DialogFragment setup = openSetup(phone);
        click(setup, com.fenvofen.mall.notify.ui.ChooseTeacherOrParentFragment.class, R.id.parent);
        assertTrue(step(setup, ParentStepOneFragment.class, R.id.ed_class_id).isShown());
        assertEquals("请输入班级号", String.valueOf(((TextView) step(setup, ParentStepOneFragment.class, R.id.ed_class_id)).getHint()));
        assertEquals("选择班级", String.valueOf(((TextView) step(setup, ParentStepOneFragment.class, R.id.tv_choose_class)).getHint()));
        // a scanned class that the server does not know shows the not-found line, hidden until then
        final TextView noClass = (TextView) step(setup, ParentStepOneFragment.class, R.id.tv_no_class);
        assertFalse(noClass.isShown());
        Activity home = setup.getActivity();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(setup, ParentStepOneFragment.class, R.id.scan);
        Intent scan;
        do {
            scan = shadowOf(home).getNextStartedActivityForResult().intent;
        } while (!scan.getComponent().getClassName().endsWith("CaptureActivity"));
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "999999"));
        waitFor(noClass::isShown);
        assertEquals("该班级不存在", noClass.getText().toString());
    }

    @Test
    public void teacherCreatesClass() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        DialogFragment setup = openSetup(phone);
        click(setup, com.fenvofen.mall.notify.ui.ChooseTeacherOrParentFragment.class, R.id.teacher);
        click(setup, TeacherStepOneFragment.class, R.id.create_class);
        assertEquals("公开班级（加入无需验证）", ((TextView) step(setup, TeacherCreateClassFragment.class, R.id.private_checkbox)).getText().toString());
        assertEquals("请选择学校", String.valueOf(((TextView) step(setup, TeacherCreateClassFragment.class, R.id.tv_school_name)).getHint()));
        type(setup, TeacherCreateClassFragment.class, R.id.ed_class_name, "三年级一班");
        click(setup, TeacherCreateClassFragment.class, R.id.next);
        final TextView name = (TextView) step(setup, TeacherCreateClassResultFragment.class, R.id.class_name);
        assertEquals("三年级一班", name.getText().toString());
        String classes = teacher.call(API + "community/myRoleCommunitys.do", null).get("message").toString();
        assertTrue(classes, classes.contains("三年级一班"));
    }

    @Test
    public void teacherJoinsClassByNumberWithSubject() throws Exception {
        JsonObject c = register(newPhone()).call(API + "newManage/createCommunity.do?communityName=%E4%BA%94%E7%8F%AD", null)
                .getAsJsonObject("message");
        String phone = newPhone();
        Session teacher = register(phone);
        DialogFragment setup = openSetup(phone);
        click(setup, com.fenvofen.mall.notify.ui.ChooseTeacherOrParentFragment.class, R.id.teacher);
        click(setup, TeacherStepOneFragment.class, R.id.add_class);
        type(setup, TeacherJoinClassFragment.class, R.id.ed_class_id, c.get("searchId").getAsString());
        click(setup, TeacherJoinClassFragment.class, R.id.next);
        type(setup, TeacherChooseSubjectFragment.class, R.id.ed_true_name, "王老师");
        click(setup, TeacherChooseSubjectFragment.class, R.id.tv_choose_subject);
        type(setup, TeacherSubjectFragment.class, R.id.ed_subject, "数学");
        click(setup, TeacherSubjectFragment.class, R.id.done);
        click(setup, TeacherChooseSubjectFragment.class, R.id.join);
        TextView reason = (TextView) step(setup, TeacherAddClassResultFragment.class, R.id.request_reason);
        assertEquals("任教数学", reason.getText().toString());
        String classes = teacher.call(API + "community/myRoleCommunitys.do", null).get("message").toString();
        assertTrue(classes, classes.contains("五班"));
    }

    @Test
    public void parentAddsChildAndJoinsItsClass() throws Exception {
        JsonObject c = register(newPhone()).call(API + "newManage/createCommunity.do?communityName=%E5%85%AD%E7%8F%AD", null)
                .getAsJsonObject("message");
        String phone = newPhone();
        Session parent = register(phone);
        DialogFragment add = addChild((FragmentActivity) loginToHome(phone), c.get("searchId").getAsString());
        TextView joined = (TextView) step(add, ParentStepFinalTypeOneFragment.class, R.id.join_class_name);
        assertEquals("已加入：六班", joined.getText().toString());
        String children = parent.call(API + "bind/getBindDtos", null).get("message").toString();
        assertTrue(children, children.contains("小明"));
    }

    @Test
    public void unknownClassNumberIsNotMatched() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        final FragmentActivity home = (FragmentActivity) loginToHome(phone);
        addChild(home, "999999");
        waitFor(() -> home.getFragmentManager().findFragmentByTag("matchError") != null);
        assertEquals("[]", parent.call(API + "bind/getBindDtos", null).get("message").toString());
    }

    @Test
    public void formOfAddressStepCoversStepTwoUntilCancelled() throws Exception {
        JsonObject c = register(newPhone()).call(API + "newManage/createCommunity.do?communityName=%E4%B8%83%E7%8F%AD", null)
                .getAsJsonObject("message");
        String phone = newPhone();
        register(phone);
        DialogFragment add = addChildUpToStepTwo((FragmentActivity) loginToHome(phone), c.get("searchId").getAsString());
        click(add, ParentStepTwoFragment.class, R.id.tv_call);
        View cancel = step(add, ParentStepThreeFragment.class, R.id.cancel);
        for (Fragment x : add.getChildFragmentManager().getFragments()) {
            assertFalse("step two shows under step three", x instanceof ParentStepTwoFragment && x.isVisible());
        }
        cancel.performClick();
        idle();
        assertTrue(step(add, ParentStepTwoFragment.class, R.id.tv_call).isShown());
    }

    /** Shows the dialog on a home of its own, on its first step, then recreates that home as a rotation does; returns the restored dialog. */
    private DialogFragment rotated(DialogFragment dialog, Class<? extends Fragment> first, int id) throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        ActivityController<? extends Activity> host = Robolectric.buildActivity(home.getClass(), home.getIntent()).setup();
        dialog.setCancelable(false);
        dialog.show(((FragmentActivity) host.get()).getSupportFragmentManager(), "login");
        idle();
        step(dialog, first, id);
        host.recreate();
        idle();
        return (DialogFragment) ((FragmentActivity) host.get()).getSupportFragmentManager().findFragmentByTag("login");
    }

    private static int count(DialogFragment dialog, Class<? extends Fragment> type) {
        int n = 0;
        for (Fragment x : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(x)) n++;
        }
        return n;
    }

    private static Bundle args(Object... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Boolean) b.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
            else if (keysAndValues[i + 1] instanceof Integer) b.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            else b.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        return b;
    }

    /** The school manager's choose-class dialog (as SmActivityMainActivity asks for it), recreated on rotation: one step one, whose buttons lead on. */
    @Test
    public void chooseClassDialogRecreatedOnRotationShowsOneWorkingStepOne() throws Exception {
        DialogFragment again = rotated(RouterUtils.getInstance().getTeacherChooseClass(args("showAddClass", true, "isSchoolManage", true)),
                TeacherStepOneFragment.class, R.id.add_class);
        assertEquals(1, count(again, TeacherStepOneFragment.class));
        click(again, TeacherStepOneFragment.class, R.id.add_class);
        assertTrue(step(again, TeacherJoinClassFragment.class, R.id.ed_class_id).isShown());
    }

    /** The home feed's set-up dialog, recreated on rotation: one teacher/parent chooser, whose buttons lead on. */
    @Test
    public void setupDialogRecreatedOnRotationShowsOneWorkingChooser() throws Exception {
        DialogFragment again = rotated(new com.fenvofen.mall.notify.ui.NewUserDialogFragment(),
                com.fenvofen.mall.notify.ui.ChooseTeacherOrParentFragment.class, R.id.teacher);
        assertEquals(1, count(again, com.fenvofen.mall.notify.ui.ChooseTeacherOrParentFragment.class));
        click(again, com.fenvofen.mall.notify.ui.ChooseTeacherOrParentFragment.class, R.id.teacher);
        assertTrue(step(again, TeacherStepOneFragment.class, R.id.add_class).isShown());
    }

    /** The other set-up dialogs, as the school manager's and the parent's homes ask for them, recreated on rotation: one first step each. */
    @Test
    public void joinNewSchoolDialogRecreatedOnRotationShowsOneSchoolChooser() throws Exception {
        // with no school on the server, the school chooser goes on to adding one
        DialogFragment again = rotated(RouterUtils.getInstance().getJoinNewSchool(args("showAddClass", true, "communityId", "", "visible", true)),
                com.fenvofen.mall.notify.ui.TeacherAddNewSchoolFragment.class, R.id.ed_school_id);
        step(again, com.fenvofen.mall.notify.ui.TeacherAddNewSchoolFragment.class, R.id.ed_school_id);
        assertEquals(1, count(again, com.fenvofen.mall.notify.ui.TeacherChooseSchoolFragment.class));
        assertEquals(1, count(again, com.fenvofen.mall.notify.ui.TeacherAddNewSchoolFragment.class));
    }

    @Test
    public void joinCommunityDialogRecreatedOnRotationShowsOneJoinStep() throws Exception {
        DialogFragment again = rotated(RouterUtils.getInstance().getJoinCommunityDialogFragment(
                args("showAddClass", false, "classId", "", "className", "", "novisible", true)), TeacherJoinClassFragment.class, R.id.ed_class_id);
        assertEquals(1, count(again, TeacherJoinClassFragment.class));
    }

    @Test
    public void createCommunityDialogRecreatedOnRotationShowsOneCreateStep() throws Exception {
        DialogFragment again = rotated(RouterUtils.getInstance().getCreatCommunity(args("showAddClass", true, "novisible", true, "isSchoolManage", true)),
                TeacherCreateClassFragment.class, R.id.ed_class_name);
        assertEquals(1, count(again, TeacherCreateClassFragment.class));
    }

    @Test
    public void addChildDialogRecreatedOnRotationShowsOneStepOne() throws Exception {
        DialogFragment again = rotated(RouterUtils.getInstance().getAllChildDialogFragment(args("showAddClass", true, "fromWhere", 1, "canNull", true)),
                ParentStepOneFragment.class, R.id.ed_class_id);
        assertEquals(1, count(again, ParentStepOneFragment.class));
    }

    /** The add-child dialog as the parent's home (HomeManagerMainActy) asks for it, on step two after the class number. */
    private DialogFragment addChildUpToStepTwo(FragmentActivity home, String classNumber) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", true);
        bundle.putInt("fromWhere", 1);
        bundle.putBoolean("canNull", true);
        DialogFragment add = RouterUtils.getInstance().getAllChildDialogFragment(bundle);
        add.show(home.getSupportFragmentManager(), "login");
        idle();
        type(add, ParentStepOneFragment.class, R.id.ed_class_id, classNumber);
        click(add, ParentStepOneFragment.class, R.id.next);
        return add;
    }

    /** The add-child dialog as the parent's home (HomeManagerMainActy) asks for it: class number, child 小明, 爸爸. */
    private DialogFragment addChild(FragmentActivity home, String classNumber) {
        DialogFragment add = addChildUpToStepTwo(home, classNumber);
        assertEquals("请输入孩子的真实姓名", String.valueOf(((TextView) step(add, ParentStepTwoFragment.class, R.id.ed_child_name)).getHint()));
        assertEquals("请选择您的称谓", String.valueOf(((TextView) step(add, ParentStepTwoFragment.class, R.id.tv_call)).getHint()));
        type(add, ParentStepTwoFragment.class, R.id.ed_child_name, "小明");
        click(add, ParentStepTwoFragment.class, R.id.tv_call);
        click(add, ParentStepThreeFragment.class, R.id.tv_dad);
        click(add, ParentStepTwoFragment.class, R.id.next);
        return add;
    }
}
