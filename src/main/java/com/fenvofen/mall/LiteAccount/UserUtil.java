/*
 * Logs the user in over HTTP and keeps the session that results. login posts the form through
 * AbHttpUtil with its own DefaultHttpClient, so that the cookies set by the reply can be read back
 * from that client. On success the cookies are copied into Constant.myCookies and saved, the reply
 * code decides whether login flags are written, and the caller's OnLoginListener gets exactly one
 * success or failure call. The class is a single eagerly created instance shared by all callers.
 */
package com.fenvofen.mall.LiteAccount;

import android.content.Context;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.model.LoginInfoDetail;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.orhanobut.logger.Logger;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 用户操作工具类（登录、获取用户信息）
 */

public class UserUtil {

    private static final String TAG = "UserUtil";

    private UserBean userInfo;

    /**
     * Created when the class loads, so getInstance never returns null and all callers share the
     * same userInfo field.
     */
    private static UserUtil userUtil = new UserUtil();

    public static UserUtil getInstance() {
        return userUtil;
    }

    /**
     * 获取用户信息
     */
    public UserBean getUserInfo() {
        // Reads through the shared singleton rather than this.
        return userUtil.getInfo();
    }

    private UserBean getInfo() {

        return userInfo;
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        return true;
    }

    /**
     * Runs asynchronously; the result arrives only through onLoginListener.
     */
    public void login(final Context context, final OnLoginListener onLoginListener) {
        AbHttpUtil client = AbHttpUtil.getInstance(context);
        String eUsername = AccountCore.getInstance(context).checkIp("demo_user");
        String url = Constant.SERVER_ADDRESS + "user/login.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("name", eUsername);
        params.put("pwd", "<PASSWORD>");

        // A dedicated client is kept so that its cookie store holds the cookies from this
        // request's reply.
        final DefaultHttpClient httpClient = new DefaultHttpClient();

        client.post(url, params, httpClient, new AbStringHttpResponseListener() {

            // 开始执行前
            @Override
            public void onStart() {
            }

            //成功
            @Override
            public void onSuccess(int statusCode, String content) {
                // Cookies are saved before the reply body is parsed, so they are stored even when
                // the code is not 200 or parsing fails.
                CookieStore cookies = httpClient.getCookieStore();
                toMemoryCookies(context, cookies);
                try {
                    JSONObject jObject = new JSONObject(content);
                    // The code must be a JSON string; a number or a missing key throws, and the
                    // catch below reports onfail(null).
                    String code = (String) jObject.get("code");
                    if (code.equals("200")) {
                        LoginInfoDetail loginInfo = JSON.parseObject(content, LoginInfoDetail.class);
                        Logger.d("LoginInfo: " + loginInfo);

                        UserInfoDetail.setLoginUserName("demo_user");
                        UserInfoDetail.setLoginPwd("<PASSWORD>");

                        getUserInfo();
                        // The login flags are written before onsucess, so the listener already
                        // sees the logged-in state.
                        FLApplication.dbsp.putBoolean("login", true);
                        FLApplication.dbsp.setIsThirdLogin(false);
                        onLoginListener.onsucess();
                    } else {
                        String message = jObject.getString("message");
                        // On a refused login the stored own password is reset and the server's
                        // message goes to the caller.
                        UserInfoDetail.resetOwnUserPwd();
                        onLoginListener.onfail(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoginListener.onfail(null);
                }
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (Constant.DEBUG)
                    Log.d(TAG, error.getMessage() + "throw");
                // Network failures give the listener a null message, the same as parse errors.
                onLoginListener.onfail(null);
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
                if (Constant.DEBUG)
                    Log.d(TAG, "Finish");
            }


        });
    }


    /**
     * Copies every cookie's name and value into Constant.myCookies, overwriting any earlier value
     * with the same name, and saves the expiry of the cookie named ui as the login expiry.
     */
    private void toMemoryCookies(Context mContext, CookieStore cookies) {
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        if (cookies != null) {
            if(cookies.getCookies() != null && cookies.getCookies().size() > 0) {
                for (Cookie c : cookies.getCookies()) {
                    Constant.myCookies.put(c.getName(), c.getValue());
                    if (Constant.DEBUG)
                        Log.d(TAG, "初始化 name/key:" + c.getName() + "  ports:" + c.getPorts());
                    if ("ui".equals(c.getName())) {
                        dbSharedPreferences.setLoginExpired(c.getExpiryDate());
                        if (Constant.DEBUG)
                            Log.d("login", "toMemoryCookies: get Emprie:" + TimeDateUtils.dateToStrLong(c.getExpiryDate()));
                        if (Constant.DEBUG)
                            Log.d("login", "toMemoryCookies: is Emprie:" + dbSharedPreferences.isLoginExpired());
                    }
                }
            }
        }
        // Runs even when the store is null or empty, so the saved cookie data is written in every
        // case.
        dbSharedPreferences.setLocCookie();

    }

    /**
     * Exactly one of these methods is called per login attempt.
     */
    public interface OnLoginListener {
        void onfail(String msg);//登录调用失败时，返回错误信息

        void onsucess();//登录调用成功
    }

}
