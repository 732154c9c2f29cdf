package com.fenvofen.mall.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.account.user.UserUpdatePwdAcitvity;
import com.fenvofen.mall.community.homework.HwCommentActivity;
import com.fenvofen.mall.community.homework.model.HwCommentDataBean;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.ui.fragment.activity.NotifyDetailActy;
import com.fenvofen.mall.ebussness.model.QrBindBean;
import com.fenvofen.mall.homework.ScreensTestBase;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.personcenter.ui.activity.BindChildActivity;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Store;

/** The older account (older login, then change password) and the older community (a notice's detail), each started by its intent; older screens' rows and buttons. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountCommunityTest extends ScreensTestBase {
    private static final String API = "http://appapi.example/api/";

    /** The shown dialog that asks this question. */
    private static AlertDialog asking(String question) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && question.equals(String.valueOf(org.robolectric.Shadows.shadowOf((AlertDialog) d).getMessage()))) return (AlertDialog) d;
        }
        return null;
    }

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
        waitFor(() -> asking("确认修改吗？") != null); // the home behind the login may show a dialog of its own
        asking("确认修改吗？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "200".equals(s.call("http://appapi.example/api/user/login.do?name=" + phone + "&pwd=newpwd9&type=1", null).get("code").getAsString());
            }
        });
    }

    /** The older QR bind: a relation picker closed without confirming leaves the relation chosen before. */
    @Test
    public void olderQrBindKeepsRelationOfClosedPicker() throws Exception {
        String childPhone = newPhone();
        QrBindBean qr = new QrBindBean();
        qr.userId = register(childPhone).userId();
        qr.phone = childPhone;
        qr.isBind = 2;
        String phone = newPhone();
        Session parent = register(phone);
        android.app.Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        idle();
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> String.valueOf(FLApplication.dbsp.getString("cookie")).contains("userId"));
        final android.app.Activity bind = start(new Intent(RuntimeEnvironment.getApplication(), BindChildActivity.class)
                .putExtra(BindChildActivity.BIND_CHILD_BEAN, qr).putExtra(BindChildActivity.IS_QR_SWITCH, true));
        bind.findViewById(R.id.ll_child_relation).performClick();
        idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.wheel_picker)).performItemClick(null, 1, 1); // 妈妈
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        bind.findViewById(R.id.ll_child_relation).performClick(); // opened again, closed without confirming
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        idle();
        ((EditText) bind.findViewById(R.id.et_child_name)).setText("小明");
        bind.findViewById(R.id.tv_save_btn).performClick();
        waitFor(bind::isFinishing);
        JsonObject bound = parent.call(API + "bind/getBindDtos", null).getAsJsonArray("message").get(0).getAsJsonObject();
        assertEquals(2, bound.get("relation").getAsInt());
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

    @Test
    public void olderRowsOpenAndButtonsHaveWords() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        String childId = register(newPhone()).userId();
        me.call(API + "bind/saveNewVersionEntry.do?userId=" + childId + "&nickName=%E5%B0%8F%E6%98%8E", new FormBody.Builder().build());
        JsonObject c = me.call(API + "newManage/createCommunity.do?communityName=%E4%B8%89%E7%8F%AD&realName=T", null).getAsJsonObject("message");
        JsonObject share = new JsonObject();
        share.addProperty("title", "班级合影");
        share.addProperty("communityId", c.get("id").getAsString());
        me.call(API + "community/newMessage", RequestBody.create(MediaType.parse("application/json"), share.toString()));
        share.addProperty("title", "铅笔盒");
        share.addProperty("type", 6);
        me.call(API + "community/newMessage", RequestBody.create(MediaType.parse("application/json"), share.toString()));
        final Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> new DBSharedPreferences(login).isLogin());
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }

        // my children: the child's row holds the child and opens its info; the actions are labelled rows
        Activity children = start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.personcenter.ui.activity.MyChildrenActivity.class));
        waitFor(() -> withText(layout(children).findViewById(R.id.lv_ptr), "小明") != null);
        laidOut(children, R.id.ll_dismiss_control, "解除管控");
        laidOut(children, R.id.ll_item_my_children, "小明").performClick();
        waitForActivity("managerstudent.parent.ChildInfoActivity");
        // a class share's row: the like strip holds its count, the owner's delete has its word
        Activity shares = start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.community.ui.fragment.activity.HotShareActy.class));
        waitFor(() -> withText(layout(shares).findViewById(R.id.mListView), "班级合影") != null);
        laidOut(shares, R.id.ll_star, "0");
        laidOut(shares, R.id.tv_home_page_delete, "删除");
        // a material's row (学习用品): the owner's delete has its word
        Activity stuff = start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.community.ui.fragment.activity.StudyStuffActy.class));
        waitFor(() -> withText(layout(stuff).findViewById(R.id.mListView), "铅笔盒") != null);
        laidOut(stuff, R.id.tv_home_page_delete, "删除");
        // with no link shared its row has no share box; two links shared on its own screen: reopened, the box shows the newest
        assertTrue(!layout(stuff).findViewById(R.id.ll_share_goods).isShown());
        android.widget.ListView list = stuff.findViewById(R.id.mListView);
        View pencil = withText(list, "铅笔盒");
        while (pencil.getParent() != list) pencil = (View) pencil.getParent();
        list.performItemClick(pencil, list.getPositionForView(pencil), 0);
        Activity detail = waitForActivity("StudyStuffDetailActy");
        for (String url : new String[] {"http://shop.example/a", "http://shop.example/b"}) {
            ((TextView) detail.findViewById(R.id.et_link)).setText(url);
            detail.findViewById(R.id.bt_send).performClick();
            waitFor(() -> withText(layout(detail).findViewById(R.id.mListView), url) != null);
        }
        Activity again = start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.community.ui.fragment.activity.StudyStuffActy.class));
        waitFor(() -> withText(layout(again).findViewById(R.id.mListView), "铅笔盒") != null);
        laidOut(again, R.id.ll_share_goods, "http://shop.example/b");
        laidOut(again, R.id.ll_share_goods, phone);
        // 新增收货地址 opens the address form: each field has its label in its row, and a hint
        start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.view.activity.EBusinessAdressChoose.class)).findViewById(R.id.bt_addnewaddress).performClick();
        Activity address = waitForActivity("view.activity.EBusinessAdressCreate");
        Object[] fields = {R.id.edit_username, "收货人", R.id.et_phoneNumber, "联系电话", R.id.tv_address_province_area, "所在地区", R.id.edit_adress, "详细地址"};
        for (int i = 0; i < fields.length; i += 2) {
            TextView f = layout(address).findViewById((Integer) fields[i]);
            assertTrue((String) fields[i + 1], withText((View) f.getParent(), (String) fields[i + 1]) != null && f.getHint() != null && f.getWidth() > 0);
        }
        // buttons and rows of screens opened by their intents
        Object[] screens = {
                com.fenvofen.mall.account.user.SwichLoginActivity.class, R.id.btnMain, "进入首页",
                com.fenvofen.mall.account.user.UserUpdateNameActivity.class, R.id.bt_updateName, "保存",
                com.fenvofen.mall.view.activity.EBusinessAdressChoose.class, R.id.bt_addnewaddress, "新增收货地址",
                com.fenvofen.mall.view.activity.EBusinessAdressEdit.class, R.id.bt_addnewaddress, "新增收货地址",
                com.fenvofen.mall.community.homework.HwChooseClassActivity.class, R.id.tv_finish, "完成",
                com.fenvofen.mall.personcenter.ui.activity.ReceiveControlActivity.class, R.id.tv_add_control_phone, "添加小孩手机号",
                com.fenvofen.mall.community.ui.fragment.activity.VoteAddActivity.class, R.id.rl_vote_set_choice, "投票选项",
                com.fenvofen.mall.community.ui.fragment.activity.HotShareAddActy.class, R.id.add_choose_group_layout, "发送到",
                com.fenvofen.mall.community.ui.fragment.activity.CommnunitySearchActy.class, R.id.search_action, "搜索",
                com.fenvofen.mall.view.activity.MyConponableActy.class, R.id.tv_conponable_usered, "已使用",
                com.fenvofen.mall.view.activity.EbusssSearchActy.class, R.id.tv_search, "搜索",
                com.fenvofen.mall.view.activity.EbusinessSuccess.class, R.id.tv_gosomewhere, "返回首页"};
        for (int i = 0; i < screens.length; i += 3) {
            Activity a = start(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screens[i]));
            idle();
            laidOut(a, (Integer) screens[i + 1], (String) screens[i + 2]);
        }
    }

    @Test
    public void olderLoginAndFindPwdShowTheirButtons() throws Exception {
        String phone = newPhone();
        register(phone);
        Robolectric.buildActivity(com.fenvofen.mall.account.user.SplashActivity.class).setup();
        Activity login = next("account.user.LoginActivity");
        assertTrue(laidOut(login, R.id.fl_login, "登录").getBackground() != null);
        laidOut(login, R.id.fl_register, "注册");
        View find = laidOut(login, R.id.tv_find_pwd, "忘记密码"), other = login.findViewById(R.id.tv_findpassword);
        assertTrue(other.getParent() == find.getParent() && other.getLeft() == find.getLeft() && other.getTop() == find.getTop()); // one word
        find.performClick();
        Activity pwd = next("account.FindPwdActy");
        laidOut(pwd, R.id.bt_username_next, "下一步");
        assertTrue(!pwd.findViewById(R.id.bt_end_next).isShown() && !pwd.findViewById(R.id.rg_bind_account).isShown());
        // 下一步 checks the picture code, then the account (name or phone): a wrong code or an unknown account says so, else the next step opens with its phone
        waitFor(() -> ((android.widget.ImageView) pwd.findViewById(R.id.iv_verifyImage)).getDrawable() != null);
        String code = Store.str(TestServer.start().store().table("verifycodes").get(com.fenvofen.mall.Constant.myCookies.get("verifycode")), "code");
        String[] tries = {phone, "0000".equals(code) ? "1111" : "0000", "验证码错误", "x" + phone, code, "用户不存在", phone, code, null};
        for (int i = 0; i < tries.length; i += 3) {
            ((TextView) pwd.findViewById(R.id.et_findUsername)).setText(tries[i]);
            ((TextView) pwd.findViewById(R.id.et_vCode)).setText(tries[i + 1]);
            pwd.findViewById(R.id.bt_username_next).performClick();
            String said = tries[i + 2];
            if (said != null) waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast()));
        }
        Activity next = waitForActivity("account.FindPwdNextAcy");
        assertEquals(phone, ((TextView) next.findViewById(R.id.et_phoneNumber)).getText().toString());
        // 发送验证码 checks this screen's picture code (a wrong one says so), then texts the phone; 完成 sets the new password
        waitFor(() -> ((android.widget.ImageView) next.findViewById(R.id.iv_verifyImage)).getDrawable() != null);
        String code2 = Store.str(TestServer.start().store().table("verifycodes").get(com.fenvofen.mall.Constant.myCookies.get("verifycode")), "code");
        String[] sends = {"0000".equals(code2) ? "1111" : "0000", "验证码错误", code2, next.getString(R.string.complete_vcode)};
        for (int i = 0; i < sends.length; i += 2) {
            ((TextView) next.findViewById(R.id.et_vImageCode)).setText(sends[i]);
            next.findViewById(R.id.tv_send_agian).performClick();
            String said = sends[i + 1];
            waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast()));
        }
        ((TextView) next.findViewById(R.id.et_phoneverify)).setText(TestServer.lastSmsCode());
        ((TextView) next.findViewById(R.id.et_complete_pwd)).setText("newpwd9");
        next.findViewById(R.id.bt_complete).performClick();
        waitFor(() -> asking(next.getString(R.string.findpwd_success)) != null);
        asking(next.getString(R.string.findpwd_success)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the older login then refuses the old password and takes the new one
        Activity again = waitForActivity("account.user.LoginActivity");
        for (String p : new String[] {PWD, "newpwd9"}) {
            ((TextView) again.findViewById(R.id.username)).setText(phone);
            ((TextView) again.findViewById(R.id.password)).setText(p);
            again.findViewById(R.id.fl_login).performClick();
            waitFor(() -> PWD.equals(p) ? "抱歉用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()) : new DBSharedPreferences(again).isLogin());
        }
    }

    @Test
    public void findPwdKeepsTheAccountOfARetypedPhone() throws Exception {
        // a phone bound to one account not named after it: retyping the phone's last digit still sends that account on
        String phone = newPhone(), name = "zh" + phone;
        register(phone);
        TestServer.start().store().users().first(u -> phone.equals(Store.str(u, "mobileNumber"))).addProperty("userName", name);
        Activity pwd = start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.account.FindPwdActy.class));
        java.lang.reflect.Field single = pwd.getClass().getDeclaredField("mPhoneBindAccountSingle");
        single.setAccessible(true);
        TextView user = pwd.findViewById(R.id.et_findUsername);
        user.setText(phone);
        waitFor(() -> name.equals(single.get(pwd)));
        user.setText(phone.substring(0, 10));
        user.setText(phone);
        waitFor(() -> name.equals(single.get(pwd)));
        waitFor(() -> ((android.widget.ImageView) pwd.findViewById(R.id.iv_verifyImage)).getDrawable() != null);
        ((TextView) pwd.findViewById(R.id.et_vCode)).setText(Store.str(TestServer.start().store().table("verifycodes").get(com.fenvofen.mall.Constant.myCookies.get("verifycode")), "code"));
        pwd.findViewById(R.id.bt_username_next).performClick();
        Activity next = waitForActivity("account.FindPwdNextAcy");
        assertEquals(name, ((com.fenvofen.mall.account.RegisterActivity.RegisterEntry) next.getIntent().getSerializableExtra("pwd_info")).username);
    }

    @Test
    public void olderAppStoreSearchFindsTheApp() throws Exception {
        String phone = newPhone();
        Session me = register(phone);
        String childId = register(newPhone()).userId();
        me.call(API + "bind/saveNewVersionEntry.do?userId=" + childId + "&nickName=%E5%B0%8F%E6%98%8E", new FormBody.Builder().build());
        final Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> new DBSharedPreferences(login).isLogin());
        // the older control home's app store opens for a child as PHomeActivity.turnActivity(4) opens it
        Activity store = start(new Intent(login, com.fenvofen.managerstudent.parent.ParentAppStoreActivity.class).putExtra("sonId", childId));
        waitFor(() -> withText(layout(store).findViewById(R.id.rv_detail), "作业帮") != null);
        store.findViewById(R.id.img_search).performClick();
        ((TextView) store.findViewById(R.id.ed_contetn)).setText("英语");
        View sure = laidOut(store, R.id.tv_sure, "搜索");
        int[] bar = new int[2], list = new int[2];
        sure.getLocationInWindow(bar);
        store.findViewById(R.id.rv_detail).getLocationInWindow(list);
        assertTrue(bar[1] + sure.getHeight() <= list[1]); // the search bar is above the list
        sure.performClick();
        waitFor(() -> withText(layout(store).findViewById(R.id.rv_detail), "英语流利说") != null);
        assertTrue(withText(store.findViewById(R.id.rv_detail), "作业帮") == null);
    }

    @Test
    public void loggedOutDialogFillsItsFrame() {
        com.fenvofen.utils.UserUtils.userLoginOut(RuntimeEnvironment.getApplication());
        Activity dialog = next("widget.WithdrawalActivity");
        laidOut(dialog, R.id.tv_withdrawal_message, "您已退出登录");
        laidOut(dialog, R.id.tv_withdrawal_ok, "确定");
        android.view.ViewGroup frame = dialog.findViewById(android.R.id.content);
        assertEquals(frame.getWidth(), frame.getChildAt(0).getWidth());
    }

    @Test
    public void olderHomeworkCommentHasReplyAndSend() {
        HwCommentDataBean.HwCommentData comment = new HwCommentDataBean.HwCommentData();
        comment.userName = "李老师";
        comment.description = "写得很好";
        comment.dateTime = "2024-05-06 08:00:00";
        comment.alist = new ArrayList<>();
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), HwCommentActivity.class).putExtra(HwCommentActivity.HW_COMMENT_DATA, comment));
        idle();
        laidOut(a, R.id.tv_content_commit_list_item, "写得很好");
        laidOut(a, R.id.tv_btn_reply_comment, "回复").performClick();
        laidOut(a, R.id.btn_send, "发送");
    }

    /** The view under id shows the word (itself or a view it holds), laid out with a size on the screen; returns the view. */
    private static View laidOut(Activity a, int id, String word) {
        View v = layout(a).findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(a.getClass().getSimpleName() + ": " + word, withText(v, word) != null && v.isShown()
                && v.getWidth() > 0 && v.getHeight() > 0 && v.getHeight() < 400 && at[1] < 1280);
        return v;
    }

    private static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }
}
