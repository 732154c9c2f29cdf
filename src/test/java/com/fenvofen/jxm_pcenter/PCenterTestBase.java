package com.fenvofen.jxm_pcenter;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvofen.mall.SplashActivity;
import com.fenvofen.testsupport.TestServer;
import com.fenvofen.utils.SPManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvotia.rsamodule.RSAHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import com.zhouyou.http.EasyHttp;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Accounts made on the stand-in, the app started from its launcher and logged in through its own login screen. */
public abstract class PCenterTestBase {
    protected static final String PWD = "secret1";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CONTROLLERS.clear();
        // SPManager keeps the first Application it saw; each test has a new one
        Field context = SPManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
    }

    /** Lets this test's requests finish here, so that none answers into the next test's application. */
    @After
    public void letCallsFinish() throws Exception {
        Dispatcher calls = EasyHttp.getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** A fresh phone number (also the user name). */
    protected static String newPhone() {
        return "13" + (100000000 + new Random().nextInt(899999999));
    }

    /** Registers phone/PWD through the server's register path (SMS code included); returns a session for it. */
    protected static Session register(String phone) throws Exception {
        Session s = new Session();
        HttpUrl.Builder sms = HttpUrl.parse("http://appapi.example/api/mall/users/newMessages.do").newBuilder();
        for (byte b : new RSAHelper().encryptString(phone)) sms.addQueryParameter("phone", String.valueOf(b));
        String key = s.call(sms.build().toString(), null).get("cacheKeyId").getAsString();
        s.call("http://appapi.example/api/mall/users.do", new FormBody.Builder().add("cacheKeyId", key)
                .add("code", TestServer.lastSmsCode()).add("userName", phone).add("passWord", PWD)
                .add("phoneNumber", phone).add("nickName", phone).add("newRole", "0").build());
        s.call("http://appapi.example/api/user/login.do?name=" + phone + "&pwd=" + PWD + "&type=1", null);
        return s;
    }

    /** Launcher -> pcenter://Login -> types the account into LoginFragment and taps login; returns the login screen. */
    protected Activity typeLogin(String name, String pwd) {
        Activity login = openLogin();
        ((TextView) login.findViewById(R.id.email)).setText(name);
        ((TextView) login.findViewById(R.id.password)).setText(pwd);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return login;
    }

    /** The launcher, not logged in, opens pcenter://Login. */
    protected Activity openLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next("LoginNewActivity");
    }

    /** Logs in through the app and returns the home screen it opens. */
    protected Activity loginToHome(String phone) {
        return loginToHome(phone, PWD);
    }

    protected Activity loginToHome(String name, String pwd) {
        typeLogin(name, pwd);
        return waitForActivity("jxm_home.ui.MainActivity");
    }

    /** Home -> Me tab (UserFragment) -> settings icon -> UserInfoActivity. */
    protected Activity openUserInfo(Activity home) {
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_me).performClick();
        idle();
        home.findViewById(R.id.iv_setting).performClick();
        return next("UserInfoActivity");
    }

    /** The next started activity, created, checked by class name suffix. */
    protected Activity next(String classSuffix) {
        idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + classSuffix, i);
        assertTrue(i.getComponent().getClassName(), i.getComponent().getClassName().endsWith(classSuffix));
        return start(i);
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent i) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
            CONTROLLERS.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user comes back to this screen: pause and resume it. */
    protected static void comeBack(Activity a) {
        CONTROLLERS.get(a).pause().resume();
    }

    /** Waits (network threads, main looper) until an activity of that class is started, then creates it. */
    protected Activity waitForActivity(final String classSuffix) {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i;
                while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && i.getComponent().getClassName().endsWith(classSuffix)) found[0] = i;
                }
                return found[0] != null;
            }
        });
        return start(found[0]);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // also runs postDelayed work
                if (done.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected static void waitForText(final TextView view, final String part) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().toString().contains(part);
            }
        });
    }

    /** A cookie session of our own on the stand-in, to check what the app stored there. */
    protected static final class Session {
        private final Map<String, String> cookies = new LinkedHashMap<>();
        private final OkHttpClient client = new OkHttpClient();

        public JsonObject call(String url, RequestBody body) throws Exception {
            StringBuilder c = new StringBuilder();
            for (Map.Entry<String, String> e : cookies.entrySet()) c.append(e.getKey()).append('=').append(e.getValue()).append(';');
            Request.Builder b = new Request.Builder().url(url).header("Cookie", c.toString());
            if (body != null) b.post(body);
            try (Response r = client.newCall(b.build()).execute()) {
                for (String h : r.headers("Set-Cookie")) {
                    String kv = h.split(";")[0];
                    cookies.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                }
                return new JsonParser().parse(r.body().string()).getAsJsonObject();
            }
        }

        public String userId() {
            return cookies.get("userId");
        }
    }
}
