/*
 * Checks for a login session shared through another app's content provider. findCookie reads
 * key/value rows into this instance's myCookies and wraps the outcome in a StateMsg. checkLogin
 * then either publishes the cookies to Constant and saves them, or opens the login screen of
 * com.fenvofen.usercenter. loginOutByOther handles being signed out from elsewhere and, through
 * the static isFirst flag, acts only while that flag is true. getInstance builds a new object on
 * every call, so each instance starts with an empty cookie map.
 */
package com.fenvofen.mall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来检测登录信息
 */
public class LoginUtil {
    public static final String URI = "content://com.fenvofen.loginforcookie.provider/cookie";
    //是否第一次被挤下
    public static boolean isFirst = true;
    public Map<String, String> myCookies = new HashMap<>();

    public static LoginUtil getInstance() {
        return new LoginUtil();
    }


    /**
     * 从内容提供者读取登录cookie
     *
     * @param cResolver
     */
    private StateMsg findCookie(ContentResolver cResolver) {
        Cursor cursor = null;
        String key, value;
        try {
            Uri uri = Uri.parse(URI);
            cursor = cResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                // Each row supplies one cookie; a repeated key overwrites the earlier value, so
                // the map keeps the last row for each key.
                while (cursor.moveToNext()) {
            /*cookies的配对*/
                    key = cursor.getString(cursor.getColumnIndex("key"));
                    value = cursor.getString(cursor.getColumnIndex("value"));

                    myCookies.put(key, value);
                }
                // Three outcomes: 200 with the map when at least one row was read, 500 for no rows
                // or a null cursor, and 501 when anything throws. The finally block closes the
                // cursor in all of them.
                if (myCookies.size() > 0) {
                    Logger.d("获取cookie 200");
                    return new StateMsg(200, "登录验证成功", myCookies);
                } else {
                    Logger.d("获取cookie 500, myCookies.size() <= 0");
                    return new StateMsg(500, "登录信息为空");
                }
            } else {
                Logger.d("获取cookie cursor 为 null");
                return new StateMsg(500, "没有找到登录信息");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("获取cookie try catch e : " + e.getMessage());
            return new StateMsg(501, "没有找到登录信息");
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 检查cookies信息;
     * 200 : 存在用户登录信息,为用户数据填充全局变量返回true
     * 其他 : 不存在用户信息,跳转到登录界面并返回false
     *
     * @param context
     * @return
     */
    public boolean checkLogin(AbActivity context) {
        // On 200 the cookies go to Constant.myCookies and are saved through dbsp. Otherwise it
        // starts the login screen of com.fenvofen.usercenter and finishes this activity. If that app
        // is absent, startActivity throws and only a toast is shown. Either way the result is
        // false.
        boolean isLogin = true;
        StateMsg msg = findCookie(context.getContentResolver());
        if (msg.getCode() == 200) {
            // Constant.myCookies now refers to this instance's own myCookies map, the same object
            // findCookie filled.
            Constant.myCookies = msg.getMyCookies();
            //保存登录cookies
            FLApplication.dbsp.setLocCookie();
        } else {
            try {

                Intent intent = new Intent(Intent.ACTION_MAIN);
                // CLEAR_TASK with NEW_TASK launches the login activity into a cleared task, so it
                // is not stacked on top of an existing one.
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ComponentName cn = new ComponentName("com.fenvofen.usercenter",
                        "com.fenvofen.usercenter.activity.LoginActivity");
                // The explicit component targets the other app's LoginActivity, and fromOtherApp
                // marks the launch as coming from this app.
                intent.setComponent(cn).putExtra("fromOtherApp", true);
                context.startActivity(intent);
				context.finish();

			} catch (Exception e) {
				e.printStackTrace();
				context.showToast("请下载个人中心并登录，再打开应用");
			}
            isLogin = false;
        }
        return isLogin;
    }


    /**
     * 被其他终端挤下来后的处理 1.弹tost 提示
     */
    public static void loginOutByOther(Activity mContext) {
        // isFirst is shared by every caller. The first call shows the toast and opens login; later
        // calls do nothing while the flag stays false, and nothing in this file sets it back.
        if (LoginUtil.isFirst) {

            Toast.makeText(mContext, "账号已被登出,请重新登陆", Toast.LENGTH_LONG).show();
            LoginUtil.isFirst = false;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ComponentName cn = new ComponentName("com.fenvofen.usercenter",
                    "com.fenvofen.usercenter.activity.LoginActivity");
            intent.setComponent(cn).putExtra("fromOtherApp", true);
            // There is no try here, unlike checkLogin: if the login app is absent,
            // ActivityNotFoundException reaches the caller after the toast has shown and isFirst
            // is already false.
            mContext.startActivity(intent);
            mContext.finish();
        }

    }

    /**
     * 消息体,用户传递数据;
     */
    public static class StateMsg {
        /**
         * 200, 500 or 501, as set by findCookie.
         */
        public int code;
        public String message;
        public Map<String, String> myCookies;

        public StateMsg(int code, String message, Map<String, String> myCookies) {
            this.code = code;
            this.message = message;
            this.myCookies = myCookies;
        }

        /**
         * Leaves myCookies null. findCookie uses this form for every non-200 result, so
         * getMyCookies returns null in those cases.
         */
        public StateMsg(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Map<String, String> getMyCookies() {
            return myCookies;
        }

        public void setMyCookies(Map<String, String> myCookies) {
            this.myCookies = myCookies;
        }

        @Override
        public String toString() {
            return "StateMsg{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", myCookies=" + myCookies +
                    '}';
        }
    }

}
