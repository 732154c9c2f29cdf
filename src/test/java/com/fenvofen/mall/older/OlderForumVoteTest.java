package com.fenvofen.mall.older;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.DDComponentBase.vote.ui.VoteHomeActivity;
import com.fenvofen.mall.R;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The in-between vote home and detail, and the earlier forum, each opened by its screen's intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderForumVoteTest extends PCenterTestBase {

    @Test
    public void olderVoteHomeListsTheTeachersVote() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        JsonObject c = new JsonObject();
        c.addProperty("communityName", "三年级二班");
        JsonArray members = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("userId", teacher.userId());
        m.addProperty("role", 1);
        members.add(m);
        c.add("members", members);
        String classId = TestServer.start().store().communities().insert(c).get("id").getAsString();
        JsonObject vote = new JsonObject();
        vote.addProperty("type", 1);
        vote.addProperty("title", "春游去哪里");
        JsonArray classes = new JsonArray();
        classes.add(classId);
        vote.add("communityList", classes);
        JsonArray options = new JsonArray();
        options.add("公园");
        options.add("动物园");
        vote.add("option", options);
        vote.addProperty("voteStartTime", "2020-01-01 08:00");
        vote.addProperty("voteEndTime", "2099-01-01 08:00");
        teacher.call("http://appapi.example/api/appnewvote/saveNewAppVote.do",
                RequestBody.create(MediaType.parse("application/json"), vote.toString()));

        Activity home = loginToHome(phone);
        Activity votes = start(new Intent(home, VoteHomeActivity.class));
        final RecyclerView list = votes.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        waitForText((TextView) list.getChildAt(0).findViewById(R.id.tv_vote_title), "春游去哪里");
        list.getChildAt(0).performClick();
        Activity detail = next("DDComponentBase.vote.ui.VoteDetailActivity");
        waitFor(() -> { // the vote's choices, each row built as the detail builds it
            ListView choices = detail.findViewById(R.id.lv_vote_choice);
            for (int i = 0; choices != null && choices.getAdapter() != null && i < choices.getAdapter().getCount(); i++) {
                TextView choice = choices.getAdapter().getView(i, null, choices).findViewById(R.id.tv_vote_choice);
                if (choice != null && choice.getText().toString().contains("动物园")) return true;
            }
            return false;
        });
        ListView choices = detail.findViewById(R.id.lv_vote_choice);
        waitFor(() -> choices.getChildCount() > 1 && choices.getChildAt(1).findViewById(R.id.tv_vote_choice).getHeight() > 0); // the first choice row is on screen
        assertTrue(((TextView) choices.getChildAt(1).findViewById(R.id.tv_vote_choice)).getText().toString().contains("公园"));
        assertNull(choices.getChildAt(1).findViewById(R.id.bt_vote)); // a row holds its own views, not the detail's
        waitFor(() -> choices.getChildCount() > 2 && choices.getChildAt(2).getHeight() > 0);
        TextView last = choices.getChildAt(2).findViewById(R.id.tv_vote_choice);
        assertTrue(last.getText().toString().contains("动物园"));
        int[] at = new int[2], top = new int[2];
        last.getLocationInWindow(at);
        choices.getLocationInWindow(top);
        assertTrue(at[1] + last.getHeight() <= top[1] + choices.getHeight()); // the last choice is not cut off
        detail.findViewById(R.id.mListView).getLocationInWindow(at);
        detail.findViewById(R.id.back).getLocationInWindow(top); // the other vote detail's first view, left empty here
        assertTrue(at[1] <= top[1]); // no empty band above the list
    }
}
