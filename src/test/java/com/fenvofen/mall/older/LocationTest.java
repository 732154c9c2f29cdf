package com.fenvofen.mall.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.NewLoginActivity;
import com.fenvofen.mall.utils.updateversion.newversion.ApkFile;
import com.fenvofen.mall.utils.updateversion.newversion.DownloadEndService;
import com.fenvofen.mall.watchStuLocation.StudentLoactionActy;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** App version check; location (BDLocationManager gets no fix here). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends PCenterTestBase {

    /** No location fix and nobody logged in: the child-location screen says it cannot locate. */
    @Test
    public void locationReportsFailure() {
        Robolectric.buildActivity(StudentLoactionActy.class).setup();
        idle();
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.error_location)));
    }

    /** The server has a newer version: the login screen fetches it in the background, and offers it on the next visit. */
    @Test
    public void loginScreenOffersNewerVersion() {
        TestServer.start().store().table("clientVersions").insert(new JsonParser().parse(
                "{client:'android_mall',version:'9.9',des:'修复了登录问题',apk:'apk 9.9'}").getAsJsonObject());
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NewLoginActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        final Intent download = shadowOf(app).getNextStartedService();
        assertTrue(download.getStringExtra("url").endsWith("/upload/resources/app_mall_9.9.apk"));
        Robolectric.buildIntentService(DownloadEndService.class, download).create().startCommand(0, 1);
        waitFor(() -> ApkFile.hasSuccess(app, download.getStringExtra("url")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3)); // the notice shows at most every 2 min
        Robolectric.buildActivity(NewLoginActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复了登录问题", shadowOf(dialog).getMessage().toString());
    }
}
