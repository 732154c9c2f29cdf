/*
 * Gets a login session and reports the result through a loginResult callback. doLogin stores the
 * callback, then checkLogin picks a path. When ComConstant.DEBUG is set, it posts a configured
 * account to user/login.do and saves the returned user plus the cookies the HTTP client kept for
 * that URL. Otherwise, for the student role, it reads key/value cookie rows from another app's
 * content provider and saves them, along with a User that holds only the userId cookie. Both paths
 * save through SPManager. goLogin opens the user-center app's splash screen.
 */
package com.fenvofen.mall.DDComponentBase.baseService.Utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.fenvofen.base.BaseApplication;
import com.fenvofen.mall.DDComponentBase.baseService.bean.User;
import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cookie.CookieManger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LoginUtil {
    /**
     * Entries are only added, never removed, so the map collects rows across every findCookie call
     * on the same instance.
     */
    public Map<String ,String> myCookies = new HashMap<>();

    /**
     * Must be set through doLogin before checkLogin reports a result.
     */
    private loginResult mLoginResult;

    public void doLogin(loginResult result){
        mLoginResult = result;
        checkLogin();
    }

    /**
     * Not a singleton: each call returns a fresh instance with its own empty cookie map and no
     * callback.
     */
    public static LoginUtil getInstance(){
        return new LoginUtil();
    }


    /**
     * Result of a cookie lookup: 200 with the map on success, 500 when the provider returns no
     * cursor or no rows, 501 when the lookup throws. The two-argument constructor leaves myCookies
     * null.
     */
    public static class StateMsg {
        public int code;
        public String message;
        public Map<String ,String> myCookies;

        public StateMsg(int code, String message, Map<String, String> myCookies) {
            this.code = code;
            this.message = message;
            this.myCookies = myCookies;
        }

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

    /**
     * Copies each row's "key" and "value" columns into myCookies, so a later row with the same key
     * overwrites an earlier one. Every branch assigns stateMsg, so the result is never null. A
     * missing column or a failing provider ends in the catch as code 501. The cursor is closed in
     * finally either way.
     */
    private StateMsg findCookie(ContentResolver contentResolver){
        Cursor cursor = null;
        StateMsg stateMsg =null;
        try{
            Uri uri = Uri.parse("content://com.fenvofen.loginforcookie.provider/COOKIE");
            cursor = contentResolver.query(uri,null,null,null,null);
            if (cursor!=null){
                while (cursor.moveToNext()){
                    myCookies.put(cursor.getString(cursor.getColumnIndex("key")),cursor.getString(cursor.getColumnIndex("value")));
                }
                if(myCookies.size()>0){
                    stateMsg = new StateMsg(200,"登录验证成功",myCookies);
                }else{
                    stateMsg = new StateMsg(500,"登录信息为空");
                }
            }else{
                stateMsg = new StateMsg(500,"没有找到登录信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            stateMsg = new StateMsg(501,"登录验证出错了");
        } finally {
            if (cursor!=null) cursor.close();
        }
        return stateMsg;
    }
    /**
     * Starts the user-center package's SplashActivity with a launcher-style MAIN intent;
     * SINGLE_TOP avoids stacking a second copy if it is already on top. Any exception, such as the
     * target app not being installed, is printed and swallowed, so the caller gets no signal.
     */
    public void goLogin(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);//“android.intent.action.MAIN”
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //要跳转的应用包名和类名
            ComponentName cn = new ComponentName("com.fenvofen.usercenter", "com.fenvofen.usercenter.activity.SplashActivity");
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * In debug, the role picks student or teacher credentials, and LocalAccountLogin switches the
     * server and the account together. That result arrives asynchronously in LocalLogin's
     * callback. Outside debug, the student lookup runs on the calling thread and reports before
     * returning. A teacher outside debug gets no callback at all.
     */
    public void checkLogin(){
        if(ComConstant.DEBUG){
            if(ComConstant.APPROLE== ComConstant.AppToPerson.Student){
                LocalLogin (ComConstant.LocalAccountLogin? ComConstant.Uri.LOCAL_SERVER_ADDRESS:ComConstant.Uri.SERVER_ADDRESS,
                        ComConstant.LocalAccountLogin?ComConstant.DebugAccount.LOCAL_STUDENT_NAME:ComConstant.DebugAccount.ONLINE_STUDENT_NAME,
                        ComConstant.LocalAccountLogin?ComConstant.DebugAccount.LOCAL_STUDENT_PWD:ComConstant.DebugAccount.ONLINE_STUDENT_PWD);
            }
            if(ComConstant.APPROLE== ComConstant.AppToPerson.Teacher){
                LocalLogin(ComConstant.LocalAccountLogin? ComConstant.Uri.LOCAL_SERVER_ADDRESS:ComConstant.Uri.SERVER_ADDRESS,
                        ComConstant.LocalAccountLogin?ComConstant.DebugAccount.LOCAL_TEACHER_NAME:ComConstant.DebugAccount.ONLINE_TEACHER_NAME,
                        ComConstant.LocalAccountLogin?ComConstant.DebugAccount.LOCAL_TEACHER_PWD:ComConstant.DebugAccount.ONLINE_TEACHER_PWD);
            }
        }else{
             //(调用统一登录服务进行登录)
            if(ComConstant.APPROLE == ComConstant.AppToPerson.Student){
                StateMsg stateMsg = findCookie(BaseApplication.getIns().getContentResolver());
                if(stateMsg.getCode() == 200){//成功
                    // If the provider has no "userId" row, the saved User has a null id.
                    Map<String,String> myCookies = stateMsg.getMyCookies();
                    // The map overload clears EasyHttp's cookie jar before storing the cookies as
                    // a single string.
                    SPManager.getInstance().setUserCookie(BaseApplication.getIns(), myCookies);
                    User user = new User();
                    String userId = myCookies.get("userId");
                    user.setId(userId);
                    SPManager.getInstance().setUserInfo(BaseApplication.getIns(), user);
                    mLoginResult.onLoginSuccess();
                }else{
                    mLoginResult.onLoginFail(stateMsg.getMessage());
                }
            }
            if(ComConstant.APPROLE == ComConstant.AppToPerson.Teacher){
            }
        }
    }

    /**
     * onSuccess rebuilds the request URL by plain concatenation, so baseUrl must end with "/" for
     * the cookie lookup to match the URL that was called.
     */
    private void LocalLogin(String baseUrl, String name, String pwd){
        ((GetRequest) HttpManager.get("user/login.do")
                .baseUrl(baseUrl)
                .params("name", name)
                .params("pwd", pwd)
                .params("type", ComConstant.DebugAccount.TYPE))
                .execute(new CustomCallBack<User>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i("accept: error ："+e.getMessage());
                        mLoginResult.onLoginFail(e.getMessage());
                    }
                    @Override
                    public void onSuccess(User response) {
                        // The server's session cookies were captured by EasyHttp's jar during the
                        // call. Here they are read back for this URL and stored as a list, not as
                        // the string the provider path stores.
                        HttpUrl httpUrl = HttpUrl.parse(baseUrl+"user/login.do");
                        CookieManger cookieJar = EasyHttp.getCookieJar();
                        List<Cookie> cookies = cookieJar.loadForRequest(httpUrl);
                        SPManager.getInstance().setUserCookie(BaseApplication.getIns(), cookies);

                        SPManager.getInstance().setUserInfo(BaseApplication.getIns(), response);
                        mLoginResult.onLoginSuccess();
                    }
                });
    }



    /**
     * Runs a fresh provider lookup and returns only its message; as a side effect, any rows are
     * added to this instance's myCookies.
     */
    public String getLoginMessage( Context context){
        StateMsg stateMsg = findCookie(context.getContentResolver());
        return stateMsg.message;
    }

}
