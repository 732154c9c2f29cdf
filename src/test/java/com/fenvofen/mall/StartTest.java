package com.fenvofen.mall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvofen.jxm_pcenter.PCenterTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes to the login screen, or to the home once a user is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends PCenterTestBase {

    @Test
    public void launcherOpensLoginThenHomeForAStoredUser() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FLApplication);
        String phone = newPhone();
        register(phone);
        loginToHome(phone);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity home = next("jxm_home.ui.MainActivity");
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_chat, R.id.tv_tab_contact, R.id.tv_tab_appstore, R.id.tv_tab_me};
        for (int tab : tabs) {
            assertTrue(home.findViewById(tab).isShown());
        }
        assertTrue(home.findViewById(R.id.tv_tab_home).isSelected());
    }
}
