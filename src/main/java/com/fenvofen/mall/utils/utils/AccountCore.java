/*
 * Manages the login session. A single shared instance keeps a context and reads and writes login
 * flags, credentials and cookies in the shared preferences. It logs in again when the stored login
 * has expired, and it clears this state on logout. checkLoginIsExpired and isExpire decide whether
 * login runs. login then either hands off to third-party re-login or posts the saved name and
 * password, and its callbacks store cookies through toMemoryCookies, update the "login" flag and
 * report to the listener held in mRefreshCommnunity. That listener has to be set before login runs
 * for a caller to hear the outcome.
 */
package com.fenvofen.mall.utils.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.model.LoginInfoDetail;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.WXUserInfo;
import com.fenvofen.mall.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 负责账号相关处理，如检验账号登录，重复登录
 *
 */
public class AccountCore {
    private static final String TAG = "AccountCore";
    private Context mContext;
    private static final boolean D = Constant.DEBUG;
    /**
     * Created on the first getInstance call and reused afterwards, so the context passed on that
     * first call is the one used by every later method.
     */
    private static AccountCore mAccountCore = null;

    private OnLoginDisconnectedLisenter mDisconnectedLisenter;

    private AccountCore(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AccountCore getInstance(Context mContext) {
        if (mAccountCore == null) {
            mAccountCore = new AccountCore(mContext);
        }
        return mAccountCore;
    }


    /**
     * Reads only the stored "login" flag and calls the listener when that flag is false, so the
     * listener must be non-null in that case.
     */
    public void checkServerConnected(OnLoginDisconnectedLisenter lisenter) {
        boolean login = FLApplication.dbsp.getBoolean("login");
        if (D)
            Log.d("AccountCore", "login:" + login);
        if (!login) {
            lisenter.OnLoginDisconnected("发现您的账号异地登录！请注意帐号安全");
        }
    }

    public OnLoginDisconnectedLisenter getmDisconnectedLisenter() {
        return mDisconnectedLisenter;
    }

    public void setmDisconnectedLisenter(OnLoginDisconnectedLisenter mDisconnectedLisenter) {
        this.mDisconnectedLisenter = mDisconnectedLisenter;
    }

    public interface OnLoginDisconnectedLisenter {
        void OnLoginDisconnected(String errorEvent);
    }

    /**
     * 检验删除该userid的权限（评论）
     */
    public static boolean checkDeleteAuthority(String userId) {
        // Compares with the "_id" saved for the current user; a null userId throws rather than
        // returning false.
        return userId.equals(FLApplication.dbsp
                .getString("_id"));
    }


    /**
     * Writes the current server address to preferences and reads it back into
     * Constant.SERVER_ADDRESS, so later URLs use whatever getHostIp returns; the username is
     * returned unchanged.
     */
    public String checkIp(String username) {
        FLApplication.dbsp.setHostIp(Constant.SERVER_ADDRESS);
        Constant.SERVER_ADDRESS = FLApplication.dbsp.getHostIp();
        if (Constant.DEBUG)
            Log.d("static test", "login server_address=" + Constant.SERVER_ADDRESS);
        return username;
    }

    /**
     * 清除网络响应缓存文件
     **/
    public void clearCache() {
        // Any exception while deleting is swallowed, so logoutAll goes on to the preference reset
        // and the server logout.
        try {
            deleteFilesByDirectory(new File(FLApplication.cache, "HttpResponseCache"));
        } catch (Exception e) {
        }
    }

    /**
     * 删除目录下的文件（不递归）
     *
     * @param directory
     */
    private static void deleteFilesByDirectory(File directory) {
        // Only the directory's direct children are deleted; File.delete does not remove a
        // subdirectory that still holds files.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    public void clearJpushNotify() {
    }

    /**
     * Clears the per-account values from a fresh preferences wrapper; the class init time goes
     * back to -1 and the cached year and month go back to 0.
     */
    private void resetSp(Context context) {
        DBSharedPreferences sDbsp = new DBSharedPreferences(context);
        resetLogin(sDbsp);
        sDbsp.putString("petImageUrl", "");
        sDbsp.putString("cookie", "");
        sDbsp.putLong("ClassEntityInitTime", (long) -1);
        sDbsp.putString("schoolName", "");
        sDbsp.putString("schoolLogo", "");
        sDbsp.putInteger("cache_year", 0);
        sDbsp.putInteger("cache_month", 0);
        sDbsp.putString("phone", "");
        // Empties the shared in-memory cookie map filled by toMemoryCookies, so readers of it no
        // longer see the old session's cookies.
        Constant.myCookies.clear();
    }

    public void resetLogin(DBSharedPreferences sDbsp) {
        closeEmobLogin();
        closeWebLogin(sDbsp);
    }

    public void closeEmobLogin() {
    }

    /**
     * Blanks the saved name and password and sets both login flags to false; runs on logout and
     * when the server rejects an automatic re-login.
     */
    public void closeWebLogin(DBSharedPreferences sDbsp) {
        // 重置相关值
        sDbsp.putString("userName", "");
        sDbsp.putString("password", "");
        sDbsp.putBoolean("login", false);
        sDbsp.putBoolean("LoginEmob", false);
    }

    /**
     * 点击注销所清空的缓存
     */
    public void logoutAll() {
        // Order: local caches first, then the image memory cache, then preferences, and finally
        // the server logout request.
        clearJpushNotify();
        clearCache();
        ImageLoader.getInstance().clearMemoryCache();
        resetSp(mContext);
        logoutServer(mContext);
    }

    /**
     * The request is fire-and-forget: success and failure are only logged in debug builds, and
     * nothing is reported to the caller.
     */
    public void logoutServer(final Context context) {
        String url = Constant.SERVER_ADDRESS + "user/logout.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sDbsp = new DBSharedPreferences(
                context);
        String XCookie = null;
        XCookie = sDbsp.getString("cookie");
        // The Cookie header is added only when a stored cookie string exists.
        if (XCookie != null) {
            params.putHeader("Cookie", XCookie);
        }
        AbHttpUtil.getInstance(context).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (D)
                    Log.d(TAG, content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (D)
                    Log.d(TAG, "onFailure" + statusCode + content);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 用于判断用户是否初始化（是否保存了密码）
     *
     * @return
     */
    public boolean hasInited() {
        // True only when a saved password is non-empty.
        if (Constant.DEBUG)
            Log.d(TAG, "hasInited: " + !TextUtils.isEmpty(UserInfoDetail.getOwnUserPwd()));
        return !TextUtils.isEmpty(UserInfoDetail.getOwnUserPwd());
    }


    /**
     * Runs login only when logged in and past the stored expiry; it sets no listener, so login
     * reports to whatever mRefreshCommnunity already holds.
     */
    public void checkLoginIsExpired() {
        if (Constant.DEBUG)
            Log.d("login", "getLogin(): " + getLogin());
        if (Constant.DEBUG)
            Log.d("login", "===== FLApplication.dbsp.isLoginExpired()" + FLApplication.dbsp.isLoginExpired());
        if (getLogin() && FLApplication.dbsp.isLoginExpired()) {
            login();
        }
    }

    public void checkLoginIsExpired(AccountCore.RefreshCommnunityLinsenter refreshLinsenter) {
        // Stored first, so login's asynchronous callbacks can reach this listener; when not
        // expired, onFresh is called right away on the calling thread.
        mRefreshCommnunity = refreshLinsenter;
        if (isExpire()) {
            login();
        } else {
            refreshLinsenter.onFresh();
        }


    }

    public boolean isExpire() {
        return getLogin() && FLApplication.dbsp.isLoginExpired();
    }

    public void setRefreshCommnunity(RefreshCommnunityLinsenter refreshCommnunity) {
        this.mRefreshCommnunity = refreshCommnunity;
    }

    /**
     * Shared by login's callbacks and loginByThird; the most recently set listener receives the
     * result.
     */
    private RefreshCommnunityLinsenter mRefreshCommnunity;

    /**
     * 使用保存的账号信息重新登录（第三方登录或账号密码登录）
     */
    public void login() {
        String ownLoginUserName = UserInfoDetail.getOwnLoginUserName();
        // checkIp also refreshes Constant.SERVER_ADDRESS, so the URL below has to be built after
        // this call.
        final String username = checkIp(ownLoginUserName);
        if (Constant.DEBUG)
            Log.d(TAG, " login username :" + username);

        String url = Constant.SERVER_ADDRESS + "user/login.do?";
        if (Constant.DEBUG)
            Log.d(TAG, " login Constant.SERVER_ADDRESS :" + Constant.SERVER_ADDRESS);
        if (Constant.DEBUG)
            Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show();
        AbRequestParams params = new AbRequestParams();

        // String concatenation turns a null username into the text "null".
        params.put("name", "" + username);
        if (Constant.DEBUG)
            Log.d(TAG, "login: FLApplication.dbsp.isThirdLogin()" + FLApplication.dbsp.isThirdLogin() + " hasPwd:" + !TextUtils.isEmpty(UserInfoDetail.getOwnUserPwd()));

        if (FLApplication.dbsp.isThirdLogin()) {
            // The login flag stays false until the third-party re-login sets it again.
            FLApplication.dbsp.putBoolean("login", false);
            loginByThird(mRefreshCommnunity);
        } else {
            // Returns without calling the listener when either the saved password or the saved
            // name is empty.
            if (TextUtils.isEmpty(UserInfoDetail.getOwnUserPwd()) || TextUtils.isEmpty(UserInfoDetail.getOwnLoginUserName()))
                return;
            params.put("pwd", UserInfoDetail.getOwnUserPwd());
            if (Constant.DEBUG)
                Log.d(TAG, " login pwd set");
            
	        /*完成登录*/
            final DefaultHttpClient httpClient = new DefaultHttpClient();
            AbHttpUtil.getInstance(mContext).post(url, params, httpClient, new AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    if (Constant.DEBUG)
                        Log.d(TAG, "login response:" + content);

                    // Cookies are stored before the body is parsed, so they are kept even when the
                    // code is not "200".
                    CookieStore cookies = httpClient.getCookieStore();
                    //保存cookie
                    toMemoryCookies(cookies);
                    JSONObject jObject;
                    try {
                        jObject = new JSONObject(content);
                        // The code must be the string "200". A non-string code makes the cast
                        // throw, and the catch block then reports onError.
                        if (((String) jObject.get("code")).equals("200")) {
                            FLApplication.dbsp.putBoolean("login", true);
                            JSONObject msgObject = jObject.getJSONObject("message");
                            // A missing "k6kt" throws after "login" has already been set true; the
                            // catch block then reports onError while the flag stays true.
                            int k6kt = msgObject.getInt("k6kt");
                            String packageCode = msgObject.getString("packageCode");
                            FLApplication.dbsp.setIsK6kt(k6kt);
                            FLApplication.dbsp.putBoolean("login", true);

                            // 账号密码登录成功，重置第三方登录标记
                            FLApplication.dbsp.setIsThirdLogin(false);
                            //保存用户信息
                            LoginInfoDetail loginInfo = JSON.parseObject(content, LoginInfoDetail.class);
                            FLApplication.dbsp.putString("packageCode",
                                    loginInfo.message.packageCode);
                            if (mRefreshCommnunity != null)
                                mRefreshCommnunity.onFresh();
                        } else {
                            // A rejected login clears the saved credentials, then shows a toast
                            // and opens LoginActivity; the listener gets no callback on this
                            // branch.
                            closeWebLogin(FLApplication.dbsp);
                            alertLoginExpired();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mRefreshCommnunity != null)
                            mRefreshCommnunity.onError("登陆失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    // A network or HTTP failure leaves the stored flags unchanged and only
                    // notifies the listener.
                    if (mRefreshCommnunity != null)
                        mRefreshCommnunity.onError("登陆失败，稍后再试");
                    if (Constant.DEBUG)
                        Log.d(TAG, " login onFailure :" + statusCode + content);
                }

            });
        }
    }


    public interface RefreshCommnunityLinsenter {
        void onError(String msg);

        void onFresh();
    }

    private void loginByThird(RefreshCommnunityLinsenter refreshLinsenter) {
        // The saved third-party ids are handed, together with the listener, to
        // WXEntryActivity.loginWhenExpired, which carries out the rest of the re-login.
        final String openId = FLApplication.dbsp.getString("openId");
        final String unionId = FLApplication.dbsp.getString("unionId");
        Logger.d("openId: " + openId + "\nunionId: " + unionId);
        WXUserInfo wxUserInfo = new WXUserInfo();
        wxUserInfo.openid = openId;
        wxUserInfo.unionid = unionId;
        WXEntryActivity.loginWhenExpired(mContext, wxUserInfo, refreshLinsenter);
    }

    private void alertLoginExpired() {
        // Without a context, no toast is shown and no login screen is opened.
        if (mContext != null) {
            Toast.makeText(mContext, "您的登录信息已过期，请重新登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }


    private void toMemoryCookies(CookieStore cookies) {
        //保存cookie
        // 拿到cookies
        if (cookies != null && cookies.getCookies() != null && cookies.getCookies().size() > 0) {
            // Each cookie's name and value go into Constant.myCookies, so a repeated name
            // overwrites the earlier value.
            for (Cookie c : cookies.getCookies()) {
                Constant.myCookies.put(c.getName(), c.getValue());
                // Only the "ui" cookie's expiry date is saved as the login expiry that later
                // expiry checks rely on.
                if ("ui".equals(c.getName())) {
                    //记录过期时间
                    FLApplication.dbsp.setLoginExpired(c.getExpiryDate());
                    if (Constant.DEBUG) Log.d("login", "toMemoryCookies: get Emprie:" + TimeDateUtils.dateToStrLong(c.getExpiryDate()));
                    if (Constant.DEBUG)
                        Log.d("login", "toMemoryCookies: is Emprie:" + c.isExpired(TimeDateUtils.getNow()));
                }
                if (Constant.DEBUG)
                    Log.d("login", "初始化 name/key:" + c.getName() + "  ports:" + c.getPorts());
            }
        }

        // setLocCookie is called even when the response carried no cookies.
        DBSharedPreferences sDbsp = new DBSharedPreferences(mContext);

        // 将cookies保存到本地
        sDbsp.setLocCookie();
    }


    /**
     * Unlike getLogin, opens LoginActivity as a side effect when the user is not logged in.
     */
    public boolean isLogin() {
        boolean loginCheck = false;
        DBSharedPreferences mDbsp = new DBSharedPreferences(mContext);
        if (mDbsp.isLogin()) {
            loginCheck = true;
        } else {
            // 未登录则跳转
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            loginCheck = false;
        }
        return loginCheck;
    }

    public boolean getLogin() {
        DBSharedPreferences mDbsp = new DBSharedPreferences(mContext);
        return mDbsp.isLogin();
    }

}
