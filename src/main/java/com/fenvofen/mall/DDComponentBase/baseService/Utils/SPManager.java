/*
 * Process-wide singleton that saves login state through SPUtils under keys from
 * ComConstant.Common: the cookie, the user object and a user id. The cookie is written either as a
 * "key=value;" string built from a map or as a list, both under the same key. getUserCookie reads
 * it back as a string. getUserInfo never returns null, and getUserId falls back to UserUtils when
 * no id is stored.
 */
package com.fenvofen.mall.DDComponentBase.baseService.Utils;

import android.content.Context;

import com.fenvofen.mall.DDComponentBase.baseService.bean.User;
import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.mall.DDComponentBase.lib.Utils.SPUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cookie.CookieManger;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SPManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static SPManager preferencesManager = new SPManager();
    public static SPManager getInstance(){
        return preferencesManager;
    }


    private String COM_COOKIE = ComConstant.Common.COOKIE;
    private String COM_USER_INFO = ComConstant.Common.USER_INFO;
    private String COM_USER_ID = ComConstant.Common.COM_USER_ID;
    /**
     * Example: a map of userId=7 and sid=ab becomes "userId=7;sid=ab;" in the map's iteration
     * order, and an empty map stores "". Every cookie in EasyHttp's jar is removed before the
     * string is saved.
     */
    public void setUserCookie(Context context,Map myCookies){
        StringBuffer stringBuffer = new StringBuffer();
        if (myCookies.size()>0){
            Set keySet = myCookies.keySet();
            for (Object key: keySet){
                stringBuffer.append(key +"="+myCookies.get(key)+";");
            }
        }
        CookieManger cookieJar = EasyHttp.getCookieJar();
        cookieJar.removeAll();
        SPUtils.setString(context,COM_COOKIE,stringBuffer.toString());
    }

    /**
     * Uses the same COM_COOKIE key as the map overload but, unlike it, leaves EasyHttp's cookie
     * jar untouched.
     */
    public void setUserCookie(Context context, List values){
        SPUtils.setList(context,COM_COOKIE,values);
    }



    public void setUserInfo(Context context,User user){
        SPUtils.setObject(context,COM_USER_INFO,user);
    }

    /**
     * Returns an empty User instead of null when nothing is stored, so callers should test fields
     * such as the id, not null.
     */
    public User getUserInfo(Context context){
        User user = (User) SPUtils.getObject(context,COM_USER_INFO);
        if (user==null){
            user = new User();
        }
        return user;
    }

    public void setUserId(Context context,String userId){
        SPUtils.setString(context,COM_USER_ID,userId);
    }

    public String getUserId(Context context){
        // Only null triggers the fallback; a stored empty string is returned as it is.
        String userId = SPUtils.getString(context,COM_USER_ID);
        // only the older login writes COM_USER_ID; the live login keeps the user in com.fenvofen.utils.SPManager
        return userId != null ? userId : com.fenvofen.utils.UserUtils.getOwnUserId();
    }

    public String getUserCookie(Context context){
        String s = SPUtils.getString(context,COM_COOKIE);
        return s;
    }
}
