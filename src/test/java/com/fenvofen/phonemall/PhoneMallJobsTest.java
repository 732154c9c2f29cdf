package com.fenvofen.phonemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.appstore.ShopTestBase;
import com.fenvofen.phonemall.ui.ConfirmOrderActy;
import com.fenvofen.service.RouterUtils;
import com.google.gson.JsonObject;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/** The phone shop from the personal center's customer service (phonemall://mall, phonemall://exchange). */
@RunWith(RobolectricTestRunner.class)
public class PhoneMallJobsTest extends ShopTestBase {

    @Test
    public void orderTwoPhonesWithAnAddress_alipayUnpaidLeavesTheOrderUnpaid() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().intentPhoneMallHomeActivity(home, null);
        Activity list = next("GoodsListActy");
        final RecyclerView goods = list.findViewById(R.id.rv_goodslist);
        waitFor(() -> itemOf(goods, "学生机") >= 0); // the phones are seeded
        itemView(goods, itemOf(goods, "学生机")).performClick();
        Activity info = next("GoodsInfoActy");
        waitForText((TextView) info.findViewById(R.id.tv_price), "899");
        info.findViewById(R.id.btn_buy).performClick();
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.sum_add)); // −, the count and + lie on the sheet
        assertEquals("2", ((TextView) sheet.findViewById(R.id.goods_sum)).getText().toString());
        sheet.findViewById(R.id.btn_next).performClick();
        final Activity confirm = waitForActivity("ConfirmOrderActy");
        waitFor(() -> confirm.findViewById(R.id.no_address).isShown());
        confirm.findViewById(R.id.no_address).performClick();
        idle();
        Intent editIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        final Activity edit = start(editIntent);
        ((EditText) edit.findViewById(R.id.address_name)).setText("王芳");
        ((EditText) edit.findViewById(R.id.address_phone)).setText("13900001111");
        ((EditText) edit.findViewById(R.id.address_area)).setText("浙江 杭州");
        ((EditText) edit.findViewById(R.id.address_detail)).setText("文一路 1 号");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> edit.isFinishing());
        shadowOf(confirm).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitForText((TextView) confirm.findViewById(R.id.address_name), "王芳");
        assertEquals("2 件商品, 共 1798.0元", ((TextView) confirm.findViewById(R.id.tv_totaldes)).getText().toString());

        confirm.findViewById(R.id.submit_order).performClick(); // Alipay by default; the stand-in answers unpaid
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject orders = s.call("http://appapi.example/api/orders/getMonetaryPersonalOrderList.do", null).getAsJsonObject("message");
        assertEquals(1, orders.get("count").getAsInt());
        assertEquals(2, orders.getAsJsonArray("list").get(0).getAsJsonObject().get("goodNum").getAsInt());
        assertTrue(s.call("http://appapi.example/api/orders/booleanParentIntegral", null).get("message").getAsBoolean()); // nothing paid
    }

    @Test
    public void askForAnExchange() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        Activity home = loginToHome(phone);
        RouterUtils.getInstance().intentPhoneExchangeActivity(home, null);
        Activity ex = next("ExchangeActy");
        waitForText((TextView) ex.findViewById(R.id.tv_phonetype), "学生机");
        String[][] fields = {{"edt_desquestion", "屏幕碎了"}, {"edt_childname", "小明"}, {"edt_childschool", "实验小学"},
                {"edt_childgrade", "三年级二班"}, {"edt_phone", "13900001111"}, {"edt_address", "杭州文一路 1 号"}};
        for (String[] f : fields) {
            ((EditText) ex.findViewById(ex.getResources().getIdentifier(f[0], "id", ex.getPackageName()))).setText(f[1]);
        }
        ex.findViewById(R.id.tv_save_btn).performClick();
        waitForActivity("ResultActy");
        JsonObject rows = s.call("http://appapi.example/api/mobileReturn/getMobileReturn.do", null).getAsJsonObject("message");
        JsonObject row = rows.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(3, row.get("serviceVersion").getAsInt()); // 换货
        assertEquals("屏幕碎了", row.get("problem").getAsString());
    }

    @Test
    public void addressNeedsAMobileNumberAndPayNeedsAnAddress() throws Exception {
        Session s = register(newPhone());
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json");
        assertEquals("手机号码格式不正确", s.call("http://appapi.example/api/address/saveMonetaryAddr.do",
                okhttp3.RequestBody.create(json, "{name:'王芳',telphone:'123',area:'杭州',detail:'1 号'}")).get("message").getAsString());
        String goodId = s.call("http://appapi.example/api/goods/getMonetaryGoodsList.do", null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        String orderId = s.call("http://appapi.example/api/orders/saveOrder.do",
                okhttp3.RequestBody.create(json, "{goodId:'" + goodId + "',goodNum:1,orderId:''}")).get("message").getAsString();
        assertEquals("请填写地址", s.call("http://appapi.example/api/orders/aliPayBuyGoods.do?orderId=" + orderId, null).get("message").getAsString());
    }

    @Test
    public void aFailedCountChangeIsNotCountedInTheNext() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        Activity home = loginToHome(phone);
        String orderId = newOrder(s);
        final Activity confirm = start(new Intent(home, ConfirmOrderActy.class).putExtra("orderId", orderId));
        waitForText((TextView) confirm.findViewById(R.id.tv_totaldes), "1 件商品");
        final AtomicBoolean offline = new AtomicBoolean(true); // the network drops for the first save and its retries
        EasyHttp.getInstance().addInterceptor(chain -> {
            if (chain.request().url().toString().contains("saveOrder") && offline.get()) throw new IOException("offline");
            return chain.proceed(chain.request());
        });
        confirm.findViewById(R.id.sum_add).performClick();
        waitFor(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) confirm.findViewById(R.id.goods_sum)).getText().toString());
        offline.set(false);
        confirm.findViewById(R.id.sum_add).performClick(); // the network is back
        waitFor(() -> !((TextView) confirm.findViewById(R.id.tv_totaldes)).getText().toString().startsWith("1 "));
        assertEquals("2", ((TextView) confirm.findViewById(R.id.goods_sum)).getText().toString());
        JsonObject order = s.call("http://appapi.example/api/orders/getMonetaryPersonalOrderDetail.do?orderId=" + orderId, null).getAsJsonObject("message");
        assertEquals(2, order.get("goodNum").getAsInt());
    }

    @Test
    public void editingTheOrdersAddressShowsThatAddress() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        Activity home = loginToHome(phone);
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json");
        s.call("http://appapi.example/api/address/saveMonetaryAddr.do",
                okhttp3.RequestBody.create(json, "{name:'王芳',telphone:'13900001111',area:'浙江 杭州',detail:'文一路 1 号'}"));
        String orderId = newOrder(s);
        final Activity confirm = start(new Intent(home, ConfirmOrderActy.class).putExtra("orderId", orderId));
        waitForText((TextView) confirm.findViewById(R.id.address_name), "王芳"); // the order now ships to it
        s.call("http://appapi.example/api/address/saveMonetaryAddr.do", // a later address, last in the list
                okhttp3.RequestBody.create(json, "{name:'李雷',telphone:'13900002222',area:'江苏 南京',detail:'中山路 2 号'}"));
        confirm.findViewById(R.id.have_address).performClick();
        idle();
        final Activity edit = start(shadowOf(confirm).getNextStartedActivityForResult().intent);
        waitFor(() -> ((EditText) edit.findViewById(R.id.address_name)).getText().length() > 0);
        assertEquals("王芳", ((EditText) edit.findViewById(R.id.address_name)).getText().toString());
        assertEquals("文一路 1 号", ((EditText) edit.findViewById(R.id.address_detail)).getText().toString());
    }

    /** An order of one of the first seeded phone, as the goods screen's buy sheet saves it; returns its id. */
    private static String newOrder(Session s) throws Exception {
        String goodId = s.call("http://appapi.example/api/goods/getMonetaryGoodsList.do", null).getAsJsonObject("message")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        return s.call("http://appapi.example/api/orders/saveOrder.do", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{goodId:'" + goodId + "',goodNum:1,orderId:''}")).get("message").getAsString();
    }
}
