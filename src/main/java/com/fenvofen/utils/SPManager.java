/*
 * Wraps SPUtils key-value storage for the signed-in user's session: a cookie string, the stored
 * UserInfoBean, login name and password values, and an ad flag. The class is a singleton, and its
 * static context is filled lazily from BaseApplication by getInstance. Every cookie write or clear
 * also empties EasyHttp's cookie jar when one exists.
 */
package com.fenvofen.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.component.utils.SPUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cookie.CookieManger;
import com.zhouyou.http.cookie.PersistentCookieStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

public class SPManager {
    private static SPManager preferencesManager = new SPManager();
    /**
     * Application context taken from BaseApplication on the first getInstance call and reused
     * afterwards.
     */
    private static Context mContext;

    public static SPManager getInstance() {
        if (mContext == null) {
            mContext = BaseApplication.getIns();
        }
        return preferencesManager;
    }


    /**
     * 设置用户cooike的值
     *
     * @param myCookie
     */
    public void setUserCookie(Map myCookie) {
        // Builds name=value; pairs. For example, {a=1, b=2} gives "a=1;b=2;", in the key set's
        // order, and an empty map yields an empty string.
        StringBuffer sb = new StringBuffer();
        if (myCookie.size() > 0) {
            Set keySet = myCookie.keySet();
            for (Object obj : keySet) {
                // Keys must be Strings, or this cast throws ClassCastException.
                String key = (String) obj;
                sb.append(key + "=" + myCookie.get(key) + ";");
            }
        }
        // The jar is emptied before the new string is stored, so the two are replaced together.
        CookieManger cookieJar = EasyHttp.getCookieJar();
        if (cookieJar != null) {
            cookieJar.removeAll();
        }

        setCookie(sb.toString());
    }

    /**
     * Null is allowed; clearUserCookie writes it.
     */
    public void setCookie(@Nullable String cookie) {
        SPUtils.setString(mContext, "COOKIE", cookie);
    }


    public void clearUserCookie() {
        CookieManger cookieJar = EasyHttp.getCookieJar();
        if (cookieJar != null) {
            cookieJar.removeAll();
        }
        setCookie(null);
    }

    /**
     * 获取用户cooike的值
     */
    public String getUserCookie() {
        return SPUtils.getString(mContext, "COOKIE");
    }


    /**
     * 设置用户cooike的值
     *
     * @param myCookie
     */
    public void setUserCookie(PersistentCookieStore myCookie) {
        Map<String, String> myCookies = new HashMap<>();
        // A null store, a null list or a store with no cookies gives an empty map, which still
        // empties the jar and stores an empty string.
        if (myCookie != null && myCookie.getCookies() != null && myCookie.getCookies().size() > 0) {
            for (Cookie c : myCookie.getCookies()) {
                // A later cookie with the same name overwrites an earlier one, so one value is
                // kept per name.
                myCookies.put(c.name(), c.value());// 拼装用户Cookie
            }
        }
        setUserCookie(myCookies);
    }


    /**
     * 设置用户的登录信息
     *
     * @param user
     */
    public void setUserInfo(UserInfoBean user) {
        // UserUtils passes null here on logout and treats a null read as logged out.
        SPUtils.setObject(mContext, "userinfo", user);
    }

    /**
     * 获取用户的登录信息
     */
    public UserInfoBean getUserInfo() {
        // Any non-null value stored under userinfo must be a UserInfoBean, or the cast throws.
        return SPUtils.getObject(mContext, "userinfo") == null ? null : (UserInfoBean) SPUtils.getObject(mContext, "userinfo");
    }

    /**
     * 获取用户的登录用户名
     */
    public String getOwnLoginUserName() {
        return SPUtils.getString(mContext, "login_userName");
    }

    /**
     * 设置用户的登录用户名
     */
    public void setOwnLoginUserName(String value) {
        SPUtils.setString(mContext, "login_userName", value);
    }

    /**
     * 获取用户的登录密码
     */
    public String getOwnUserPwd() {
        return SPUtils.getString(mContext, "password");
    }

    /**
     * 设置用户的登录密码
     */
    public void setOwnUserPwd(String value) {
        SPUtils.setString(mContext, "password", value);
    }

    /**
     * 保存字符串
     */
    public void setString(String key, String userPassword) {
        SPUtils.setString(mContext, key, userPassword);
    }

    /**
     * 读取字符串（结果不返回）
     */
    public void getString(String key) {
        SPUtils.getString(mContext, key);
    }

    /**
     * 读取字符串
     */
    public String getStringValus(String key) {
        return SPUtils.getString(mContext, key);
    }


    // 设置密码
    public void setPwd(String pwd) {
        // UserUtils.setPwd writes an MD5 digest under this key, and checkPwdSame compares against
        // it.
        SPUtils.setString(mContext, "FLPWD", pwd);
    }

    // 获取密码
    public String getPwd() {
        return SPUtils.getString(mContext, "FLPWD");
    }


    //广告  设置
    public void setAdView(boolean flag) {
        SPUtils.setBool(mContext, "ADVIEW", flag);
    }

    //广告  获取
    public boolean getAdView() {
        return SPUtils.getBool(mContext, "ADVIEW");
    }
}
