package com.fenvofen.mall.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvofen.bean.Group;
import com.fenvofen.mall.vote.entity.VoteChoice;
import com.fenvofen.mall.vote.adapter.VoteChoiceAdapter;
import com.fenvofen.mall.vote.newVote.ChooseApplyRoleActy;
import com.fenvofen.mall.vote.newVote.MultiVoteType;
import com.fenvofen.mall.vote.newVote.NewMultiMainAdapter;
import com.fenvofen.service.RouterUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Vote jobs from the logged-in home, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest extends VoteTestBase {

    private RecyclerView voteList(Activity home) {
        RouterUtils.getInstance().intentVoteHomeActivity(home, null);
        Activity sign = next("VoteSignActivity");
        final RecyclerView rv = sign.findViewById(R.id.rv_detail);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void teacherSeesClassVoteInListAndDeletesIt() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        newVote(teacher, newClass(teacher, parent), "春游去哪里", 1, "公园", "博物馆");
        assertEquals(1, parent.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message").get("count").getAsInt());

        RecyclerView rv = voteList(loginToHome(teacherPhone));
        MultiVoteType item = (MultiVoteType) ((NewMultiMainAdapter) rv.getAdapter()).getData().get(0);
        assertEquals("春游去哪里", item.getResult().getTitle());
        assertEquals(MultiVoteType.TEACHER_SEND, item.getItemType());
        assertEquals(CLASS, ((TextView) row(rv, 0).findViewById(R.id.class_name)).getText().toString());
        row(rv, 0).findViewById(R.id.ll_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, parent.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message").get("count").getAsInt());
    }

    @Test
    public void teacherCreatesVoteThatParentsSee() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        Activity home = loginToHome(teacherPhone);
        RouterUtils.getInstance().getVoteCreateActivity(home, null);
        Activity create = next("CreateActy");
        ((TextView) create.findViewById(R.id.title)).setText("运动会项目");
        ((TextView) create.findViewById(R.id.contact)).setText("选出两个项目");
        VoteChoiceAdapter choices = (VoteChoiceAdapter) ((RecyclerView) create.findViewById(R.id.rv_Appoint)).getAdapter();
        String[] names = {"跳绳", "接力", "拔河"};
        choices.addData(new VoteChoice());
        for (int i = 0; i < 3; i++) choices.getData().get(i).setChoice(names[i]);
        create.findViewById(R.id.next).performClick();
        Activity nextStep = next("NextCreateActy");

        nextStep.findViewById(R.id.ll_vote_range).performClick();
        Group cls = new Gson().fromJson("{\"id\":\"" + classId + "\",\"name\":\"3-2\",\"check\":true}", Group.class);
        shadowOf(nextStep).receiveResult(started(nextStep, "SelectActivitiy"), Activity.RESULT_OK,
                new Intent().putExtra("group", new ArrayList<>(Arrays.asList(cls))));
        nextStep.findViewById(R.id.ll_vote_object).performClick();
        shadowOf(nextStep).receiveResult(started(nextStep, "ChooseApplyRoleActy"), Activity.RESULT_OK,
                new Intent().putExtra("list", new ArrayList<>(Arrays.asList(2))));
        ((android.widget.CompoundButton) nextStep.findViewById(R.id.multiChoice).findViewById(R.id.value)).setChecked(true);
        ((TextView) nextStep.findViewById(R.id.ed_multi_count)).setText("2");
        nextStep.findViewById(R.id.ll_start_time).performClick();
        tapInDialog((FragmentActivity) nextStep, "27", "确定");
        nextStep.findViewById(R.id.ll_end_time).performClick();
        pickTomorrow((FragmentActivity) nextStep);
        nextStep.findViewById(R.id.next).performClick();

        waitFor(() -> parent.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message").get("count").getAsInt() == 1);
        JsonObject vote = parent.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("运动会项目", vote.get("title").getAsString());
        assertEquals(2, vote.get("level").getAsInt());
        JsonObject one = parent.call(API + "appnewvote/getOneVote.do?id=" + vote.get("id").getAsString(), null).getAsJsonObject("message");
        assertEquals(2, one.getAsJsonObject("dto").get("voteCount").getAsInt());
        assertEquals(3, one.getAsJsonArray("optionList").size());
    }

    /** The older create screen from the vote home's add menu: a max of 3 is what the max picker offers and keeps. */
    @Test
    public void olderCreate_maxPickerKeepsTheMaxAboveTwo() throws Exception {
        String teacherPhone = newPhone();
        newClass(register(teacherPhone), register(newPhone()));
        RouterUtils.getInstance().intentVoteHomeActivity(loginToHome(teacherPhone), null);
        Activity sign = next("VoteSignActivity");
        waitFor(() -> sign.findViewById(R.id.add).getVisibility() == android.view.View.VISIBLE);
        sign.findViewById(R.id.add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_vote_create).performClick();
        Activity create = next("vote.ui.CreateActivity");
        VoteChoiceAdapter choices = (VoteChoiceAdapter) ((RecyclerView) create.findViewById(R.id.rv_choice)).getAdapter();
        choices.addData(new VoteChoice());
        for (int i = 0; i < 3; i++) choices.getData().get(i).setChoice("选项" + i);
        ((android.widget.CompoundButton) create.findViewById(R.id.mul_choice)).setChecked(true);
        TextView max = create.findViewById(R.id.max_choice);
        max.setText("3");
        max.performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, ((NumberPicker) picker.findViewById(R.id.nun_picker)).getValue());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("3", max.getText().toString());
    }

    @Test
    public void createRules_noApplicantRoleAndTooLongCountsAreRefused_namedVoteStaysNamed() throws Exception {
        String teacherPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        Activity home = loginToHome(teacherPhone);
        RouterUtils.getInstance().getVoteCreateActivity(home, null);
        Activity create = next("CreateActy");
        ((TextView) create.findViewById(R.id.title)).setText("家委会");
        ((TextView) create.findViewById(R.id.contact)).setText("请报名");
        create.findViewById(R.id.ll_appoint).performClick();
        tapInDialog((FragmentActivity) create, "mBottomSheetDialog", "不指定，需申请");
        create.findViewById(R.id.ll_apply_object).performClick();
        Intent toRoles = started(create, "ChooseApplyRoleActy");
        Activity roles = Robolectric.buildActivity(ChooseApplyRoleActy.class, toRoles).setup().get();
        roles.findViewById(R.id.sure).performClick();
        idle();
        assertEquals("还未选择申请对象", ShadowToast.getTextOfLatestToast());
        assertEquals(false, roles.isFinishing());
        ((android.widget.CompoundButton) roles.findViewById(R.id.parent)).setChecked(true);
        roles.findViewById(R.id.sure).performClick();
        assertEquals(new ArrayList<>(Arrays.asList(2)), shadowOf(roles).getResultIntent().getSerializableExtra("list"));
        shadowOf(create).receiveResult(toRoles, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        ((TextView) create.findViewById(R.id.apply_count)).setText("99999999999");
        create.findViewById(R.id.next).performClick();
        idle();
        assertEquals("请输入申请数量", ShadowToast.getTextOfLatestToast());
        create.finish();

        RouterUtils.getInstance().getVoteCreateActivity(home, null);
        create = next("CreateActy");
        ((TextView) create.findViewById(R.id.title)).setText("班长选举");
        ((TextView) create.findViewById(R.id.contact)).setText("实名投票");
        VoteChoiceAdapter choices = (VoteChoiceAdapter) ((RecyclerView) create.findViewById(R.id.rv_Appoint)).getAdapter();
        choices.getData().get(0).setChoice("小明");
        choices.getData().get(1).setChoice("小红");
        create.findViewById(R.id.next).performClick();
        Activity nextStep = next("NextCreateActy");
        nextStep.findViewById(R.id.ll_vote_range).performClick();
        Group cls = new Gson().fromJson("{\"id\":\"" + classId + "\",\"name\":\"3-2\",\"check\":true}", Group.class);
        shadowOf(nextStep).receiveResult(started(nextStep, "SelectActivitiy"), Activity.RESULT_OK,
                new Intent().putExtra("group", new ArrayList<>(Arrays.asList(cls))));
        nextStep.findViewById(R.id.ll_vote_object).performClick();
        shadowOf(nextStep).receiveResult(started(nextStep, "ChooseApplyRoleActy"), Activity.RESULT_OK,
                new Intent().putExtra("list", new ArrayList<>(Arrays.asList(2))));
        ((android.widget.CompoundButton) nextStep.findViewById(R.id.multiChoice).findViewById(R.id.value)).setChecked(true);
        ((TextView) nextStep.findViewById(R.id.ed_multi_count)).setText("99999999999");
        nextStep.findViewById(R.id.next).performClick();
        idle();
        assertEquals("请输入多选的数量", ShadowToast.getTextOfLatestToast());
        ((TextView) nextStep.findViewById(R.id.ed_multi_count)).setText("1");
        // real names on, then the result switch on, off and on again
        android.widget.CompoundButton result = nextStep.findViewById(R.id.voteResult).findViewById(R.id.value);
        ((android.widget.CompoundButton) nextStep.findViewById(R.id.realname).findViewById(R.id.value)).setChecked(true);
        result.setChecked(true);
        result.setChecked(false);
        result.setChecked(true);
        nextStep.findViewById(R.id.ll_start_time).performClick();
        tapInDialog((FragmentActivity) nextStep, "27", "确定");
        nextStep.findViewById(R.id.ll_end_time).performClick();
        pickTomorrow((FragmentActivity) nextStep);
        nextStep.findViewById(R.id.next).performClick();

        waitFor(() -> parent.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message").get("count").getAsInt() == 1);
        String voteId = parent.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        JsonObject dto = parent.call(API + "appnewvote/getOneVote.do?id=" + voteId, null).getAsJsonObject("message").getAsJsonObject("dto");
        assertEquals(1, dto.get("open").getAsInt());
        assertEquals(1, dto.get("sign").getAsInt());
    }

    /** In the picker shown under tag "27", turns the wheels to tomorrow and taps 确定. */
    private void pickTomorrow(FragmentActivity a) {
        idle();
        android.app.Dialog d = ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("27")).getDialog();
        ArrayList<android.view.View> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) wheels.get(i);
            p.setMaxValue(Math.max(p.getMaxValue(), values[i]));
            p.setValue(values[i]);
        }
        tapInDialog(a, "27", "确定");
    }

    private static void collect(android.view.View v, ArrayList<android.view.View> out) {
        if (v instanceof NumberPicker) out.add(v);
        else if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void parentVotesAndTeacherSeesCountsAndVoters() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(parentPhone);
        String voteId = newVote(teacher, newClass(teacher, parent), "班服颜色", 1, "红色", "蓝色");

        Activity home = loginToHome(parentPhone);
        Bundle b = new Bundle();
        b.putString("id", voteId);
        RouterUtils.getInstance().getVoteDetailActivity(home, b);
        final Activity detail = next("VoteDetailActy");
        final RecyclerView rv = detail.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        assertEquals("我要投票", ((TextView) detail.findViewById(R.id.center_title)).getText().toString());
        row(rv, 1).performClick();
        row(rv, 1);
        detail.findViewById(R.id.tv_vote).performClick();
        waitFor(detail::isFinishing);

        JsonObject one = teacher.call(API + "appnewvote/getOneVote.do?id=" + voteId, null).getAsJsonObject("message");
        assertEquals(1, one.getAsJsonObject("dto").get("userCount").getAsInt());
        assertEquals(1, one.getAsJsonArray("optionList").get(1).getAsJsonObject().get("count").getAsInt());
        JsonObject names = teacher.call(API + "appnewvote/selectUserList.do?id=" + voteId, null);
        assertEquals(parentPhone, names.getAsJsonArray("message").get(1).getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().get("nickName").getAsString());
    }

    @Test
    public void votingRules_twiceTooManyClosedAndOthersVotes() throws Exception {
        Session teacher = register(newPhone()), parent = register(newPhone());
        String classId = newClass(teacher, parent);
        String voteId = newVote(teacher, classId, "午餐", 2, "面", "饭", "粥");
        JsonObject opts = parent.call(API + "appnewvote/getOneVote.do?id=" + voteId, null).getAsJsonObject("message");
        String a = id(opts, 0), b = id(opts, 1), c = id(opts, 2);
        assertEquals("最多仅可选2项", vote(parent, voteId, a + "," + b + "," + c));
        assertEquals("200", vote(parent, voteId, a + "," + b));
        assertEquals("您已经投过票了", vote(parent, voteId, c));
        assertEquals("您不在本次投票范围内", vote(teacher, voteId, c));
        assertEquals("没有权限", parent.call(API + "appnewvote/deleteVote.do?id=" + voteId, null).get("message").getAsString());

        JsonObject closed = new JsonObject();
        closed.addProperty("title", "已截止");
        closed.addProperty("type", 1);
        closed.add("option", new Gson().toJsonTree(Arrays.asList("甲", "乙")));
        closed.add("communityList", new Gson().toJsonTree(Arrays.asList(classId)));
        closed.add("voteTypeList", new Gson().toJsonTree(Arrays.asList(2)));
        closed.addProperty("voteStartTime", minutes(-60));
        closed.addProperty("voteEndTime", minutes(-1));
        post(teacher, "appnewvote/saveNewAppVote.do", closed);
        JsonObject first = null;
        for (com.google.gson.JsonElement e : parent.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message").getAsJsonArray("list"))
            if ("已截止".equals(e.getAsJsonObject().get("title").getAsString())) first = e.getAsJsonObject();
        assertEquals(3, first.get("level").getAsInt());
        String cid = id(parent.call(API + "appnewvote/getOneVote.do?id=" + first.get("id").getAsString(), null).getAsJsonObject("message"), 0);
        assertEquals("投票已截止", vote(parent, first.get("id").getAsString(), cid));
    }

    private static String id(JsonObject one, int i) {
        return one.getAsJsonArray("optionList").get(i).getAsJsonObject().get("id").getAsString();
    }

    private static String vote(Session s, String voteId, String optionIds) throws Exception {
        JsonObject r = s.call(API + "appnewvote/voteMyOption.do?id=" + voteId + "&optionIds=" + optionIds, null);
        return "200".equals(r.get("code").getAsString()) ? "200" : r.get("message").getAsString();
    }
}
