package com.fenvofen.mall.older;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.mall.homework.ui.SplashActivity;
import com.fenvofen.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;

import java.lang.reflect.Field;
import java.util.Map;

/** A module's own launcher logs in as a student with the cookies the user-center app shares, then opens that module's home. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLaunchersTest extends PCenterTestBase {

    /** The user-center app's cookie provider (another app writes it). */
    public static class UserCenterCookies extends ContentProvider {
        static Map<String, String> cookies;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"key", "value"});
            for (Map.Entry<String, String> e : cookies.entrySet()) c.addRow(new Object[]{e.getKey(), e.getValue()});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeworkLauncherTakesTheSharedCookiesAndOpensHomeworkHome() throws Exception {
        // without the user-center app nothing is opened
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Session s = register(newPhone());
        Field f = Session.class.getDeclaredField("cookies");
        f.setAccessible(true);
        UserCenterCookies.cookies = (Map<String, String>) f.get(s);
        ContentProviderController.of(new UserCenterCookies()).create("com.fenvofen.loginforcookie.provider");
        Robolectric.buildActivity(SplashActivity.class).setup();
        next("homework.ui.HomeActivity");
        assertTrue(SPManager.getInstance().getUserCookie().contains(s.userId()));

        // the in-between (DDComponentBase) vote launcher, built for a student, takes the same cookies
        ComConstant.APPROLE = ComConstant.AppToPerson.Student;
        Robolectric.buildActivity(com.fenvofen.mall.DDComponentBase.vote.ui.SplashActivity.class).setup();
        next("DDComponentBase.vote.ui.VoteHomeActivity");
    }
}
