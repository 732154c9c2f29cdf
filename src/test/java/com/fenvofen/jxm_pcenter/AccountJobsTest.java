package com.fenvofen.jxm_pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.login.LoginFragment;
import com.fenvofen.jxm_pcenter.login.LoginNewActivity;
import com.fenvofen.jxm_pcenter.login.RegisterActivity;
import com.fenvofen.mall.SplashActivity;
import com.fenvofen.mall.older.ModuleLaunchersTest;
import com.fenvofen.testsupport.TestServer;
import com.mrzhang.component.componentlib.router.ui.UIRouter;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Login (password, WeChat), registering, finding and changing the password, binding the phone, logout and the login rules, from the launcher through pcenter://Login against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends PCenterTestBase {

    @Test
    public void loginWithPasswordOpensHomeAndKeepsUser() throws Exception {
        String phone = newPhone();
        register(phone);
        loginToHome(phone);
        assertTrue(UserUtils.isLogin());
        assertEquals(phone, UserUtils.getOwnUserName());
        assertEquals(phone, SPManager.getInstance().getOwnLoginUserName());
    }

    @Test
    public void loginAfterTurningTheScreenShowsOneForm() throws Exception {
        String phone = newPhone();
        register(phone);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginNewActivity.class, toLogin).setup().recreate().get();
        int forms = 0;
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) forms++;
        }
        assertEquals(1, forms);
        ((TextView) login.findViewById(R.id.email)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitForActivity("jxm_home.ui.MainActivity");
        assertEquals(phone, UserUtils.getOwnUserName());
    }

    @Test
    public void wechatLoginNotInstalledStaysOnLogin() {
        Activity login = openLogin();
        login.findViewById(R.id.wx_login).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        Activity login = openLogin();
        login.findViewById(R.id.register).performClick();
        idle();
        String phone = newPhone();
        login.findViewById(R.id.get_piccode).performClick();
        waitFor(() -> ((TextView) login.findViewById(R.id.get_piccode)).getText().length() == 0); // the picture, without 获取 across it
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.get_code).performClick();
        waitForToast("验证码已发送");
        ((TextView) login.findViewById(R.id.verify_code)).setText(TestServer.lastSmsCode());
        ((TextView) login.findViewById(R.id.et_pwd)).setText(PWD);
        ((TextView) login.findViewById(R.id.ensure_pwd)).setText(PWD);
        login.findViewById(R.id.login_fragment).findViewById(R.id.register).performClick(); // the tab has that id too
        waitForActivity("jxm_home.ui.MainActivity");
        assertEquals(phone, UserUtils.getOwnUserName());
    }

    @Test
    public void registerOnTheRegisterScreenLogsIn() {
        final Activity reg = start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        waitFor(() -> ((TextView) reg.findViewById(R.id.get_piccode)).getText().length() == 0); // the picture code shows
        String phone = newPhone();
        ((TextView) reg.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) reg.findViewById(R.id.et_pwd)).setText(PWD);
        ((TextView) reg.findViewById(R.id.ensure_pwd)).setText(PWD);
        ((TextView) reg.findViewById(R.id.pic_code)).setText("8k3d");
        reg.findViewById(R.id.get_code).performClick();
        waitForToast("验证码已发送");
        ((TextView) reg.findViewById(R.id.verify_code)).setText(TestServer.lastSmsCode());
        reg.findViewById(R.id.register).performClick();
        waitForActivity("jxm_home.ui.MainActivity");
    }

    @Test
    public void findPasswordBySmsThenLoginWithNewOne() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity login = openLogin();
        login.findViewById(R.id.find_pwd).performClick();
        Activity find = next("FindPwdActy");
        ((TextView) find.findViewById(R.id.et_phone)).setText(phone);
        find.findViewById(R.id.btn_next).performClick();
        waitForView(find, R.id.get_code);
        find.findViewById(R.id.get_code).performClick();
        waitForToast("验证码已发送");
        ((TextView) find.findViewById(R.id.et_phone)).setText(TestServer.lastSmsCode());
        find.findViewById(R.id.btn_next).performClick();
        waitForView(find, R.id.btn_ok);
        ((TextView) find.findViewById(R.id.et_firstpwd)).setText("newpass9");
        ((TextView) find.findViewById(R.id.et_secondpwd)).setText("newpass9");
        find.findViewById(R.id.btn_ok).performClick();
        waitForToast("密码重置成功");
        loginToHome(phone, "newpass9");
    }

    /** The user goes back from the new-password step before the reset answers: the reset is done and the screen stays. */
    @Test
    public void findPasswordLeftBeforeTheResetAnswers() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity login = openLogin();
        login.findViewById(R.id.find_pwd).performClick();
        Activity find = next("FindPwdActy");
        ((TextView) find.findViewById(R.id.et_phone)).setText(phone);
        find.findViewById(R.id.btn_next).performClick();
        waitForView(find, R.id.get_code);
        find.findViewById(R.id.get_code).performClick();
        waitForToast("验证码已发送");
        ((TextView) find.findViewById(R.id.et_phone)).setText(TestServer.lastSmsCode());
        find.findViewById(R.id.btn_next).performClick();
        waitForView(find, R.id.btn_ok);
        ((TextView) find.findViewById(R.id.et_firstpwd)).setText("newpass9");
        ((TextView) find.findViewById(R.id.et_secondpwd)).setText("newpass9");
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler was = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> { throw new AssertionError("the app crashed", e); }); // as on a device
        try {
            find.findViewById(R.id.btn_ok).performClick();
            find.onBackPressed();
            waitForToast("密码重置成功");
            idle();
        } finally {
            main.setUncaughtExceptionHandler(was);
        }
        assertTrue(find.findViewById(R.id.get_code) != null); // still the step the user went back to
        loginToHome(phone, "newpass9");
    }

    @Test
    public void bindPhoneThenChangePassword() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        UIRouter.getInstance().openUri(home, "pcenter://bindPhone", null);
        final Activity bind = next("BindPhoneActivity");
        String other = newPhone();
        ((TextView) bind.findViewById(R.id.et_phone)).setText(other);
        bind.findViewById(R.id.get_code).performClick();
        waitForToast("验证码已发送");
        ((TextView) bind.findViewById(R.id.verify_code)).setText(TestServer.lastSmsCode());
        bind.findViewById(R.id.confirm).performClick();
        waitFor(() -> bind.isFinishing());
        assertEquals(other, UserUtils.getPhone());

        Activity info = openUserInfo(home);
        info.findViewById(R.id.rl_user_password).performClick();
        Activity update = next("UpdatePwdActivity");
        ((EditText) update.findViewById(R.id.et_current_pwd)).setText(PWD);
        ((EditText) update.findViewById(R.id.et_new_pwd)).setText("changed7");
        ((EditText) update.findViewById(R.id.et_new_repwd)).setText("changed7");
        update.findViewById(R.id.bt_updatepwd).performClick();
        waitForActivity("LoginNewActivity");
        assertFalse(UserUtils.isLogin());
        loginToHome(phone, "changed7");
    }

    @Test
    public void studentFromTheSharedLoginChangesPassword() throws Exception {
        String phone = newPhone();
        Session s = register(phone);
        java.lang.reflect.Field f = Session.class.getDeclaredField("cookies"), to = ModuleLaunchersTest.UserCenterCookies.class.getDeclaredField("cookies");
        f.setAccessible(true);
        to.setAccessible(true);
        to.set(null, f.get(s)); // the user-center app shares this student's login
        ContentProviderController.of(new ModuleLaunchersTest.UserCenterCookies()).create("com.fenvofen.loginforcookie.provider");
        Robolectric.buildActivity(com.fenvofen.jxm_pcenter.SplashActivity.class).setup();
        Activity home = waitForActivity("jxm_pcenter.ui.MainActivity");
        idle();
        home.findViewById(R.id.iv_setting).performClick();
        next("UserInfoActivity").findViewById(R.id.rl_user_password).performClick();
        Activity update = next("UpdatePwdActivity");
        ((EditText) update.findViewById(R.id.et_current_pwd)).setText(PWD);
        ((EditText) update.findViewById(R.id.et_new_pwd)).setText("changed7");
        ((EditText) update.findViewById(R.id.et_new_repwd)).setText("changed7");
        update.findViewById(R.id.bt_updatepwd).performClick();
        waitForActivity("LoginNewActivity");
        loginToHome(phone, "changed7");
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        Activity info = openUserInfo(home);
        info.findViewById(R.id.btn_logout).performClick();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForActivity("LoginNewActivity");
        assertFalse(UserUtils.isLogin());
        assertTrue(TextUtils.isEmpty(SPManager.getInstance().getUserCookie()));
    }

    @Test
    public void loginRules_emptyFieldAndWrongPassword() throws Exception {
        Activity login = typeLogin("13000000000", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pcter_error_field_required),
                ((EditText) login.findViewById(R.id.password)).getError().toString());
        String phone = newPhone();
        register(phone);
        ((TextView) login.findViewById(R.id.email)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitForToast("登录失败：用户名或密码错误！");
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void expiredSessionShowsLoginTimeout() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        TestServer.start().endSessions();
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_me).performClick();
        Activity out = waitForActivity("WithdrawalActivity");
        assertEquals(2, out.getIntent().getIntExtra("type", 0));
    }

    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitForView(final Activity a, final int id) {
        waitFor(() -> a.findViewById(id) != null);
    }
}
