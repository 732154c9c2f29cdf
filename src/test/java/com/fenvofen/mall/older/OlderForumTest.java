package com.fenvofen.mall.older;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.view.activity.CollectInfoActy;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import stubserver.Store;

/** J80: the earlier favourites screen, opened by its intent as the Me tab does; lists the collected post and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class OlderForumTest extends PCenterTestBase {

    @Test
    public void j80_favouritesListAndCancel() throws Exception {
        String phone = newPhone();
        Session user = register(phone);
        Store store = TestServer.start().store();
        String section = "s" + System.nanoTime();
        store.table("forumsections").insert(new JsonParser().parse("{fSectionId:'" + section + "',name:'学习'}").getAsJsonObject());
        user.call("http://appapi.example/api/forum/addFPost.do?postSectionId=" + section + "&postTitle=期末复习&plainText=x", new FormBody.Builder().build());
        final JsonObject post = store.table("posts").first(p -> section.equals(Store.str(p, "postSectionId")));
        user.call("http://appapi.example/api/forum/userCenter/addCollection.do?type=0&postSectionId=" + Store.str(post, "fpostId"), new FormBody.Builder().build());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> new DBSharedPreferences(login).isLogin());

        Activity favourites = start(new Intent(RuntimeEnvironment.getApplication(), CollectInfoActy.class));
        final ListView list = favourites.findViewById(R.id.id_stickynavlayout_innerscrollView);
        waitFor(() -> list.findViewById(R.id.tv_postTitle) != null);
        waitForText((TextView) list.findViewById(R.id.tv_postTitle), "期末复习");

        favourites.findViewById(R.id.tv_action).performClick();
        favourites.findViewById(R.id.colinfo_allpick).performClick();
        favourites.findViewById(R.id.colinfo_cancelcol).performClick();
        waitFor(() -> post.getAsJsonArray("collects").size() == 0);
    }
}
