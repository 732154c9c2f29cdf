package com.fenvofen.mall.older.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.GoodsTypeEntity;
import com.fenvofen.mall.ebussness.ui.MallMainActy;
import com.fenvofen.mall.homework.ScreensTestBase;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.view.activity.CategoryListActiy;
import com.fenvofen.mall.view.activity.EBusniessDetailAct;
import com.fenvofen.mall.view.activity.EbusssSearchActy;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import stubserver.Store;

/** The older e-shop, goods detail opened by its intent as the goods list does; add to cart, order, Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OlderEShopTest extends ScreensTestBase {

    @Test
    public void browseAddToCartAndOrderStaysUnpaid() throws Exception {
        String phone = newPhone();
        Session buyer = register(phone);
        Store store = TestServer.start().store();
        String goodsId = "g" + System.nanoTime();
        store.table("mallGoods").insert(new JsonParser().parse("{goodsId:'" + goodsId + "',goodsName:'铅笔',price:250,goodsCategory:'c" + goodsId + "',"
                + "kindDTOList:[{kindId:'k1',kindName:'颜色',specList:[{id:'s1',name:'红'}]}]}").getAsJsonObject());

        Activity home = loginToHome(phone);
        // the shop, with no category yet, says so under its banner; a category's page lists its goods
        Activity shop = start(new Intent(home, MallMainActy.class));
        waitFor(() -> ((ViewGroup) shop.findViewById(R.id.head_show_viewpager)).getChildCount() > 0);
        shown(shop, R.id.progressLayout, "暂无数据");
        GoodsTypeEntity type = new GoodsTypeEntity();
        type.id = "c" + goodsId;
        type.name = "文具";
        Activity category = start(new Intent(home, CategoryListActiy.class).putExtra(CategoryListActiy.GOODTYPE, type));
        ViewGroup grid = category.findViewById(R.id.goods_gridlist);
        View goods = shown(category, R.id.goods_gridlist, "铅笔");
        while (goods.getParent() != grid) goods = (View) goods.getParent();
        assertTrue(goods.getTop() >= grid.getChildAt(0).getBottom());
        Activity detail = start(new Intent(home, EBusniessDetailAct.class).putExtra("goodsid", goodsId));
        final TextView name = detail.findViewById(R.id.tv_goodsName);
        waitForText(name, "铅笔");

        detail.findViewById(R.id.tv_addToCart).performClick();
        Activity login = waitForActivity("account.user.LoginActivity");
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> new DBSharedPreferences(detail).isLogin());
        detail.findViewById(R.id.tv_addToCart).performClick();
        // the kinds list picks its first kind when its rows are drawn; the login screen's progress dialog may come later
        waitFor(() -> kindsDialog() != null);
        AlertDialog dialog = kindsDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> store.table("mallCars").where(c -> buyer.userId().equals(Store.str(c, "userId"))).size() == 1);

        // the cart: its row (laid out as a row), 结算 and 返回 with their words; the row ticked, 结算 opens the order, whose "?"
        // opens the points intro
        detail.findViewById(R.id.cart).performClick();
        Activity cart = waitForActivity("view.activity.EBusinessCartAct");
        View row = shown(cart, R.id.mListView, "铅笔");
        View settle = shown(cart, R.id.bottom_bar, "结算");
        shown(cart, R.id.bottom_bar, "返回");
        while (row.getParent() != cart.findViewById(R.id.mListView)) row = (View) row.getParent();
        int[] box = new int[2], plus = new int[2];
        row.findViewById(R.id.checkbox).getLocationInWindow(box);
        shown(cart, R.id.mListView, "+").getLocationInWindow(plus);
        assertTrue(plus[0] > box[0] + row.findViewById(R.id.checkbox).getWidth()); // the row's + beside its tick, not under it
        // − at 1 stays 1; + sends a change of 1: the cart opened again reads 2, and − there stores 1
        row.findViewById(R.id.bt_sub).performClick();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        row.findViewById(R.id.bt_plus).performClick();
        waitFor(() -> store.table("mallCars").first(c -> buyer.userId().equals(Store.str(c, "userId"))).get("count").getAsInt() == 2);
        detail.findViewById(R.id.cart).performClick();
        Activity again = waitForActivity("view.activity.EBusinessCartAct");
        View count = shown(again, R.id.mListView, "铅笔");
        while (count.getParent() != again.findViewById(R.id.mListView)) count = (View) count.getParent();
        assertEquals("2", ((TextView) count.findViewById(R.id.tv_count)).getText().toString());
        count.findViewById(R.id.bt_sub).performClick();
        waitFor(() -> store.table("mallCars").first(c -> buyer.userId().equals(Store.str(c, "userId"))).get("count").getAsInt() == 1);
        row.findViewById(R.id.checkbox).performClick();
        settle.performClick();
        Activity sure = waitForActivity("view.activity.EBusinessMakeSureOrder");
        sure.findViewById(R.id.iv_desc_exprence).performClick();
        shown(waitForActivity("view.activity.IntroInfoActy"), android.R.id.content, sure.getString(R.string.eshop_exprence_intro));

        String addressId = Store.str(store.table("mallAddress").insert(new JsonParser().parse("{userId:'" + buyer.userId()
                + "',userName:'张三',address:'1号',telephone:'" + phone + "',province:'省',city:'市',district:'区',isDefault:'1'}")
                .getAsJsonObject()), "id");
        JsonObject made = buyer.call("http://appapi.example/api/mall/order/mobile/create.do?addressId=" + addressId
                + "&usedExp=0&voucherId=&message=", new FormBody.Builder().build());
        JsonObject order = store.table("mallOrders").get(made.get("message").getAsString());
        assertEquals(1, order.get("state").getAsInt());
        assertEquals(250, order.get("totalPrice").getAsInt());
    }

    /** A goods tapped in its category's grid opens that goods; a quantity too long for a number is held at 100, no crash. */
    @Test
    public void tapGoodsAndTooLongQuantity_startingWithoutLogin() throws Exception {
        forgetOlderLogin();
        try {
            tapGoodsAndTooLongQuantity();
        } finally {
            forgetOlderLogin();
        }
    }

    /** The goods search: an empty box asks for a word and sends nothing; a found goods' picture is no wider than its column. */
    @Test
    public void searchNeedsAWordAndItsGoodsFitTheirColumns() throws Exception {
        String name = "尺子" + System.nanoTime();
        TestServer.start().store().table("mallGoods").insert(new JsonParser().parse("{goodsId:'g" + System.nanoTime() + "',goodsName:'" + name + "',price:300}").getAsJsonObject());
        Activity search = start(new Intent(RuntimeEnvironment.getApplication(), EbusssSearchActy.class));
        GridView grid = search.findViewById(R.id.goods_gridlist);
        search.findViewById(R.id.tv_search).performClick();
        assertEquals(search.getString(R.string.search_emtykey), ShadowToast.getTextOfLatestToast());
        assertTrue(grid.isShown()); // no search went out: the list was not swapped for the loading view
        idle(); // the next tap is taken once the frame has passed
        ((TextView) search.findViewById(R.id.et_searchName)).setText(name);
        search.findViewById(R.id.tv_search).performClick();
        shown(search, R.id.goods_gridlist, name);
        DisplayMetrics screen = search.getResources().getDisplayMetrics(); // laid out at the screen's own width
        View root = search.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        View goods = withText(grid, name);
        while (goods.getParent() != grid) goods = (View) goods.getParent();
        int picture = goods.findViewById(R.id.iv_goodspic).getWidth();
        assertTrue(picture + " > " + grid.getColumnWidth(), picture > 0 && picture <= grid.getColumnWidth());
    }

    /** A count change in the cart that the server refuses (the goods was taken out of the cart meanwhile) is undone on the row. */
    @Test
    public void refusedCountChangeIsUndoneInTheCart() throws Exception {
        forgetOlderLogin(); // the older login is kept in a static: log in here, and leave no login to the next test
        try {
            String phone = newPhone();
            Session buyer = register(phone);
            Store store = TestServer.start().store();
            String goodsId = "g" + System.nanoTime();
            store.table("mallGoods").insert(new JsonParser().parse("{goodsId:'" + goodsId + "',goodsName:'圆规',price:300}").getAsJsonObject());
            JsonObject car = new JsonParser().parse("{userId:'" + buyer.userId() + "',goodsId:'" + goodsId + "',kind:'',count:1}").getAsJsonObject();
            String carId = store.table("mallCars").insert(car).get("id").getAsString();
            car.addProperty("ebcId", carId);
            Activity login = start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.account.user.LoginActivity.class));
            ((TextView) login.findViewById(R.id.username)).setText(phone);
            ((TextView) login.findViewById(R.id.password)).setText(PWD);
            login.findViewById(R.id.fl_login).performClick();
            waitFor(() -> new DBSharedPreferences(login).isLogin());

            Activity cart = start(new Intent(RuntimeEnvironment.getApplication(), com.fenvofen.mall.view.activity.EBusinessCartAct.class));
            View row = shown(cart, R.id.mListView, "圆规");
            while (row.getParent() != cart.findViewById(R.id.mListView)) row = (View) row.getParent();
            store.table("mallCars").remove(carId);
            row.findViewById(R.id.bt_plus).performClick();
            final android.widget.ListView list = cart.findViewById(R.id.mListView);
            final com.fenvofen.mall.ebussness.model.entity.ECartsEntity item =
                    (com.fenvofen.mall.ebussness.model.entity.ECartsEntity) list.getItemAtPosition(list.getHeaderViewsCount());
            assertEquals(2, item.count);
            waitFor(() -> item.count == 1);
        } finally {
            forgetOlderLogin();
        }
    }

    /** AccountCore keeps the first context it is given (an older test's) in a static: the next test starts without it. */
    private static void forgetOlderLogin() throws Exception {
        java.lang.reflect.Field f = AccountCore.class.getDeclaredField("mAccountCore");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void tapGoodsAndTooLongQuantity() throws Exception {
        String phone = newPhone();
        Session buyer = register(phone);
        Store store = TestServer.start().store();
        String goodsId = "g" + System.nanoTime();
        store.table("mallGoods").insert(new JsonParser().parse("{goodsId:'" + goodsId + "',goodsName:'橡皮',price:100,goodsCategory:'c" + goodsId + "',"
                + "kindDTOList:[{kindId:'k1',kindName:'颜色',specList:[{id:'s1',name:'白'}]}]}").getAsJsonObject());
        Activity home = loginToHome(phone);
        GoodsTypeEntity type = new GoodsTypeEntity();
        type.id = "c" + goodsId;
        type.name = "文具";
        Activity category = start(new Intent(home, CategoryListActiy.class).putExtra(CategoryListActiy.GOODTYPE, type));
        GridView grid = category.findViewById(R.id.goods_gridlist);
        View goods = shown(category, R.id.goods_gridlist, "橡皮");
        while (goods.getParent() != grid) goods = (View) goods.getParent();
        grid.performItemClick(goods, grid.getPositionForView(goods), 0);
        Activity detail = waitForActivity("view.activity.EBusniessDetailAct");
        waitForText((TextView) detail.findViewById(R.id.tv_goodsName), "橡皮");

        detail.findViewById(R.id.tv_addToCart).performClick();
        Activity login = waitForActivity("account.user.LoginActivity");
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fl_login).performClick();
        waitFor(() -> new DBSharedPreferences(detail).isLogin());
        detail.findViewById(R.id.tv_addToCart).performClick();
        waitFor(() -> kindsDialog() != null);
        AlertDialog dialog = kindsDialog();
        ((TextView) dialog.findViewById(R.id.et_count)).setText("12345678901");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> store.table("mallCars").where(c -> buyer.userId().equals(Store.str(c, "userId"))).size() == 1);
        assertEquals(100, store.table("mallCars").first(c -> buyer.userId().equals(Store.str(c, "userId"))).get("count").getAsInt());
    }

    /** Waits until the view under id shows text, laid out with a size on the screen; returns the text's view. */
    private static View shown(final Activity a, final int id, final String text) {
        final View[] found = new View[1];
        waitFor(() -> {
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            found[0] = withText(a.findViewById(id), text);
            int[] at = new int[2];
            if (found[0] != null) found[0].getLocationInWindow(at);
            return found[0] != null && found[0].isShown() && found[0].getWidth() > 0 && found[0].getHeight() > 0 && at[1] < 1280;
        });
        return found[0];
    }

    private static AlertDialog kindsDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.view.ViewGroup kinds = d.findViewById(R.id.lv_listView);
            if (d.isShowing() && kinds != null && kinds.getChildCount() > 0) return (AlertDialog) d;
        }
        return null;
    }
}
