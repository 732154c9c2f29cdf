package com.fenvofen.mall.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.mall.vote.newVote.ApplyCreateActivity;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Candidate applications for a vote: a parent applies, the teacher picks the application, it becomes an option. */
@RunWith(RobolectricTestRunner.class)
public class CandidateVoteTest extends VoteTestBase {

    private RecyclerView voteList(Activity home) {
        RouterUtils.getInstance().intentVoteHomeActivity(home, null);
        final RecyclerView rv = next("VoteSignActivity").findViewById(R.id.rv_detail);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void parentAppliesTeacherPicksApplicationAsOption() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(parentPhone);
        JsonObject v = new JsonObject();
        v.addProperty("title", "家委会选举");
        v.addProperty("type", 2);
        v.add("communityList", new Gson().toJsonTree(Arrays.asList(newClass(teacher, parent))));
        v.add("applyTypeList", new Gson().toJsonTree(Arrays.asList(2)));
        v.add("voteTypeList", new Gson().toJsonTree(Arrays.asList(2)));
        v.addProperty("applyCount", 2);
        v.addProperty("applyStartTime", minutes(-1));
        v.addProperty("applyEndTime", minutes(60));
        v.addProperty("voteStartTime", minutes(60));
        v.addProperty("voteEndTime", minutes(24 * 60));
        assertEquals("200", post(teacher, "appnewvote/saveNewAppVote.do", v).get("code").getAsString());

        Activity home = loginToHome(parentPhone);
        row(voteList(home), 0).findViewById(R.id.ll_apply).performClick();
        final Activity apply = next("SubmitApplyActy");
        waitForText((TextView) apply.findViewById(R.id.tvFinish), "提交");
        ((TextView) apply.findViewById(R.id.ed_content)).setText("王小明妈妈");
        apply.findViewById(R.id.tvFinish).performClick();
        waitFor(apply::isFinishing);

        UserUtils.userloginOut(home);
        home = loginToHome(teacherPhone);
        row(voteList(home), 0).findViewById(R.id.ll_apply_result).performClick();
        final Activity result = next("ApplyResultActy");
        final RecyclerView unSelect = result.findViewById(R.id.rv_unSelect);
        waitFor(() -> unSelect.getAdapter().getItemCount() == 1);
        assertEquals("王小明妈妈", ((TextView) row(unSelect, 0).findViewById(R.id.content)).getText().toString());
        row(unSelect, 0).findViewById(R.id.imgIcon).performClick();
        result.findViewById(R.id.sava).performClick();
        waitFor(result::isFinishing);

        Bundle b = new Bundle();
        b.putString("id", teacher.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());
        RouterUtils.getInstance().getVoteDetailActivity(home, b);
        final RecyclerView options = next("VoteDetailActy").findViewById(R.id.recyclerView);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getItemCount() >= 1);
        assertEquals("1.王小明妈妈", ((TextView) row(options, 0).findViewById(R.id.vote_info)).getText().toString());
    }

    /** The older apply screen: a parent who has applied sees 撤销申请, and the tap withdraws instead of applying again. */
    @Test
    public void withdrawLabelTapDoesNotApplyAgain() throws Exception {
        String teacherPhone = newPhone(), parentPhone = newPhone();
        Session teacher = register(teacherPhone), parent = register(parentPhone);
        JsonObject v = new JsonObject();
        v.addProperty("title", "家委会选举");
        v.addProperty("type", 2);
        v.add("communityList", new Gson().toJsonTree(Arrays.asList(newClass(teacher, parent))));
        v.add("applyTypeList", new Gson().toJsonTree(Arrays.asList(2)));
        v.add("voteTypeList", new Gson().toJsonTree(Arrays.asList(2)));
        v.addProperty("applyCount", 2);
        v.addProperty("applyStartTime", minutes(-1));
        v.addProperty("applyEndTime", minutes(60));
        v.addProperty("voteStartTime", minutes(60));
        v.addProperty("voteEndTime", minutes(24 * 60));
        assertEquals("200", post(teacher, "appnewvote/saveNewAppVote.do", v).get("code").getAsString());
        String voteId = teacher.call(API + "appnewvote/getVoteList.do", null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("200", parent.call(API + "appnewvote/applyMyOption.do?id=" + voteId + "&description=x", null).get("code").getAsString());

        Activity home = loginToHome(parentPhone);
        final Activity apply = start(new Intent(home, ApplyCreateActivity.class).putExtra("id", voteId).putExtra("isApply", 1));
        waitForText((TextView) apply.findViewById(R.id.sure), "撤销申请");
        final int toasts = ShadowToast.shownToastCount();
        apply.findViewById(R.id.ll_start_time).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertNotEquals("您已经提交过申请了", ShadowToast.getTextOfLatestToast());
    }
}
