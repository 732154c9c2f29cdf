package com.fenvofen.mall.old;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Application;
import android.widget.CompoundButton;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.TelephoneTcpControlActy;

import com.fenvofen.jxm_content.add.tcpandroidclient.ClientService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J82: the TCP phone mode screen, started by its intent, keeps the switch's state in the stored settings. */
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
        assertFalse(sw.isChecked());
        sw.setChecked(true);
        idle();
        assertTrue(FLApplication.dbsp.getBoolean("isTelephoneControlOn"));
        sw.setChecked(false);
        idle();
        assertFalse(FLApplication.dbsp.getBoolean("isTelephoneControlOn"));
    }
}
