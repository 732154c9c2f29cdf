package com.fenvofen.managerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.appstore.ShopTestBase;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import okhttp3.FormBody;
import stubserver.Store;

/** The child's parents (share request, agree, transfer) and the child's phone password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChildParentsTest extends ShopTestBase {
    private static final String API = "http://appapi.example/api/";

    /** A parent who controls a child with a phone account of its own; returns the parent's session. */
    private static Session parentOfPhoneChild(String phone, String childPhone) throws Exception {
        String child = register(childPhone).userId();
        Session parent = register(phone);
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=1", null);
        return parent;
    }

    /** The parent names that user (家校美ID) as another parent of the child. */
    private static void askIn(Session parent, String jiaId) throws Exception {
        String son = parent.call(API + "bind/getFourBindDtos.do", null).getAsJsonObject("message").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("userId").getAsString();
        parent.call(API + "controlphone/addControlShareUser.do?sonId=" + son + "&jiaId=" + jiaId, null);
    }

    /** A teacher's class 三年级一班 lists kid, and the parent links his child kid to it: the class's roster holds the child. */
    private static void inClass(Session parent) throws Exception {
        String son = parent.call(API + "bind/getFourBindDtos.do", null).getAsJsonObject("message").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("userId").getAsString();
        Session teacher = register(newPhone());
        String classId = teacher.call(API + "newManage/createCommunity.do?communityName=%E4%B8%89%E5%B9%B4%E7%BA%A7%E4%B8%80%E7%8F%AD", null)
                .getAsJsonObject("message").get("id").getAsString();
        teacher.call(API + "bind/addMoreBindVirtualCommunityNew.do", new FormBody.Builder().add("communityIds", classId)
                .add("number", "").add("userId", "").add("thirdName", "kid").build());
        parent.call(API + "bind/addThreeCommunityBindEntry.do?communityId=" + classId + "&userId=" + son, null);
    }

    private Activity parentHome(String phone) {
        RouterUtils.getInstance().intentMangerParentHomeActivity(loginToHome(phone), null);
        Activity manage = next("newHomeManage.HomeManagerMainActy");
        waitForText((TextView) manage.findViewById(R.id.tv_childname), "kid");
        waitFor(() -> manage.findViewById(R.id.ll_mmcz).hasOnClickListeners()); // the tiles are bound once the child's data is in
        return manage;
    }

    @Test
    public void shareRequestAgreedThenControlTransferred() throws Exception {
        String phone = newPhone(), other = newPhone();
        Session parent = parentOfPhoneChild(phone, newPhone());
        Session second = register(other);
        String son = parent.call(API + "bind/getFourBindDtos.do", null).getAsJsonObject("message").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("userId").getAsString();
        parent.call(API + "controlphone/addControlShareUser.do?sonId=" + son + "&jiaId=" + other, null);
        // a second request for the same parent while the first is open
        assertEquals("500", parent.call(API + "controlphone/addControlShareUser.do?sonId=" + son + "&jiaId=" + other, null).get("code").getAsString());

        Activity manage = parentHome(phone);
        manage.findViewById(R.id.ll_parent_num).performClick();
        Activity parents = next("HisParentActy");
        waitForText((TextView) parents.findViewById(R.id.tv_newmsg), "有1个新的申请");
        android.support.v7.widget.RecyclerView rows = parents.findViewById(R.id.rv_parent_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("爸爸", ((TextView) itemView(rows, 0).findViewById(R.id.tv_parent_name)).getText().toString()); // relation 1
        tap(parents.findViewById(R.id.tv_newmsg)); // the banner's words take the tap
        Activity apply = next("ParentApplyActy");
        waitFor(() -> apply.findViewById(R.id.btn_agree) != null);
        assertEquals("同意", ((TextView) apply.findViewById(R.id.btn_agree)).getText().toString());
        apply.findViewById(R.id.btn_agree).performClick();
        waitFor(() -> second.call(API + "bind/getFourBindDtos.do", null).toString().contains(son));
        manage.findViewById(R.id.ll_parent_num).performClick(); // the leader sees a remove mark on the other parent's row
        android.support.v7.widget.RecyclerView both = next("HisParentActy").findViewById(R.id.rv_parent_list);
        waitFor(() -> both.getAdapter() != null && both.getAdapter().getItemCount() == 2);
        android.widget.ImageView remove = itemView(both, itemOf(both, other)).findViewById(R.id.iv_del_parent);
        assertTrue(remove.getVisibility() == android.view.View.VISIBLE && remove.getDrawable() != null);
        remove.performClick();
        assertEquals("确认要删除该家长吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // transfer to oneself is refused; to the second parent it moves the control
        assertEquals("500", parent.call(API + "controlhome/shiftControl.do?sonId=" + son + "&parentId=" + parent.userId(), null).get("code").getAsString());
        assertEquals("200", parent.call(API + "controlhome/shiftControl.do?sonId=" + son + "&parentId=" + second.userId(), null).get("code").getAsString());
        JsonObject list = second.call(API + "controlhome/getAllParentList.do?sonId=" + son, null).getAsJsonObject("message");
        assertEquals(1, list.get("role").getAsInt());
    }

    /** 查看进展 (CheckProgressActy): the list fills the screen under the title, inside the refresh layout; a pull on it reloads. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void checkProgressListFillsTheScreenAndAPullReloadsIt() throws Exception {
        String phone = newPhone();
        String me = register(phone).userId();
        Session asker = parentOfPhoneChild(newPhone(), newPhone());
        inClass(asker);
        askIn(asker, phone);
        RouterUtils.getInstance().intentMangerParentHomeActivity(loginToHome(phone), null);
        TextView progress = next("newHomeManage.HomeManagerMainActy").findViewById(R.id.tv_check_progress);
        waitFor(() -> progress.getVisibility() == View.VISIBLE); // 查看进展 shows once the home knows of the request
        tap(progress);
        Activity check = next("CheckProgressActy");
        RecyclerView rows = check.findViewById(R.id.rv_progress);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("所在班级: 三年级一班", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_child_class)).getText().toString()); // the class whose roster holds the child
        SwipeRefreshLayout swipe = check.findViewById(R.id.swipe);
        assertSame(swipe, rows.getParent());
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        assertEquals(check.getWindow().getDecorView().getHeight(), at[1] + rows.getHeight()); // down to the screen's bottom
        askIn(parentOfPhoneChild(newPhone(), newPhone()), phone); // a second parent asks this user in
        View window = rows.getRootView();
        for (int i = 0; i <= 10; i++) { // a finger pulls down from the list's top
            window.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + 100, at[1] + 20 + i * 30, 0));
        }
        idle();
        assertTrue(swipe.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) check).onRefresh(); // called by the spinner's animation at its end, which needs drawn frames
        waitFor(() -> rows.getChildCount() == 2);
        Store store = TestServer.start().store(); // the back office clears the user's requests (no user action removes one)
        for (JsonObject a : store.table("shareapplies").where(x -> me.equals(Store.str(x, "userId")))) store.table("shareapplies").remove(Store.str(a, "id"));
        ((SwipeRefreshLayout.OnRefreshListener) check).onRefresh();
        ArrayList<View> empty = new ArrayList<>();
        waitFor(() -> { empty.clear(); window.findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT); return !empty.isEmpty(); });
        assertFalse(rows.isShown()); // no old row under it
        int[] page = new int[2];
        empty.get(0).getLocationInWindow(page);
        assertEquals(at[1], page[1]); // 暂无数据 stands where the list was, down to the screen's bottom
        assertEquals(check.getWindow().getDecorView().getHeight(), page[1] + empty.get(0).getHeight());
    }

    /** A parent with a child of his own is asked in: his home shows 查看进展 with a ✕, which hides it, also when the home loads again. */
    @Test
    public void theCrossHidesCheckProgress() throws Exception {
        String phone = newPhone();
        Session me = parentOfPhoneChild(phone, newPhone());
        askIn(parentOfPhoneChild(newPhone(), newPhone()), phone);
        Activity manage = parentHome(phone);
        View banner = manage.findViewById(R.id.rl_new_check_msg);
        assertEquals(View.VISIBLE, banner.getVisibility());
        tap(manage.findViewById(R.id.iv_cancle_progress));
        waitFor(() -> banner.getVisibility() == View.GONE);
        assertFalse(me.call(API + "bind/getFourBindDtos.do", null).getAsJsonObject("message").get("isMessage").getAsBoolean());
    }

    @Test
    public void giveUpControlButtonAndQuestionSaySo() throws Exception {
        String phone = newPhone();
        parentOfPhoneChild(phone, newPhone());
        parentHome(phone).findViewById(R.id.ll_parent_num).performClick();
        Activity parents = next("HisParentActy");
        waitFor(() -> parents.findViewById(R.id.tv_action) != null); // 管理, once the list says this parent controls
        parents.findViewById(R.id.tv_action).performClick();
        TextView del = next("TranferRightActy").findViewById(R.id.tv_del_main_right);
        assertEquals("解除管控", del.getText().toString());
        del.performClick();
        idle();
        TextView question = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_sure_del);
        assertEquals("确定解除kid的管控吗？", question.getText().toString());
    }

    @Test
    public void childPhoneLogoutDialogShowsItsWordsAndOkLogsOut() throws Exception {
        String phone = newPhone();
        String child = register(newPhone()).userId();
        register(phone).call(API + "bind/saveNewVersionEntry.do?userId=" + child + "&nickName=kid&relation=1", null);
        backOffice("phonestate", "{userId:'" + child + "',status:1}"); // the child's phone is online
        Activity manage = parentHome(phone);
        manage.findViewById(R.id.ll_logout).performClick();
        idle();
        android.view.Window win = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow();
        assertEquals("是否让小孩手机退出登录?", ((TextView) win.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("取消", ((TextView) win.findViewById(R.id.dialog_back)).getText().toString());
        TextView ok = win.findViewById(R.id.dialog_ok);
        assertEquals("确定", ok.getText().toString());
        tap(ok);
        waitFor(() -> "登出成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(TestServer.start().store().table("phonelogouts").first(r -> child.equals(r.get("userId").getAsString())) != null);
    }

    @Test
    public void resetChildPhonePasswordWithParentSms() throws Exception {
        String phone = newPhone(), childPhone = newPhone();
        parentOfPhoneChild(phone, childPhone);
        Session childSession = register(newPhone());
        Activity manage = parentHome(phone);
        manage.findViewById(R.id.ll_mmcz).performClick();
        Activity reset = next("ChildFindPwdActivity");
        assertEquals("获取验证码", ((TextView) reset.findViewById(R.id.tv_get_message)).getText().toString());
        reset.findViewById(R.id.tv_get_message).performClick();
        waitFor(() -> TestServer.lastSmsCode() != null && String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("短信"));
        ((TextView) reset.findViewById(R.id.et_message_code)).setText(TestServer.lastSmsCode());
        ((TextView) reset.findViewById(R.id.et_new_pwd)).setText("newpw22");
        reset.findViewById(R.id.tv_complete_btn).performClick();
        waitFor(reset::isFinishing);
        assertTrue(childSession.call(API + "user/login.do?name=" + childPhone + "&pwd=newpw22&type=1", null).toString().contains("\"200\""));
    }
}
