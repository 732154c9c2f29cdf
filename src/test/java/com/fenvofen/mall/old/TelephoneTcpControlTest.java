package com.fenvofen.mall.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Application;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.TelephoneTcpControlActy;
import com.fenvofen.mall.train.FindTrainActivity;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonParser;

import com.fenvofen.jxm_content.add.tcpandroidclient.ClientService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The TCP phone mode screen keeps the switch's state in the stored settings; the training institute finder. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneTcpControlTest extends PCenterTestBase {

    @Test
    public void switchStoresPhoneControlMode() throws Exception {
        String phone = newPhone();
        register(phone);
        loginToHome(phone);
        Application app = RuntimeEnvironment.getApplication();
        ClientService service = Robolectric.buildService(ClientService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClientService.class), service.onBind(null));
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), TelephoneTcpControlActy.class));
        CompoundButton sw = a.findViewById(R.id.switch_btn);
        waitFor(sw::isEnabled); // the link is up, so its late answer can't spill into the next test
        assertFalse(sw.isChecked());
        sw.setChecked(true);
        idle();
        assertTrue(FLApplication.dbsp.getBoolean("isTelephoneControlOn"));
        sw.setChecked(false);
        idle();
        assertFalse(FLApplication.dbsp.getBoolean("isTelephoneControlOn"));
    }

    /** The finder lists the back office's institutes; a tap opens the institute's page. */
    @Test
    public void findTrainListsInstitutesAndOpensDetail() {
        Store store = TestServer.start().store();
        JsonParser p = new JsonParser();
        store.table("trainRegions").insert(p.parse("{id:'r1',name:'上海'}").getAsJsonObject());
        store.table("trainRegions").insert(p.parse("{id:'r2',parentId:'r1',name:'徐汇'}").getAsJsonObject());
        store.table("trainItemTypes").insert(p.parse("{id:'t1',parentId:'581019e84017e849f0fc8fd5',name:'美术'}").getAsJsonObject());
        store.table("trainInstitutes").insert(p.parse("{name:'阳光美术',address:'徐汇1号',type:'t1',area:'r2'}").getAsJsonObject());
        Activity find = Robolectric.buildActivity(FindTrainActivity.class).setup().get();
        final ListView list = find.findViewById(R.id.mListView);
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, 1, 0);
        Activity detail = next("TrainDetailActivity");
        assertEquals("阳光美术", ((TextView) detail.findViewById(R.id.tv_train_detail_name)).getText().toString());
        assertEquals("徐汇1号", ((TextView) detail.findViewById(R.id.tv_train_detail_address)).getText().toString());
    }
}
