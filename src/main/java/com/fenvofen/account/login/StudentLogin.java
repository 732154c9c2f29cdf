/*
 * Login strategy that takes over a session from a separate user-center app. doLogin copies every
 * key/value row from that app's content provider into SPManager as the user's cookies and succeeds
 * only if at least one row was read. jumpLogin launches the user-center app if it is installed.
 */
package com.fenvofen.account.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fenvofen.account.strategy.ILogin;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.utils.SPManager;

import java.util.HashMap;
import java.util.Map;

public class StudentLogin implements ILogin {

    private Context context;

    public StudentLogin(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void doLogin(LoginResult loginResult) {

        Map<String, String> myCookies = new HashMap<>();
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.fenvofen.loginforcookie.provider/COOKIE");
           // Returns null when no provider answers, which is reported as no login info found.
           cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A later row with the same key overwrites the earlier value. If a column is
                    // missing, getColumnIndex returns -1 and the read throws, which the catch
                    // below reports as a failure.
                    myCookies.put(cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));
                }
                if (myCookies.size() > 0) {
                    SPManager.getInstance().setUserCookie(myCookies); //保存用户cookies
                    loginResult.loginSuccess();
                } else {
                    Log.e("xxx", "登录信息为空");
                    loginResult.loginFail("登录信息为空");
                }

            } else {
                loginResult.loginFail("没有找到登录信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginResult.loginFail("登录验证出错了");
        } finally {
            // The cursor is closed on every path, including exceptions thrown while reading rows.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    @Override
    public void jumpLogin() {

        try {
            PackageManager packageManager = context.getPackageManager();

            // The app is launched only when the package lookup succeeds; otherwise nothing
            // happens.
            if (checkPackInfo("com.fenvofen.usercenter")) {
                Intent intent =packageManager.getLaunchIntentForPackage("com.fenvofen.usercenter");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean checkPackInfo(String packname) {

        PackageInfo packageInfo = null;

        try {

            packageInfo = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (
                PackageManager.NameNotFoundException e)

        {
            e.printStackTrace();
        }

        // NameNotFoundException leaves packageInfo null, so a package that is not installed gives
        // false.
        return packageInfo != null;

    }
}
