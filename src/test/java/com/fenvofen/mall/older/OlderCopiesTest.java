package com.fenvofen.mall.older;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.DDComponentBase.vote.ui.VoteHomeActivity;
import com.fenvofen.mall.DDComponentBase.transcript.ui.HomeActivityFragment;
import com.fenvofen.mall.DDComponentBase.transcript.ui.TranscriptHomeActivity;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Store;

/** The in-between (DDComponentBase) transcript screen, opened by its intent as the older community home does. */
@RunWith(RobolectricTestRunner.class)
public class OlderCopiesTest extends PCenterTestBase {

    @Test
    public void olderTranscriptHomeListsTheTeachersReportCards() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        Store store = TestServer.start().store();
        JsonObject c = new JsonObject();
        c.addProperty("communityName", "三年级二班");
        JsonArray members = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("userId", teacher.userId());
        m.addProperty("role", 1);
        members.add(m);
        c.add("members", members);
        JsonObject sub = new JsonObject();
        sub.addProperty("id", "sub-math");
        sub.addProperty("name", "数学");
        store.table("subjects").insert(sub);
        String classId = store.communities().insert(c).get("id").getAsString();
        teacher.call("http://appapi.example/api/bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder()
                .add("communityIds", classId).add("number", "").add("userId", "").add("thirdName", "小明").build());
        JsonObject exam = new JsonObject();
        exam.addProperty("communityId", classId);
        exam.addProperty("examName", "期末考试");
        exam.addProperty("examStrTime", "2024-06-01");
        exam.addProperty("subjectIds", "sub-math");
        exam.addProperty("recordScoreType", 2);
        teacher.call("http://appapi.example/api/reportCardNew/saveGroupExamDetail.do",
                RequestBody.create(MediaType.parse("application/json"), exam.toString()));

        Activity home = loginToHome(phone);
        Activity transcripts = start(new Intent(home, TranscriptHomeActivity.class));
        assertTrue(((AppCompatActivity) transcripts).getSupportFragmentManager().findFragmentById(R.id.transcript_main_fragment)
                instanceof com.fenvofen.mall.transcript.ui.MainFragment);
        final RecyclerView list = transcripts.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void olderVoteHomeLoadsTheNextPage() throws Exception {
        String phone = newPhone();
        Session teacher = register(phone);
        JsonObject c = new JsonObject(), m = new JsonObject();
        c.addProperty("communityName", "三年级二班");
        m.addProperty("userId", teacher.userId());
        m.addProperty("role", 1);
        JsonArray members = new JsonArray(), classes = new JsonArray(), options = new JsonArray();
        members.add(m);
        c.add("members", members);
        classes.add(TestServer.start().store().communities().insert(c).get("id").getAsString());
        options.add("公园");
        options.add("动物园");
        for (int i = 0; i < 12; i++) { // more than the list's page of 10
            JsonObject vote = new JsonObject();
            vote.addProperty("type", 1);
            vote.addProperty("title", "投票" + i);
            vote.add("communityList", classes);
            vote.add("option", options);
            vote.addProperty("voteStartTime", "2020-01-01 08:00");
            vote.addProperty("voteEndTime", "2099-01-01 08:00");
            teacher.call("http://appapi.example/api/appnewvote/saveNewAppVote.do",
                    RequestBody.create(MediaType.parse("application/json"), vote.toString()));
        }
        Activity votes = start(new Intent(loginToHome(phone), VoteHomeActivity.class));
        final RecyclerView list = votes.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the load-more footer asks for page 2
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 12);
    }

    /** The in-between report card home, left before the server says whether the user manages a class: the late answer does not crash. */
    @Test
    public void olderTranscriptHomeLeftBeforeThePermissionAnswerDoesNotCrash() throws Exception {
        String phone = newPhone();
        register(phone);
        FragmentActivity home = (FragmentActivity) loginToHome(phone);
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e); // where a crash on the main thread lands
        try {
            HomeActivityFragment screen = new HomeActivityFragment();
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
            home.getSupportFragmentManager().beginTransaction().remove(screen).commitNow(); // the user leaves at once
            final long until = System.currentTimeMillis() + 3000;
            waitFor(() -> crash[0] != null || (System.currentTimeMillis() > until && EasyHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(String.valueOf(crash[0]), crash[0]);
    }
}
