package com.fenvofen.managerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.managerstudent.parent.ChildAccountActy;
import com.fenvofen.managerstudent.parent.ChildInfoSettingActivity;
import com.fenvofen.service.RouterUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The child's profile from the parent home: rename (once in 30 days), then remove the child. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChildProfileTest extends PCenterTestBase {

    @Test
    public void renameOnceThenRemoveChild() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        parent.call("http://appapi.example/api/bind/addChildJoinCommunity.do?childName=%E5%B0%8F%E4%B9%90&call=%E7%88%B8%E7%88%B8", null);
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().intentMangerParentHomeActivity(home, null);
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        waitForText((TextView) manage.findViewById(R.id.tv_childname), "小乐");
        manage.findViewById(R.id.tv_child_info).performClick();
        final Activity info = next("ChildNewInfoActy");
        final TextView name = info.findViewById(R.id.tv_username);
        waitForText(name, "小乐");
        assertEquals(R.id.rl_user_name, ((android.view.View) name.getParent()).getId()); // the row holds its value
        assertEquals("删除小孩", ((TextView) info.findViewById(R.id.btn_delet_child)).getText().toString());

        info.findViewById(R.id.rl_user_name).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_friend_request)).setText("小乐乐");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(name, "小乐乐");
        assertTrue(parent.call("http://appapi.example/api/bind/getFourBindDtos.do", null).toString().contains("小乐乐"));

        // a second rename within 30 days is refused by the server and the name stays
        info.findViewById(R.id.rl_user_name).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小乐乐", ((EditText) dialog.findViewById(R.id.et_friend_request)).getText().toString()); // prefilled with the new name
        ((EditText) dialog.findViewById(R.id.et_friend_request)).setText("乐乐");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "小孩的名字30天内只能修改一次".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("小乐乐", name.getText().toString());

        info.findViewById(R.id.btn_delet_child).performClick();
        assertEquals("确认要删除小乐乐吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        assertEquals(0, parent.call("http://appapi.example/api/bind/getFourBindDtos.do", null)
                .getAsJsonObject("message").getAsJsonArray("list").size());
    }

    /** The older child settings: saving a new school keeps the relation the child was bound with. */
    @Test
    public void olderChildSettingsKeepRelationOnSave() throws Exception {
        String phone = newPhone(), child = register(newPhone()).userId();
        Session parent = register(phone);
        parent.call("http://appapi.example/api/bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=2", null);
        Activity home = loginToHome(phone);
        Activity settings = start(new Intent(home, ChildInfoSettingActivity.class));
        final ListView list = settings.findViewById(R.id.lv_ptr);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_item_my_children).performClick();
        final Activity info = waitForActivity("managerstudent.parent.ChildInfoActivity");
        info.findViewById(R.id.ll_school).performClick();
        idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("实验小学");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        info.findViewById(R.id.tv_action).performClick();
        waitFor(info::isFinishing);
        JsonObject bound = parent.call("http://appapi.example/api/bind/getBindDtos", null).getAsJsonArray("message").get(0).getAsJsonObject();
        assertEquals("实验小学", bound.get("schoolName").getAsString());
        assertEquals(2, bound.get("relation").getAsInt());
    }

    /** The child's phone account: 完成 after the relation picker was closed unconfirmed keeps the bound relation. */
    @Test
    public void childAccountCompleteKeepsRelation() throws Exception {
        String phone = newPhone(), child = register(newPhone()).userId();
        Session parent = register(phone);
        parent.call("http://appapi.example/api/bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=2", null);
        Activity account = start(new Intent(loginToHome(phone), ChildAccountActy.class).putExtra("sonId", child));
        waitFor(() -> account.findViewById(R.id.ll_call_me).hasOnClickListeners());
        account.findViewById(R.id.ll_call_me).performClick();
        idle();
        ShadowDialog.getLatestDialog().cancel(); // closed without 确定
        idle();
        account.findViewById(R.id.tv_action).performClick();
        waitFor(account::isFinishing);
        JsonObject bound = parent.call("http://appapi.example/api/bind/getBindDtos", null).getAsJsonArray("message").get(0).getAsJsonObject();
        assertEquals(2, bound.get("relation").getAsInt());
    }
}
