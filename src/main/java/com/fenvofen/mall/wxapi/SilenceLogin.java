/*
 * Logs in without user input, using the username and password saved in preferences under the
 * register_relate keys, by posting them to the server's user/login.do. When the reply code is 200
 * it copies the response cookies into Constant.myCookies, caches the credentials and the k6kt
 * flag, then calls getUserInfo. getUserInfo posts to forum/loginInfo.do with the stored cookie
 * header, persists the parsed UserInfoDetail, calls EaseUserUtils.EMLogin and submits the open id,
 * union id and user id through an Rx service. The activity handed to getInstance must also be a
 * RegisterNextView, because each request shows its progress indicator on start and hides it on
 * finish.
 */
package com.fenvofen.mall.wxapi;

import android.util.Log;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.account.RegisterNextView;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.WXRelateResp;
import com.fenvofen.mall.utils.utils.AccountCore;

import im.fir.sdk.FIR;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SilenceLogin {
    public static final String TAG = "SilenceLogin";

    private AbActivity mContext;
    private DBSharedPreferences dbSharedPreferences;
    private RegisterNextView view;
    private String mUserId;
    /**
     * Holds the most recently created instance.
     */
    private static SilenceLogin mSilenceLogin;

    private SilenceLogin(AbActivity context) {
        mContext = context;
        // Throws ClassCastException if the activity does not implement RegisterNextView.
        view = (RegisterNextView) context;
    }

    /**
     * Builds a new instance on every call, replacing the previous one, so each caller gets an
     * object bound to its own activity.
     */
    public static SilenceLogin getInstance(AbActivity context) {
        if (mSilenceLogin != null) mSilenceLogin = null;
        return mSilenceLogin = new SilenceLogin(context);
    }

    public void loginSilence(){

        // This field is read later by toMemoryCookies and the success handler, so loginSilence
        // must run before either of them.
        dbSharedPreferences = new DBSharedPreferences(mContext);
        String eLoginUsername = FLApplication.dbsp.getString("register_relate_username");
        String ePassword = FLApplication.dbsp.getString("register_relate_password");

        // The name sent to the server is checkIp's result, while the unmodified stored name is
        // what gets cached on success.
        String eUsername = AccountCore.getInstance(mContext).checkIp(eLoginUsername);
        if (Constant.DEBUG) Log.d(TAG," login eUsername :" + eUsername);

        String url = Constant.SERVER_ADDRESS + "user/login.do?";
        if (Constant.DEBUG) Log.d(TAG," login Constant.SERVER_ADDRESS :" + Constant.SERVER_ADDRESS);

        if (Constant.DEBUG) Toast.makeText(mContext,url,Toast.LENGTH_SHORT).show();

        // 创建请求参数
        AbRequestParams params = new AbRequestParams();
        // 使用put方法添加post参数值，如服务器端需要，则添加即可：
        params.put("name", eUsername);
        params.put("pwd", ePassword);

        // A dedicated client is passed to post so that its cookie store can still be read once the
        // response arrives.
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil client = AbHttpUtil.getInstance(mContext);

        // 发起http post请求
        client.post(url, params, httpClient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG) Log.d(TAG, "login response:" + content);

                // 存储cookies
                CookieStore cookies = httpClient.getCookieStore();
                // Runs before the code is checked, so cookies are copied even from a rejected
                // login.
                toMemoryCookies(cookies);

                try {
                    JSONObject jObject = new JSONObject(content);
                    // The code must arrive as a string; a numeric code throws ClassCastException,
                    // which the catch below shows as a toast.
                    boolean success = ((String) jObject.get("code")).equals("200");

                    if (success) {
                        // 缓存 用户名 密码
                        UserInfoDetail.setLoginUserName(eLoginUsername);
                        UserInfoDetail.setLoginPwd(ePassword);
                        UserInfoDetail.getOwnUserPwd();

                        JSONObject msgObject = jObject.getJSONObject("message");
                        int k6kt = msgObject.getInt("k6kt");
                        // mUserId is set only here, and the submit call in getUserInfo reads it.
                        mUserId = msgObject.getString("id");
                        // 设置用户是否是K6KT 用户
                        dbSharedPreferences.setIsK6kt(k6kt);
                        // getUserInfo sends its own asynchronous request, so the login flag on the
                        // next line is set before user info arrives.
                        getUserInfo(); // 更新登陆用户信息
                        FLApplication.dbsp.putBoolean("login",true);

                    }else {
                        String message = jObject.getString("message");
                        UserInfoDetail.resetOwnUserPwd();
                        mContext.showToast("抱歉" + message);
                        // The progress dialog is removed only in this branch.
                        mContext.removeProgressDialog();// 登陆失败 不显示进度框
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mContext.showToast(e.getMessage());
                }
            }

            @Override
            public void onStart() {
                // 开启加载动画
                view.showProgress();
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                mContext.showToast(error.getMessage());
                if (Constant.DEBUG) Log.d("SilenceLogin", error.getMessage()+"throw");
                // Reports the failure to FIR and attaches the username; appending an empty string
                // turns a null name into "null".
                FIR.sendCrashManually(error);

                FIR.addCustomizeValue("userNameLoginError",eUsername+"");

            }

            @Override
            public void onFinish() {
                if (Constant.DEBUG) Log.d(TAG,"Finish");
                // 隐藏动画
                view.hiddenProgress();
            }
        });

    }

    private void toMemoryCookies( CookieStore cookies) {
        // The size check skips an empty store, but setLocCookie below still runs either way.
        if (cookies != null && cookies.getCookies() != null && cookies.getCookies().size() > 0) {
            for (Cookie c : cookies.getCookies()) {
                Constant.myCookies.put(c.getName(), c.getValue());
                if (Constant.DEBUG)
                    Log.d(TAG, "初始化 name/key:" + c.getName()
                            + "  ports:" + c.getPorts());

            }
        }
        dbSharedPreferences.setLocCookie();
    }

    // 获取登陆用户信息
    public void getUserInfo() {
        String url = Constant.SERVER_ADDRESS + "forum/loginInfo.do";

        AbRequestParams params = new AbRequestParams();

        // This local shadows the field, so getUserInfo does not depend on loginSilence having
        // created one.
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getLocCookies(); // 从本地配置中获取cookies字符串
        // The Cookie header is added only when a stored cookie string exists.
        if (cookie != null) { params.putHeader("Cookie", cookie);}

        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG) Log.d(TAG, "logininfo :" + content);
                try {
                    // A parse failure jumps to the catch below and is only printed, so
                    // persistence, EMLogin and submit are all skipped.
                    UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                    if (Constant.DEBUG) Log.d(TAG, "userinfo:" + userEntity.toString());
                    userEntity.persistence();// 保存用户信息到本地

                    if (Constant.DEBUG)
                        Log.d(TAG, "userinfo:" + UserInfoDetail.getOwnRole() + "-role,"
                                + UserInfoDetail.getOwnUserAvatar() + "-avter,"
                                + UserInfoDetail.getOwnUserName() + "-userName");

                    // 环信登录
                    EaseUserUtils.EMLogin(userEntity.userId, mContext);

                    EBusinessServiceRx service = DataResource.createService(EBusinessServiceRx.class);
                    // Sends mUserId from the login reply, not userEntity.userId, so it is null if
                    // getUserInfo runs without a prior successful loginSilence; with no observeOn,
                    // the subscriber callbacks run on an io thread and only errors are logged.
                    service.submit(Constant.mOpenId,Constant.mUnionId,1, mUserId)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<WXRelateResp>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (Constant.DEBUG)
                                        Log.d(getClass().getSimpleName(), "===== onError: submit " + e.getMessage());
                                }

                                @Override
                                public void onNext(WXRelateResp wxRelateResp) {

                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onStart() {
                // 开启加载动画
                view.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                if (Constant.DEBUG) Log.d(TAG, "getUserInfo onFailure onFailure!content:" + content + " statusCode:" + statusCode);
                // 消除动画
                view.hiddenProgress();

            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });
    }
}
