/*
 * Wraps one private SharedPreferences file, named by _NAME, behind typed get and put helpers.
 * Login, cookie, host-address and mall-mode state are built on top of these helpers. Every helper
 * reopens the file from the stored Context, and every write uses apply(), so later reads see the
 * value at once while the disk write finishes in the background. The static access checks read
 * through FLApplication.dbsp, and switchGotoHost uses them to decide whether to open a screen.
 */
package com.fenvofen.mall.model.db;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.SPManager;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.mall.DDComponentBase.baseService.bean.User;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.mall.view.activity.EBusinessMainActivity;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class DBSharedPreferences {

    public static final String _ISLOGIN = "login";
    public static final String _COOKIE = "cookie";
    public static final String _NAME = "DIARY_DB";
    public static final String _LOGIN_EXPIRED = "login_expired_time";

    public static final String _USERD = "_USERD";

    public static final String _THIRD_LOGIN = "third_login";

    public static final String _IP = "ip";

    private static final String TAG = "DBSharedPreferences";

    /**
     * Used both to open the preference file on every call and to start activities in
     * switchGotoHost.
     */
    private Context context;

    public static final String IS_MALL = "ismall";

    public DBSharedPreferences(Context context) {
        this.context = context;
    }

    /**
     * Stores the inverse as the mall flag: 1 sets IS_MALL to false, and any other value, such as 0
     * or 2, sets it to true.
     */
    public void setIsK6kt(int valueK6){
        if(valueK6 == 1){
            putBoolean(IS_MALL,false);
        }else{
            putBoolean(IS_MALL,true);
        }
    }


    /**
     * Does nothing unless the login flag is set. After that, IS_MALL false leads to goK6KTHost and
     * true leads to goMallHost. Both open EBusinessMainActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * which closes the activities above an existing instance of it in the task.
     */
    public void switchGotoHost(){
        if(isK6ktAccess()){
            goK6KTHost();
        }else if(isMallAccess()){
            goMallHost();
        }
    }

    private void goK6KTHost() {
        Intent intent = new Intent(context, EBusinessMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }
    private void goMallHost() {
        Intent intent = new Intent(context, EBusinessMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public boolean isLogin() {

        return getBoolean(_ISLOGIN);

    }
    /**
     * Saves the date as text from TimeDateUtils.dateToStrLong, and isLoginExpired later passes
     * that text to TimeDateUtils.isPassed.
     */
    public void setLoginExpired(Date date) {

        putString(_LOGIN_EXPIRED, TimeDateUtils.dateToStrLong(date));

    }
    public boolean isLoginExpired() {
        if (Constant.DEBUG)  Log.d("login", "login getString(_LOGIN_EXPIRED):" + getString(_LOGIN_EXPIRED));
        return TimeDateUtils.isPassed(getString(_LOGIN_EXPIRED));
    }
    public void setIsThirdLogin(boolean isThirdLogin) {

        putBoolean(_THIRD_LOGIN, isThirdLogin);

    }

    public boolean isThirdLogin() {

        return getBoolean(_THIRD_LOGIN);

    }

    /**
     * Only clears the login flag; the cookie, expiry, third-party and mall values stay stored.
     */
    public void logout() {

        putBoolean(_ISLOGIN, false);

    }

    public void putString(String key, String value) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        String result = sp.getString(key, "");
        return result;
    }

    public void putInteger(String key, int value) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * A missing key yields -1, so a stored -1 cannot be told apart from an absent value. getLong
     * uses the same default.
     */
    public Integer getInteger(String key) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        Integer result = sp.getInt(key, -1);
        return result;
    }


    public void putBoolean(String key, boolean value) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * A missing key reads as false, so isLogin and isThirdLogin report false before anything has
     * been written.
     */
    public boolean getBoolean(String key) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        boolean result = sp.getBoolean(key, false);
        return result;
    }


    public void putLong(String key, long value) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }


    public long getLong(String key) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        long result = sp.getLong(key, -1);
        return result;
    }

    public void putFloat(String key, float value) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();

    }

    public float getFloat(String key) {

        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        float result = sp.getFloat(key, 0);
        return result;
    }

    /**
     * Reads the cookie through SPManager, not from the _COOKIE key that setLocCookie writes here.
     */
    public String getLocCookies() {
        return SPManager.getInstance().getUserCookie(context);
    }
    public String getQuickCookies() {
        return getString("cookie_wx");
    }

    /**
     * 保存携带的Cookie到本地
     */
    public void setLocCookie() {
        // Each entry becomes key=value; in the map's key order. For example, userId=7 and token=ab
        // give "userId=7;token=ab;" or the reverse. A userId entry is also copied under _id
        // through the shared FLApplication.dbsp instance.
        Map<String, String> myCookies = Constant.myCookies;
        StringBuffer sb = new StringBuffer();
        // An empty map skips writing _COOKIE and leaves any earlier value in place, but the User
        // and SPManager updates below still run.
        if (myCookies.size() > 0) {
            Set<String> keySet = myCookies.keySet();
            for (String s : keySet) {
                sb.append(s).append("=").append(myCookies.get(s)).append(";");
                if (s.equals("userId")) {
                    FLApplication.dbsp.putString("_id", myCookies.get(s));
                }
            }
            putString(_COOKIE, sb.toString());
            if (Constant.DEBUG)  if (Constant.DEBUG)  Log.d("cookie", "Cookie保存到本地成功");
        }
        User user = new User();
        // This is null when the map has no userId entry, and the new User then receives that null.
        String userId = myCookies.get("userId");
        user.setId(userId);
        SPManager.getInstance().setUserInfo(BaseApplication.getIns(), user);
        SPManager.getInstance().setUserCookie(context, myCookies);
    }
    /**
     * Falls back to Constant.SERVER_ADDRESS when setHostIp has never saved an address.
     */
    public String getHostIp(){
        SharedPreferences sp = context.getSharedPreferences(_NAME, Context.MODE_PRIVATE);
        String ip = sp.getString(_IP,Constant.SERVER_ADDRESS);
        return ip;
    }
    public void setHostIp(String ipadress){
        putString(_IP,ipadress);
    }

    /**
     * Both access checks require the login flag and differ only in IS_MALL, so at most one of them
     * is true, and neither is true after logout.
     */
    public static boolean isK6ktAccess(){
        if(FLApplication.dbsp.getBoolean(DBSharedPreferences._ISLOGIN) && !FLApplication.dbsp.getBoolean(IS_MALL)){
            return  true;
        }
        return false;
    }
    public static boolean isMallAccess(){
        if(FLApplication.dbsp.getBoolean(DBSharedPreferences._ISLOGIN) && FLApplication.dbsp.getBoolean(IS_MALL)){
            return  true;
        }
        return false;
    }


}
