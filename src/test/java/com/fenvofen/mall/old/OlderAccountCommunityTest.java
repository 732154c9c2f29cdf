package com.fenvofen.mall.old;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.account.user.UserUpdatePwdAcitvity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.ui.fragment.activity.NotifyDetailActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** J77 (older account: older login, then change password) and J78 (older community: a notice's detail), each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountCommunityTest extends PCenterTestBase {

    @Test
    public void olderPasswordScreenChangesThePassword() throws Exception {
        final String phone = newPhone();
        final Session s = register(phone);
        android.app.Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        idle();
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String cookie = FLApplication.dbsp.getString("cookie");
                return cookie != null && cookie.contains("userId");
            }
        });
        android.app.Activity a = start(new Intent(RuntimeEnvironment.getApplication(), UserUpdatePwdAcitvity.class).putExtra("userName", phone));
        assertEquals(phone, ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        ((TextView) a.findViewById(R.id.et_current_pwd)).setText(PWD);
        ((TextView) a.findViewById(R.id.et_new_pwd)).setText("newpwd9");
        ((TextView) a.findViewById(R.id.et_new_repwd)).setText("newpwd9");
        a.findViewById(R.id.bt_updatepwd).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "200".equals(s.call("http://appapi.example/api/user/login.do?name=" + phone + "&pwd=newpwd9&type=1", null).get("code").getAsString());
            }
        });
    }

    @Test
    public void olderNoticeDetailShowsTheNotice() {
        CommunityShareEntity notice = new CommunityShareEntity();
        notice.nickName = "王老师";
        notice.title = "明天春游";
        notice.content = "早上八点校门口集合";
        notice.time = "2019-05-06 08:00:00";
        notice.images = new ArrayList<>();
        CommunityFileEntity image = new CommunityFileEntity();
        image.url = "http://appapi.example/files/1/a.png";
        notice.images.add(image);
        android.app.Activity a = start(new Intent(RuntimeEnvironment.getApplication(), NotifyDetailActy.class).putExtra("NOTIFY", notice));
        idle();
        assertEquals("王老师", ((TextView) a.findViewById(R.id.notify_userName)).getText().toString());
        assertEquals("明天春游", ((TextView) a.findViewById(R.id.notify_title)).getText().toString());
        assertEquals("早上八点校门口集合", ((TextView) a.findViewById(R.id.expandable_text)).getText().toString());
    }
}
