package com.fenvofen.jxm_pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The logged-in home's Me tab (UserFragment from PCenterService) and the pcenter routes. */
@RunWith(RobolectricTestRunner.class)
public class PCenterJobsTest extends PCenterTestBase {

    private Activity meTab(String phone) {
        Activity home = loginToHome(phone);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_me).performClick();
        idle();
        return home;
    }

    /** The row's view, laid out. */
    private static android.view.View itemView(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Position of the first row showing that text. */
    private static int itemOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (shows(itemView(list, i), text)) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String id(Object row) {
        return row.toString().replaceAll(".*\"id\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void meTabShowsProfileAndMyQrCode() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        Activity home = meTab(phone);
        waitForText((TextView) home.findViewById(R.id.tv_username), phone.substring(0, 10)); // cut to 10 chars + "..."
        home.findViewById(R.id.rl_my_qr).performClick();
        Activity qr = waitForActivity("QrCodeActy");
        assertTrue(qr.getIntent().getStringExtra("url").endsWith("qr/person/" + s.userId()));
    }

    @Test
    public void myQrCodeIsSavedOnceItsPictureShows() throws Exception {
        String phone = newPhone();
        register(phone);
        meTab(phone).findViewById(R.id.rl_my_qr).performClick();
        ImageView img = waitForActivity("QrCodeActy").findViewById(R.id.qr_img);
        // confirmed while the placeholder colour still shows: nothing is saved, and the screen stays
        img.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
        img.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }

    @Test
    public void changeNicknameAndTeachingSubject() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        Activity home = loginToHome(phone);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_me).performClick();
        idle();
        home.findViewById(R.id.rl_subject_select).performClick();
        final Activity subjects = next("SubjectChooseActivity");
        final RecyclerView list = subjects.findViewById(R.id.rv_subject_choose);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        itemView(list, itemOf(list, "数学")).findViewById(R.id.ll_item_subject_choose).performClick(); // subjects are seeded
        subjects.findViewById(R.id.tv_save_btn).performClick();
        waitFor(() -> subjects.isFinishing());
        boolean chosen = false;
        for (JsonElement e : s.call("http://appapi.example/api/bind/getTeacherBindSubjectList.do", null).getAsJsonArray("message")) {
            chosen |= "数学".equals(e.getAsJsonObject().get("name").getAsString()) && e.getAsJsonObject().get("type").getAsInt() == 2;
        }
        assertTrue(chosen);

        Activity info = openUserInfo(home);
        info.findViewById(R.id.rl_user_nick).performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_friend_request)).setText("王老师");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText((TextView) info.findViewById(R.id.tv_nickName), "王老师");
        assertEquals("王老师", UserUtils.getNickName());
        assertEquals("王老师", s.call("http://appapi.example/api/forum/loginInfo.do", null).get("nickName").getAsString());
    }

    @Test
    public void bindChildByScanningItsQrCode() throws Exception {
        String childPhone = newPhone();
        String childId = register(childPhone).userId();
        String phone = newPhone();
        Session parent = register(phone);
        Activity home = meTab(phone);
        home.findViewById(R.id.rl_my_children).performClick();
        Activity children = next("MyChildrenActivity");
        shadowOf(children.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        children.findViewById(R.id.ll_scan_bind_child).performClick();
        idle();
        Intent scan;
        do { // the list also holds the earlier plain starts
            scan = shadowOf(children).getNextStartedActivityForResult().intent;
        } while (!scan.getComponent().getClassName().endsWith("CaptureActivity"));
        shadowOf(children).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra("result_type", 1).putExtra("result_string", "http://appapi.example/api/qr/personBind/" + childId));
        final Activity bind = waitForActivity("BindChildActivity");
        ((EditText) bind.findViewById(R.id.et_child_name)).setText("小明");
        bind.findViewById(R.id.tv_save_btn).performClick();
        waitFor(() -> bind.isFinishing());
        JsonArray bound = parent.call("http://appapi.example/api/bind/getBindDtos", null).getAsJsonArray("message");
        assertEquals(childId, bound.get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("小明", bound.get(0).getAsJsonObject().get("nickName").getAsString());
    }

    @Test
    public void exchangeGoodsWithPoints() throws Exception {
        // the seeded teacher (stubs/server/seed.json) has 100 points; the goods catalogue is seeded too
        Activity home = loginToHome("teacher_demo", "teach123");
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_me).performClick();
        idle();
        home.findViewById(R.id.rl_score_store).performClick();
        Activity store = next("ScoreStoreActivity");
        final RecyclerView goods = store.findViewById(R.id.mListView);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        itemView(goods, itemOf(goods, "保温杯")).findViewById(R.id.pcter_socre_store).performClick();
        Activity detail = next("ScoreGoodDetailActivity");
        detail.findViewById(R.id.change_goods).performClick();
        final Activity confirm = next("ScoreChangeGoodsActivity");
        waitFor(() -> confirm.findViewById(R.id.no_address).isShown());
        confirm.findViewById(R.id.no_address).performClick();
        final Activity address = next("ScoreStoreAddressActivity");
        ((EditText) address.findViewById(R.id.address_name)).setText("张三");
        ((EditText) address.findViewById(R.id.address_phone)).setText("13912345678");
        ((EditText) address.findViewById(R.id.address_area)).setText("江苏 南京");
        ((EditText) address.findViewById(R.id.address_detail)).setText("中山路1号");
        address.findViewById(R.id.save).performClick();
        waitFor(() -> address.isFinishing());
        comeBack(confirm);
        waitFor(() -> confirm.findViewById(R.id.have_address).isShown());
        confirm.findViewById(R.id.sum_add).performClick(); // 2 x 20 points
        confirm.findViewById(R.id.submit_order).performClick();
        Activity done = waitForActivity("ScoreOrderFinishActivity");
        assertEquals("40  分", ((TextView) done.findViewById(R.id.score)).getText().toString());
        assertEquals(60, UserUtils.getOwnScoreValue());
        home.findViewById(R.id.ll_score).performClick();
        Activity history = next("ScoreDetailActivity");
        final RecyclerView records = history.findViewById(R.id.rv);
        waitFor(() -> records.getAdapter().getItemCount() > 0);
        itemOf(records, "兑换商品：保温杯");
    }

    @Test
    public void feedbackIsListedAfterSubmitting() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = meTab(phone);
        home.findViewById(R.id.rl_feedback).performClick();
        Activity service = next("CustomerServiceActy");
        service.findViewById(R.id.tv_feedback).performClick();
        final Activity list = next("FeedbackActivity");
        shadowOf(list).clickMenuItem(R.id.create);
        final Activity add = next("AddFeedbackActivity");
        ((EditText) add.findViewById(R.id.et_feedback_content)).setText("希望增加夜间模式");
        shadowOf(add).clickMenuItem(R.id.publish);
        waitFor(() -> add.isFinishing() && ((RecyclerView) list.findViewById(R.id.mListView)).getAdapter().getItemCount() == 1);

        final RecyclerView kinds = service.findViewById(R.id.rv_questionslist);
        itemView(kinds, 0).performClick(); // 账号及登录问题
        Activity questions = next("QuestionListActy");
        final RecyclerView faq = questions.findViewById(R.id.rv_questionlist);
        waitFor(() -> faq.getAdapter().getItemCount() > 0);
        itemView(faq, itemOf(faq, "忘记密码怎么办？")).performClick();
        Activity answer = next("AnswerActy");
        assertEquals("在登录页点“忘记密码”，用手机验证码重设。", ((TextView) answer.findViewById(R.id.tv_anwser)).getText().toString());
    }

    @Test
    public void shareTheAppWithoutWechatInstalled() throws Exception {
        String phone = newPhone();
        register(phone);
        FragmentActivity home = (FragmentActivity) meTab(phone);
        home.findViewById(R.id.rl_share).performClick();
        idle();
        DialogFragment share = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("shareApp");
        RecyclerView targets = share.getView().findViewById(R.id.recyclerView);
        assertEquals(2, targets.getAdapter().getItemCount());
        itemView(targets, 1).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void scannedTextAndOwnQrCode() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().dealQrResult(home, new Intent().putExtra("result_type", 1).putExtra("result_string", "课堂口令 42"));
        Activity content = next("QrContentActivity");
        assertEquals("课堂口令 42", ((TextView) content.findViewById(R.id.tv_qr_content)).getText().toString());
        String myQr = s.call("http://appapi.example/api/community/getMyQRCode", null).get("message").getAsString();
        RouterUtils.getInstance().dealQrResult(home, new Intent().putExtra("result_type", 1).putExtra("result_string", myQr));
        waitFor(() -> "无法识别自己的二维码".equals(ShadowToast.getTextOfLatestToast()));
    }
}
