/*
 * Loads login cookies from a content provider, then either hands them to the app or sends the user
 * to an external login screen. findCookie queries the provider URI, copies every key/value row
 * into a fresh map and wraps the outcome in a StateMsg with code 200, 500 or 501.
 * loadCookieByContentProvider calls it with the activity's resolver and acts on that code. On
 * success the map goes to Constant.myCookies and FLApplication.dbsp.setLocCookie() runs. Otherwise
 * a login activity in another package is started and the calling activity is finished.
 */
package com.fenvofen.mall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class Tools {
    /***获取cookie**/

    public static final String URI = "content://com.fenvofen.loginforcookie.provider/cookie";
    /**
     * This map is static and is replaced with a new map on each read, so entries from earlier
     * reads do not stay in it. A key that is read again replaces its old value.
     */
    private static Map<String, String> myCookies = new HashMap<String, String>();

    /**
     * Returns 200 with the map when the cursor has at least one row, and 500 when the cursor is
     * null or has no rows. Any exception thrown while querying or reading gives 501. The finally
     * block closes a non-null cursor on each of these paths.
     */
    private static StateMsg findCookie(ContentResolver contentResolver) {

        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(URI);
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                // The static field is reassigned before any row is read, so after an empty result
                // (500) it holds an empty map.
                myCookies = new HashMap<String, String>();
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("key"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    myCookies.put(key, value);
                }
                // This size check makes an empty provider table a failure (500) rather than a
                // successful login with no cookies.
                if (myCookies.size() > 0) {
                    Logger.d("获取cookie 200");
                    return new StateMsg(200, "登录验证成功", myCookies);
                } else {
                    Logger.d("获取cookie 500");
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
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Result holder: code 200 carries the cookie map, while 500 and 501 carry only a message.
     */
    public static class StateMsg {
        public int code;
        public String message;
        public Map<String, String> myCookies;

        public StateMsg(int code, String message, Map<String, String> myCookies) {
            this.code = code;
            this.message = message;
            this.myCookies = myCookies;
        }

        /**
         * Leaves myCookies null, so callers must check the code before using getMyCookies.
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


    public static boolean loadCookieByContentProvider(Activity mContext) {
        Tools.StateMsg stateMsg = findCookie(mContext.getContentResolver());
        // Only code 200 counts as success; both 500 and 501 take the login path.
        if (stateMsg.getCode() == 200) {
            // The map is stored before setLocCookie is called.
            Constant.myCookies = stateMsg.myCookies;
            FLApplication.dbsp.setLocCookie();
            return true;
        } else {

            try {
                // no cookie available: open the login screen of the user center app
                Intent userIntent = new Intent(Intent.ACTION_MAIN);
                // NEW_TASK starts the login screen in a task of its own, and CLEAR_TASK clears any
                // existing task for that activity before it starts.
                userIntent.addCategory(Intent.CATEGORY_LAUNCHER).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ComponentName comp = new ComponentName("com.fenvofen.usercenter", "com.fenvofen.usercenter.activity.LoginActivity");

                // The login activity receives a boolean extra "fromOtherApp" set to true.
                userIntent.setComponent(comp).putExtra("fromOtherApp", true);
                mContext.startActivity(userIntent);
                // finish runs only after startActivity returns; if the launch throws, the current
                // activity stays open and only the toast appears.
                mContext.finish();
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when the login activity cannot be started, for example when its package
                // is not installed on the device.
                Toast.makeText(mContext, "请下载个人中心并登录，再打开应用", Toast.LENGTH_LONG).show();
            }
            // Returns false whether or not the login screen opened.
            return false;
        }

    }

}
