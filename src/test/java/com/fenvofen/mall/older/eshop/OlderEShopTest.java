package com.fenvofen.mall.older.eshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.view.activity.EBusniessDetailAct;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import stubserver.Store;

/** J79: the older e-shop, goods detail opened by its intent as the goods list does; add to cart, order, Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OlderEShopTest extends PCenterTestBase {

    @Test
    public void j79_browseAddToCartAndOrderStaysUnpaid() throws Exception {
        String phone = newPhone();
        Session buyer = register(phone);
        Store store = TestServer.start().store();
        String goodsId = "g" + System.nanoTime();
        store.table("mallGoods").insert(new JsonParser().parse("{goodsId:'" + goodsId + "',goodsName:'铅笔',price:250,"
                + "kindDTOList:[{kindId:'k1',kindName:'颜色',specList:[{id:'s1',name:'红'}]}]}").getAsJsonObject());

        Activity home = loginToHome(phone);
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

        String addressId = Store.str(store.table("mallAddress").insert(new JsonParser().parse("{userId:'" + buyer.userId()
                + "',userName:'张三',address:'1号',telephone:'" + phone + "',province:'省',city:'市',district:'区',isDefault:'1'}")
                .getAsJsonObject()), "id");
        JsonObject made = buyer.call("http://appapi.example/api/mall/order/mobile/create.do?addressId=" + addressId
                + "&usedExp=0&voucherId=&message=", new FormBody.Builder().build());
        JsonObject order = store.table("mallOrders").get(made.get("message").getAsString());
        assertEquals(1, order.get("state").getAsInt());
        assertEquals(250, order.get("totalPrice").getAsInt());
    }

    private static AlertDialog kindsDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.view.ViewGroup kinds = d.findViewById(R.id.lv_listView);
            if (d.isShowing() && kinds != null && kinds.getChildCount() > 0) return (AlertDialog) d;
        }
        return null;
    }
}
