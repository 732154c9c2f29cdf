package com.fenvofen.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.appstore.ShopTestBase;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.service.RouterUtils;
import com.google.gson.JsonArray;
import com.tencent.mm.opensdk.openapi.WeChatPayAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Live classes from the logged-in home (live://home) against the stand-in; courses come from its seed. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassJobsTest extends ShopTestBase {
    private static final String API = "http://appapi.example/api/";

    /** Registers a child and binds it to the parent; returns the child's id. */
    private static String child(Session parent) throws Exception {
        String son = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + son + "&nickName=xiaoming&relation=1", null);
        return son;
    }

    private Activity liveHome(String phone) {
        RouterUtils.getInstance().intentLiveHomeActivity(loginToHome(phone), null);
        return next("LiveSecondActivityMainActivity");
    }

    /** The laid-out row of that list showing that text (waits for it). */
    private static View row(Activity a, int list, String text) {
        final View[] found = new View[1];
        waitFor(() -> {
            RecyclerView rv = (RecyclerView) a.findViewById(list);
            if (rv == null) return false;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), text)) found[0] = rv.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The notice over a child's course reads as one sentence with the child and where to watch it; 知道了 closes it. */
    private static void notice(String where) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("该课程为孩子\"xiaoming\"的课程，请孩子在" + where + "知道了", words((View) d.findViewById(R.id.yes).getParent()));
        d.findViewById(R.id.yes).performClick();
        idle();
        assertTrue(!d.isShowing());
    }

    private static String words(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += words(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** Live home: course row, detail "去开通", purchase screen for the child (all lessons for sale), then the pay screen. */
    private Activity payScreen(Activity live, String course, String teacher, String hint) throws Exception {
        row(live, R.id.recyclerview, course).performClick();
        Activity detail = next("NewCourseDetailActivity");
        waitForText((TextView) detail.findViewById(R.id.tv_buy), "去开通");
        detail.findViewById(R.id.tv_buy).performClick();
        Activity buy = next("NewPurchaseCourseActivity");
        waitForText((TextView) buy.findViewById(R.id.tv_teacher), teacher);
        waitForText((TextView) buy.findViewById(R.id.tv_hint), hint);
        closeChildChooser();
        View lesson = row(buy, R.id.rv_detail, "第1课"); // check, lesson, date, teacher and state in one row
        View check = lesson.findViewById(R.id.cb_choose), state = lesson.findViewById(R.id.tv_state);
        assertTrue(state.getLeft() > check.getRight() && state.getTop() < check.getBottom());
        buy.findViewById(R.id.tv_buy).performClick();
        return next("PayActivity");
    }

    /** Taps the entry of the bottom menu (BottomMenuFragment) the screen shows. */
    private static void menu(Activity a, String text) {
        idle();
        ViewGroup root = (ViewGroup) ((DialogFragment) a.getFragmentManager().findFragmentByTag("BottomMenuFragment")).getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (((TextView) root.getChildAt(i)).getText().toString().startsWith(text)) root.getChildAt(i).performClick();
        }
        idle();
    }

    /**
     * The purchase screen offers the bound children once they came and loads the sessions again, clearing the list it
     * hands on (parcelled on a device, shared here): keep the child and let that answer come before buying.
     */
    private static void closeChildChooser() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.no) != null);
        View check = ShadowDialog.getLatestDialog().findViewById(R.id.check); // the child's check sits beside the name
        waitFor(() -> check.getWidth() > 0);
        assertTrue(check.getWidth() * 4 < ((View) check.getParent()).getWidth());
        assertEquals("确定取消", "" + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).getText()
                + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.no)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        for (int i = 0; i < 10; i++) { // the sessions' second answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Session states of a course for a child, as the purchase screen gets them (1 for sale, 2 bought, 0 over). */
    private static String states(Session s, String course, String son) throws Exception {
        JsonArray list = s.call(API + "excellentCourses/getChildCoursesDesc.do?id=" + course + "&sonId=" + son, null)
                .getAsJsonObject("message").getAsJsonArray("list");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.size(); i++) b.append(list.get(i).getAsJsonObject().get("status").getAsInt());
        return b.toString();
    }

    @Test
    public void courseDetail_liveRoom_replays() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        String son = child(parent);
        parent.call(API + "excellentCourses/buyChildClassList.do?id=lc1&sonId=" + son + "&classIds=ls1", null); // the free lesson
        Activity live = liveHome(phone);
        // the tabs say what they open; the content takes the screen's height
        assertEquals("课程课表回放", "" + ((TextView) live.findViewById(R.id.tv_course)).getText()
                + ((TextView) live.findViewById(R.id.tv_time_table)).getText() + ((TextView) live.findViewById(R.id.tv_replay)).getText());
        final View content = live.findViewById(R.id.content);
        waitFor(() -> content.getHeight() > 0);
        assertTrue(content.getHeight() > live.getWindow().getDecorView().getHeight() / 2);
        row(live, R.id.recyclerview, "初一数学同步提高").performClick();
        Activity detail = next("NewCourseDetailActivity");
        waitForText((TextView) detail.findViewById(R.id.tv_buy), "正在直播，去上课");
        notice("\"示例应用\"上观看课程"); // the parent's notice over the child's course
        final RecyclerView schedule = (RecyclerView) detail.findViewById(R.id.rv_detail);
        waitFor(() -> schedule.getAdapter().getItemCount() == 2);
        assertEquals("整式", ((ScheduleBean.ListBean) ((BaseQuickAdapter) schedule.getAdapter()).getItem(1)).getContent());
        waitFor(() -> schedule.getChildCount() > 0 && shows(schedule.getChildAt(0), "有理数")); // the pager below the tabs shows the lessons
        detail.findViewById(R.id.tv_buy).performClick(); // gotoClass, then the CC live login
        Activity room = waitForActivity("ccLive.PcLivePlayActivity");
        // the four tabs stand in their group with words, and the page below them keeps a height on the screen
        final RadioGroup tabs = (RadioGroup) room.findViewById(R.id.rg_infos_tag);
        final View page = room.findViewById(R.id.live_portrait_container_viewpager);
        waitFor(() -> tabs.getWidth() > 0);
        StringBuilder words = new StringBuilder();
        for (int id : new int[]{R.id.live_portrait_info_document, R.id.live_portrait_info_chat, R.id.live_portrait_info_qa, R.id.live_portrait_info_intro}) {
            RadioButton tab = (RadioButton) room.findViewById(id);
            assertTrue(tab.getParent() == tabs && tab.getWidth() > 0 && tab.getHeight() > 0);
            words.append(tab.getText());
        }
        assertEquals("文档聊天问答简介", words.toString());
        assertTrue(page.getHeight() > 0); // at the test screen (320x470dp): all above it fits
        room.findViewById(R.id.live_portrait_info_chat).performClick();
        idle();
        assertEquals(R.id.live_portrait_info_chat, tabs.getCheckedRadioButtonId());

        live.findViewById(R.id.ll_replay).performClick();
        waitFor(() -> live.findViewById(R.id.rv_detail) != null && live.findViewById(R.id.rv_detail).getHeight() > content.getHeight() * 3 / 4);
        row(live, R.id.rv_detail, "小学英语自然拼读").performClick();
        Activity ended = next("EndCourseDetailActivity");
        notice("\"家校美终端\"上观看回放");
        row(ended, R.id.rv_detail, "字母与发音").findViewById(R.id.tv_statue).performClick(); // 看回放
        Activity replays = next("ReplayListActivity");
        View replay = row(replays, R.id.recyclerView, "陈老师").findViewById(R.id.rl_replay); // the row starts its replay
        assertTrue(replay.getHeight() > 0);
        replay.performClick();
        Activity play = waitForActivity("ccLive.ReplayActivity");
        RadioButton qa = (RadioButton) play.findViewById(R.id.live_portrait_info_qa); // the replay's tabs stand in their group with words
        assertTrue(qa.getParent() == play.findViewById(R.id.rg_infos_tag) && "问答".contentEquals(qa.getText()));
    }

    /** The dialog shown (waits for it) whose content holds that view. */
    private static Dialog dialogWith(int id) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null && found[0].findViewById(id).getWidth() > 0;
        });
        return found[0];
    }

    /** A lesson the child bought is live: the live home asks in words whether to enter the class, and 进入课堂 enters it. */
    @Test
    public void liveHomeOffersTheChildsLiveLesson() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        String son = child(parent);
        parent.call(API + "excellentCourses/buyChildClassList.do?id=lc1&sonId=" + son + "&classIds=ls1", null); // ls1 is live
        liveHome(phone);
        Dialog d = dialogWith(R.id.dialog_go);
        View go = d.findViewById(R.id.dialog_go), cancel = d.findViewById(R.id.dialog_cancel);
        assertEquals("孩子的课程正在直播，是否进入课堂？取消进入课堂", words((View) ((View) go.getParent()).getParent()));
        assertTrue(cancel.getHeight() > 0 && go.getHeight() > 0 && cancel.getRight() <= go.getLeft());
        go.performClick(); // gotoClass, then the CC live login
        idle();
        assertTrue(!d.isShowing());
        waitForActivity("ccLive.PcLivePlayActivity");
    }

    /** The notice over the child's course with an 11-character name: the name wraps, every fixed word shows whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words are measured as drawn (LEGACY gives each character 1 px)
    public void noticeKeepsItsWordsWithALongName() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        String son = register(newPhone()).userId();
        parent.call(API + "bind/saveNewVersionEntry.do?userId=" + son + "&nickName=司马相如家的小朋友阿杰&relation=1", null);
        parent.call(API + "excellentCourses/buyChildClassList.do?id=lc1&sonId=" + son + "&classIds=ls1", null);
        Activity live = liveHome(phone);
        waitForText((TextView) live.findViewById(R.id.choose_child), "司马相如家的小朋友阿杰");
        row(live, R.id.recyclerview, "初一数学同步提高").performClick();
        next("NewCourseDetailActivity");
        Dialog d = dialogWith(R.id.yes);
        ViewGroup first = (ViewGroup) d.findViewById(R.id.child).getParent();
        assertEquals("该课程为孩子\"司马相如家的小朋友阿杰\"的课程，", words(first));
        TextView name = (TextView) d.findViewById(R.id.child), after = (TextView) first.getChildAt(2); // 的课程， stands on the name's last line
        int last = name.getLayout().getLineCount() - 1;
        assertTrue(Math.abs(name.getTop() + name.getLayout().getLineBaseline(last) - after.getTop() - after.getBaseline()) <= 1);
        for (ViewGroup line : new ViewGroup[]{first, (ViewGroup) d.findViewById(R.id.phote).getParent()}) {
            for (int i = 0; i < line.getChildCount(); i++) {
                TextView t = (TextView) line.getChildAt(i);
                assertTrue(t.getRight() <= line.getWidth() && t.getHeight() >= t.getLayout().getHeight()); // inside the dialog, no line cut
                if (t.getId() != R.id.child) { // a fixed piece: on one line, as wide as its words
                    assertEquals(t.getText().toString(), 1, t.getLayout().getLineCount());
                    assertTrue(t.getText().toString(), t.getWidth() >= Math.ceil(Layout.getDesiredWidth(t.getText(), t.getPaint())));
                }
            }
        }
    }

    @Test
    public void buyForAChild_unpaidStaysUnbought_freeLessonByBalance_refund() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        String son = child(parent);
        String free = backOffice("livecourses", "{title:'阅读写作提高',userName:'李老师',startTime:'2030-04-01 19:00',"
                + "endTime:'2030-04-30 20:00',newPrice:20,courseType:1,type:1,isEnd:0}").get("id").getAsString();
        backOffice("liveschedules", "{courseId:'" + free + "',order:1,startTime:'2030-04-01 19:00',content:'古诗',classNewPrice:20,state:3}");
        backOffice("liveschedules", "{courseId:'" + free + "',order:2,startTime:'2030-04-08 19:00',content:'阅读（免费）',classNewPrice:0,state:1}");
        Activity live = liveHome(phone);

        // lc1: both lessons for sale (0 + 30); Alipay and WeChat answer unpaid
        Activity pay = payScreen(live, "初一数学同步提高", "王老师", "(共计4课时)");
        assertEquals("¥30.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.tv_buy).performClick();
        menu(pay, "支付宝");
        waitForToast("支付失败");
        pay.findViewById(R.id.tv_buy).performClick();
        menu(pay, "微信支付");
        waitForActivity("WXPayEntryActivity");
        waitForToast("支付结果：-2");
        assertEquals("11", states(parent, "lc1", son));

        // the free lesson goes through the balance path
        pay = payScreen(live, "阅读写作提高", "李老师", "(共计2课时)");
        pay.findViewById(R.id.tv_buy).performClick();
        Activity result = waitForActivity("PayResultActivity");
        assertEquals("开通成功", ((TextView) result.findViewById(R.id.tv_tab)).getText().toString());
        assertEquals("02", states(parent, free, son));

        // refund of the bought lesson from the course detail
        row(live, R.id.recyclerview, "阅读写作提高").performClick();
        Activity detail = next("NewCourseDetailActivity");
        detail.findViewById(R.id.tv_refoud).performClick();
        menu(detail, "退课");
        Activity refund = next("RefundActivity");
        waitForText((TextView) refund.findViewById(R.id.tv_price), "剩余 1 节课");
        refund.findViewById(R.id.tv_refund).performClick();
        result = waitForActivity("PayResultActivity");
        assertEquals("退款成功", ((TextView) result.findViewById(R.id.tv_tab)).getText().toString());
        assertEquals("01", states(parent, free, son));
    }

    @Test
    public void wallet_recharge_withdraw_authorisation_spending() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        child(parent);
        backOffice("liveaccounts", "{id:'" + parent.userId() + "',balance:50,accountName:''}"); // credited by the back office
        Activity home = loginToHome(phone);
        // no live-class screen links the wallet (only its own result screens do); it is declared, so opened directly
        Activity account = start(new Intent(home, AccountActivity.class));
        waitForText((TextView) account.findViewById(R.id.tv_total), "50");

        account.findViewById(R.id.rl_my_qr).performClick();
        Activity recharge = next("ReChargeActivity");
        assertEquals("返回充值", "" + ((TextView) recharge.findViewById(R.id.activity_back)).getText() + ((TextView) recharge.findViewById(R.id.tv_buy)).getText());
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("20");
        recharge.findViewById(R.id.tv_buy).performClick(); // Alipay answers unpaid
        waitForToast("支付失败");

        account.findViewById(R.id.rl_withdraw).performClick();
        Activity withdraw = next("WithDrawActivity");
        waitForText((TextView) withdraw.findViewById(R.id.tv_balance), "50");
        withdraw.findViewById(R.id.ll_account).performClick();
        Intent change = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        final Activity name = start(change);
        ((EditText) name.findViewById(R.id.ed_account)).setText("parent@example.com");
        name.findViewById(R.id.tv_sure).performClick();
        waitFor(name::isFinishing);
        shadowOf(withdraw).receiveResult(change, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("30");
        withdraw.findViewById(R.id.bt_withdraw).performClick();
        Activity result = waitForActivity("PayResultActivity");
        assertEquals("提现成功", ((TextView) result.findViewById(R.id.tv_tab)).getText().toString());
        assertEquals(20, parent.call(API + "excellentCourses/getMyAccount.do", null).get("message").getAsInt());

        account.findViewById(R.id.rl_autho).performClick();
        Activity auth = next("AuthorizateActivity");
        row(auth, R.id.rv, "xiaoming").findViewById(R.id.switch_authorize).performClick();
        waitForToast("设置成功");
        assertEquals(1, parent.call(API + "excellentCourses/getMyRoleToSon.do", null).getAsJsonArray("message")
                .get(0).getAsJsonObject().get("isCheck").getAsInt());

        RouterUtils.getInstance().intentLiveHomeActivity(home, null);
        waitForActivity("LiveSecondActivityMainActivity").findViewById(R.id.pay_history).performClick();
        row(next("CostListActivity"), R.id.rv_detail, "余额提现");
    }

    /** An amount too large for the screen's whole number is refused with a word, not a crash; the balance stays. */
    @Test
    public void withdrawOfAnOversizedAmountIsRefused() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        backOffice("liveaccounts", "{id:'" + parent.userId() + "',balance:50,accountName:'parent@example.com'}");
        Activity account = start(new Intent(loginToHome(phone), AccountActivity.class));
        account.findViewById(R.id.rl_withdraw).performClick();
        Activity withdraw = next("WithDrawActivity");
        waitForText((TextView) withdraw.findViewById(R.id.tv_balance), "50");
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("10000000000");
        withdraw.findViewById(R.id.bt_withdraw).performClick();
        waitForToast("请输入提现金额");
        assertEquals(50, parent.call(API + "excellentCourses/getMyAccount.do", null).get("message").getAsInt());
    }

    /** The first version's home (declared, not linked from the live program) lists the courses; its search finds one. */
    @Test
    public void firstVersionHomeListsTheCourses() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity first = start(new Intent(loginToHome(phone), MainActivity.class));
        row(first, R.id.recyclerview, "初一数学同步提高");
        assertTrue(first.findViewById(R.id.content).getHeight() > first.getWindow().getDecorView().getHeight() / 2); // the list, under a bar of words
        assertEquals("孩子课程交易记录全部课程", "" + ((TextView) first.findViewById(R.id.img_class)).getText()
                + ((TextView) first.findViewById(R.id.img_money)).getText() + ((TextView) first.findViewById(R.id.choose_lesson_tv)).getText());
        first.findViewById(R.id.img_search).performClick();
        Activity search = next("liveclass.SearchActivity");
        ((EditText) search.findViewById(R.id.et_search)).setText("数学");
        search.findViewById(R.id.tv_search).performClick();
        View found = row(search, R.id.rv_detail, "初一数学同步提高");
        assertEquals(true, found.findViewById(R.id.tv_title).getHeight() > 0);
        found.performClick();
        assertEquals("购买课程", ((TextView) next("liveclass.CourseDetailActivity").findViewById(R.id.tv_buy)).getText().toString());
    }

    /**
     * 全部课程 (AllCourseFragment): the sort controls read their words in two rows, the list stands in its refresh layout
     * under them and takes the height left; a pull on it reloads; 人气 sorts by popularity and shows its word chosen.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real draws end the spinner's animation, which then tells the refresh listener
    public void allCoursesPullToRefresh() throws Exception {
        String phone = newPhone();
        register(phone);
        ShadowView.setUseRealDrawTraversals(true);
        try {
            Activity first = start(new Intent(loginToHome(phone), MainActivity.class));
            final RecyclerView list = (RecyclerView) first.findViewById(R.id.recyclerview);
            final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getHeight() > 0);
            assertTrue(list.getParent() == first.findViewById(R.id.swipeRefreshLayout));
            String words = "";
            for (int id : new int[] {R.id.tv_intelligent_sorting, R.id.tv_new_subject, R.id.tv_popularity, R.id.tv_price, R.id.tv_time, R.id.tv_subject}) {
                words += words(first.findViewById(id)) + "|";
            }
            assertEquals("智能排序|全部学科|人气|价格|时间|全部学科|", words);
            View bar = (View) first.findViewById(R.id.tv_popularity).getParent(), page = (View) bar.getParent();
            assertEquals(top(bar) + bar.getHeight(), top(list)); // under the second row of sort controls
            assertEquals(top(page) + page.getHeight(), top(list) + list.getHeight()); // down to the foot: the height left
            assertTrue(list.getHeight() > list.getChildAt(0).getHeight()); // more than one course row
            backOffice("livecourses", "{title:'物理实验入门',userName:'赵老师',startTime:'2030-05-01 19:00',endTime:'2030-05-30 20:00',newPrice:10,courseType:1,type:1,isEnd:0}");
            int x = list.getWidth() / 2, y = top(list) + 20;
            View root = first.getWindow().getDecorView();
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, x, y + 400, 0));
            waitFor(() -> titles(list).contains("物理实验入门"));

            // 人气 (persionType) sorts by paid orders: 智能排序's 人气优先 asks for the most bought first, a tap on 人气 chooses it, the next asks for the fewest first
            backOffice("liveorders", "{courseId:'lc1',state:'paid',classIds:[]}");
            final Object shown = adapter.getData();
            first.findViewById(R.id.tv_intelligent_sorting).performClick();
            idle();
            ((NumberPicker) find(root, v -> v instanceof NumberPicker && v.isShown())).setValue(1);
            find(root, v -> v instanceof TextView && v.isShown() && "确定".equals(((TextView) v).getText().toString())).performClick();
            waitFor(() -> adapter.getData() != shown);
            View popularity = first.findViewById(R.id.tv_popularity);
            for (int i = 0; i < 2; i++) {
                final Object was = adapter.getData();
                tap(popularity);
                waitFor(() -> adapter.getData() != was);
            }
            assertTrue(titles(list).indexOf("物理实验入门") < titles(list).indexOf("初一数学同步提高"));
            TextView word = (TextView) popularity.findViewById(R.id.text);
            assertEquals(R.id.ll_custom, ((View) word.getParent()).getId()); // the chosen look (blue ll_custom) holds the white word
            assertEquals(Color.WHITE, word.getCurrentTextColor());
            // 价格 (priceType): a first tap asks for the lowest price first
            final Object byPopularity = adapter.getData();
            tap(first.findViewById(R.id.tv_price));
            waitFor(() -> adapter.getData() != byPopularity);
            List<CourseListBean.ListBean> byPrice = new ArrayList<>(adapter.getData());
            byPrice.sort((a, b) -> Float.compare(a.getNewPrice(), b.getNewPrice()));
            assertEquals(byPrice, adapter.getData());

            // 全部学科's 语文 (the seed's first subject), which no course teaches, shows the empty page (EmptyCallback2: 暂无记录)
            tap(first.findViewById(R.id.tv_new_subject));
            ((NumberPicker) find(root, v -> v instanceof NumberPicker && v.isShown())).setValue(1);
            find(root, v -> v instanceof TextView && v.isShown() && "确定".equals(((TextView) v).getText().toString())).performClick();
            assertEquals("语文", words(first.findViewById(R.id.tv_new_subject)));
            waitFor(() -> find(root, v -> v instanceof TextView && v.isShown() && "暂无记录".equals(((TextView) v).getText().toString())) != null);
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object c : ((BaseQuickAdapter) list.getAdapter()).getData()) out.add(((CourseListBean.ListBean) c).getTitle());
        return out;
    }

    /** The first view under v that passes the test. */
    private static View find(View v, Predicate<View> test) {
        if (test.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void pushAndLiveSetUp_weChatPayCallbacks() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        String son = child(parent);
        parent.call("http://appapi.example/api/address/saveMonetaryAddr.do", RequestBody.create(MediaType.parse("application/json"),
                "{name:'王芳',telphone:'13900001111',area:'杭州',detail:'文一路 1 号'}"));
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().initJpush(home);
        RouterUtils.getInstance().initCCLive(home);
        RouterUtils.getInstance().setAlisa(home, parent.userId(), 2);
        // WeChat's refresh broadcast reaches both AppRegister receivers
        List<ResolveInfo> receivers = home.getPackageManager().queryBroadcastReceivers(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), 0);
        assertEquals(2, receivers.size());
        WeChatPayAnswer.paid(true);
        try {
            // a course paid by WeChat: the callback opens live://result; the server, told nothing, keeps it unbought
            RouterUtils.getInstance().intentLiveHomeActivity(home, null);
            Activity pay = payScreen(next("LiveSecondActivityMainActivity"), "初一数学同步提高", "王老师", "(共计4课时)");
            pay.findViewById(R.id.tv_buy).performClick();
            menu(pay, "微信支付");
            waitForActivity("WXPayEntryActivity");
            Activity result = waitForActivity("PayResultActivity");
            assertEquals("开通成功", ((TextView) result.findViewById(R.id.tv_tab)).getText().toString());
            assertEquals("11", states(parent, "lc1", son));

            // a phone paid by WeChat: phonemall://payresult
            RouterUtils.getInstance().intentPhoneMallHomeActivity(home, null);
            row(next("GoodsListActy"), com.fenvofen.phonemall.R.id.rv_goodslist, "学生机").performClick();
            Activity info = next("GoodsInfoActy");
            waitForText((TextView) info.findViewById(com.fenvofen.phonemall.R.id.tv_price), "899");
            info.findViewById(com.fenvofen.phonemall.R.id.btn_buy).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(com.fenvofen.phonemall.R.id.btn_next).performClick();
            Activity confirm = waitForActivity("ConfirmOrderActy");
            waitForText((TextView) confirm.findViewById(com.fenvofen.phonemall.R.id.address_name), "王芳");
            confirm.findViewById(com.fenvofen.phonemall.R.id.rl_choosepay).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(com.fenvofen.phonemall.R.id.tv_wechat).performClick();
            waitForText((TextView) confirm.findViewById(com.fenvofen.phonemall.R.id.tv_payway), "微信支付");
            confirm.findViewById(com.fenvofen.phonemall.R.id.submit_order).performClick();
            waitForActivity("WXPayEntryActivity");
            waitForActivity("phonemall.ui.ResultActy");
        } finally {
            WeChatPayAnswer.paid(false);
        }
    }
}
