package com.fenvofen.mall.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Votes and sign-ups: a class on the stand-in with its teacher and a parent. */
public abstract class VoteTestBase extends PCenterTestBase {
    protected static final String API = "http://appapi.example/api/";
    protected static final String CLASS = "3-2";

    /** The teacher makes a class and the parent joins it with a child (another module's jobs, through the server). */
    protected static String newClass(Session teacher, Session parent) throws Exception {
        String id = teacher.call(API + "newManage/createCommunity.do?communityName=" + CLASS, null).getAsJsonObject("message").get("id").getAsString();
        assertEquals("200", parent.call(API + "bind/addChildJoinCommunity.do?childName=xiaoming&classId=" + id, null).get("code").getAsString());
        return id;
    }

    protected static String minutes(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + fromNow * 60000));
    }

    protected static JsonObject post(Session s, String path, JsonObject json) throws Exception {
        return s.call(API + path, RequestBody.create(MediaType.parse("application/json"), json.toString()));
    }

    /** The teacher sends a vote with these options to parents of the class, open from a minute ago for a day. */
    protected static String newVote(Session teacher, String classId, String title, int most, String... options) throws Exception {
        JsonObject v = new JsonObject();
        v.addProperty("title", title);
        v.addProperty("content", "请大家投票");
        v.addProperty("type", 1);
        JsonArray opts = new JsonArray();
        for (String o : options) opts.add(o);
        v.add("option", opts);
        JsonArray classes = new JsonArray();
        classes.add(classId);
        v.add("communityList", classes);
        JsonArray roles = new JsonArray();
        roles.add(2);
        v.add("voteTypeList", roles);
        v.addProperty("voteCount", most);
        v.addProperty("sign", 1);
        v.addProperty("open", 1);
        v.addProperty("voteStartTime", minutes(-1));
        v.addProperty("voteEndTime", minutes(24 * 60));
        assertEquals("200", post(teacher, "appnewvote/saveNewAppVote.do", v).get("code").getAsString());
        return teacher.call(API + "appnewvote/getVoteList.do?page=1&pageSize=20", null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Lays the list out so its rows exist, and returns row i. */
    protected static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        idle();
        return rv.getChildAt(i);
    }

    /** The activity's next started intent (for a result), checked by class name suffix. */
    protected static Intent started(Activity a, String suffix) {
        idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(true, i.getComponent().getClassName().endsWith(suffix));
        return i;
    }

    /** Taps the text in the dialog fragment shown under this tag. */
    protected static void tapInDialog(FragmentActivity a, String tag, String text) {
        idle();
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertNotNull(text, find(d.getWindow().getDecorView(), text));
        find(d.getWindow().getDecorView(), text).performClick();
        idle();
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
