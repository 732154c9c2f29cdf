/*
 * Drives the find-password flow by firing asynchronous HTTP requests and turning each outcome into
 * calls on a FindPwdNextView. There are two parallel request paths: sendRegisterVerify, findUser
 * and resetPwd go through a Retrofit AccountService. The verify-image methods and the K6kt methods
 * use AbHttpUtil with a Cookie header taken from FLApplication.dbsp and parse replies with
 * fastjson. The RegisterEntry passed in is shared state: a successful code send stores the
 * server's cacheKeyId into it, and the later user lookup sends that key back, so the send must
 * finish first. A successful lookup chains straight into the matching password reset, which ends
 * in showSuccess or an error.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.presenter.IPresenter;
import com.fenvofen.mall.model.HttpStateModelVefity;
import com.fenvofen.mall.model.HttpStateModels;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only the view; every request builds its call or client afresh, so nothing about an earlier
 * request is kept between calls.
 */
public class FindPwdNextPresenter implements IPresenter {
    /**
     * Set once at construction; every response handler reports through it and also uses its
     * getContext for resource strings.
     */
    private FindPwdNextView view;

    private final static String TAG = "FindPwdNextPresenter";

    /**
     * Private, so instances come only from newInstance.
     */
    private FindPwdNextPresenter(FindPwdNextView view) {
        this.view = view;
    }

    public static FindPwdNextPresenter newInstance(FindPwdNextView view) {
        return new FindPwdNextPresenter(view);
    }

    /**
     * 获取手机验证码
     */
    public void sendRegisterVerify(final RegisterActivity.RegisterEntry entry) {
        // Progress is shown before the call is queued, and each branch of both callbacks hides it
        // again.
        view.showVcodeProgress();

        AccountService service = DataResource.createService(AccountService.class);

        Call<HttpStateModelVefity> httpStateModelsCall = service.shortMessage(entry.vImagecode, entry.phoneNum);
        httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                try {
                    // This checks only HTTP-level success; the business result is body.code,
                    // compared as the string "200". A null body throws here and lands in the catch
                    // below with the generic server error.
                    if (response != null && response.isSuccessful()) {
                        HttpStateModelVefity body = response.body();
                        if ("200".equals(body.code)) {

                            // Only a non-empty key overwrites, so an earlier cacheKeyId survives a
                            // reply that lacks one; findUser later sends entry.cacheKeyId back.
                            if (!TextUtils.isEmpty(body.cacheKeyId)) {
                                entry.cacheKeyId = body.cacheKeyId;
                            }
                            view.showSendVCodeSuccess();
                        } else {
                            view.showError(body.message);
                        }
                        // Hidden for both the "200" and the error-message outcome.
                        view.hiddenVcodeProgress();
                    } else {
                        if (Constant.DEBUG) Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenVcodeProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenVcodeProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                // Transport failure gets the send-failed message, unlike the server-error text
                // used for bad HTTP replies.
                t.printStackTrace();
                view.showError("手机验证码发送失败");
                view.hiddenVcodeProgress();
            }
        });
    }

    /**
     * 查找用户
     */
    public void findUser(final RegisterActivity.RegisterEntry entry, final String pwd, final String vCode) {
        // When the lookup succeeds the progress stays up, and resetPwd (which shows it again) is
        // the one that hides it.
        view.showResetPwdProgress();
        AccountService service = DataResource.createService(AccountService.class);

        // entry.code and the cacheKeyId saved by sendRegisterVerify travel with the username and
        // phone number.
        Call<HttpStateModels> stringCall = service.findUser(entry.username, entry.phoneNum, entry.code, entry.cacheKeyId);
        stringCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        // On "200" the reset is chained and progress is deliberately not hidden
                        // here; any other code shows the server's message and stops.
                        if ("200".equals(body.code)) {
                            // vCode is forwarded as the reset call's code argument.
                            resetPwd(entry.username, pwd, vCode);
                        } else {
                            view.showError(body.message);
                            view.hiddenResetPwdProgress();
                        }
                    } else {
                        if (Constant.DEBUG) Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenResetPwdProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenResetPwdProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");
                view.hiddenResetPwdProgress();
            }
        });
    }

    /**
     * Called by findUser after a successful lookup, but also public for direct use.
     */
    public void resetPwd(String username, String pwd, String code) {
        view.showResetPwdProgress();

        AccountService service = DataResource.createService(AccountService.class);

        // pwd fills both the password field and its repeat field, so any two-entry match must be
        // checked before calling.
        Call<HttpStateModels> httpStateModelsCall = service.resetPwd(username, pwd, pwd, code);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        if ("200".equals(body.code)) {


                            view.showSuccess();
                        } else {
                            // The server's message is discarded; every failure path here shows the
                            // same resetpwd_error string from the view's context.
                            view.showError(AbStrUtil.getString(view.getContext(), R.string.resetpwd_error));
                        }
                        view.hiddenResetPwdProgress();
                    } else {
                        if (Constant.DEBUG) Log.d(TAG, "response showError)");
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.resetpwd_error));
                        view.hiddenResetPwdProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.resetpwd_error));
                    view.hiddenResetPwdProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.resetpwd_error));
                view.hiddenResetPwdProgress();
            }
        });
    }

    /**
     * The IPresenter lifecycle hooks have no body; this presenter holds no request handles and
     * cancels nothing.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }


    /**
     * Loads a picture verification code through AbHttpUtil from Constant.SERVER_ADDRESS and hands
     * the decoded bitmap to the view.
     */
    public void getVerifyImageCode() {
        // The millisecond timestamp makes each URL distinct, so a repeat request never gets an
        // earlier cached image.
        String url = Constant.SERVER_ADDRESS + "verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());

        AbRequestParams params = new AbRequestParams();
        // The stored cookie is replayed as a Cookie header only when present; a null result sends
        // none.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        // A new DefaultHttpClient is made for each request.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbFileHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                try {
                    // After the download, the verifycode value is read from AbHttpClient's cookie
                    // container, copied into Constant.myCookies and followed by setLocCookie. A
                    // missing value skips both steps.
                    String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
                    if (verifycode != null) {
                        Constant.myCookies.put("verifycode", verifycode);
                        FLApplication.dbsp.setLocCookie();
                    }
                    Log.d(TAG, "onSuccess: verifycode" + verifycode);

                    // BitmapFactory.decodeFile returns null for a file it cannot decode, and that
                    // null is passed on to showVerfyBitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.showVerfyBitmap(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    view.showVerfyBitmapError();
                }
            }


            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showVerfyBitmapError();
            }
        });
    }

    /**
     * 获取手机验证码
     */
    public void sendK6ktRegisterVerify(final RegisterActivity.RegisterEntry entry) {
        // Uri.encode escapes the phone number and image code so characters such as + or & cannot
        // break the query string.
        String url = "http://www.mall-server.example/mall/users/messages.do?mobile=" + Uri.encode(entry.phoneNum) + "&verifyCode=" + Uri.encode(entry.vImagecode);

        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        if (Constant.DEBUG) Log.d(TAG, "sendK6ktRegisterVerify:url =" + url);

        // Progress is shown in onStart rather than before the call, and onFinish hides it in
        // addition to each branch, so hiddenVcodeProgress must tolerate repeated calls.
        AbHttpUtil.getInstance(view.getContext()).get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    if (Constant.DEBUG) Log.d(TAG, "sendK6ktRegisterVerify Success: " + content);
                    // fastjson parses the raw text; a null result leads to a NullPointerException
                    // on body.code, which the catch reports as a server error.
                    HttpStateModelVefity body = JSON.parseObject(content, HttpStateModelVefity.class);
                    if ("200".equals(body.code)) {
                        // Same rule as sendRegisterVerify: only a non-empty key replaces
                        // entry.cacheKeyId.
                        if (!TextUtils.isEmpty(body.cacheKeyId)) {
                            entry.cacheKeyId = body.cacheKeyId;
                        }
                        view.showSendVCodeSuccess();
                    } else {
                        view.showError(body.message);
                    }
                    view.hiddenVcodeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (Constant.DEBUG) Log.d(TAG, "response showError)");
                    view.showError("服务器提交了一个错误");
                    view.hiddenVcodeProgress();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError("手机验证码发送失败");
                view.hiddenVcodeProgress();
                if (Constant.DEBUG) Log.d(TAG, "sendK6ktRegisterVerify onFailure" + content + statusCode);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showVcodeProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenVcodeProgress();
            }
        });

    }

    /**
     * 查找用户
     */
    public void findK6ktUser(final RegisterActivity.RegisterEntry entry, final String pwd) {
        // Sends the lookup as POST form fields with a fixed clientType of "1".
        String url = "http://www.mall-server.example/user/update/basic2.do?";

        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        params.put("userName", entry.username);
        params.put("mobile", entry.phoneNum);
        params.put("valiCode", entry.code);
        // The key stored by sendK6ktRegisterVerify, so that request must have succeeded first.
        params.put("cacheKeyId", entry.cacheKeyId);
        params.put("clientType", "1");

        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    HttpStateModels body = JSON.parseObject(content, HttpStateModels.class);
                    // On "200" the reset is chained; this request's onFinish still hides progress,
                    // and resetK6ktPwd's own onStart shows it again.
                    if ("200".equals(body.code)) {
                        resetK6ktPwd(entry.username, pwd);
                    } else {
                        view.showError(body.message);
                        view.hiddenResetPwdProgress();
                    }
                } catch (Exception e) {
                    // The catch does not hide progress itself; onFinish does.
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError("服务器提交了一个错误");
                view.hiddenResetPwdProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenResetPwdProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showResetPwdProgress();
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetK6ktPwd(String username, String pwd) {
        // Posts the new password as both pwd and pwdAgain.
        String url = "http://www.mall-server.example/user/resetPwd.do?";

        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        params.put("username", username);
        params.put("pwd", pwd);
        params.put("pwdAgain", pwd);

        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    HttpStateModels body = JSON.parseObject(content, HttpStateModels.class);
                    // Any code other than "200" shows the fixed resetpwd_error string, and the
                    // server's message is ignored.
                    if ("200".equals(body.code)) {


                        view.showSuccess();
                    } else {
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.resetpwd_error));
                    }
                    view.hiddenResetPwdProgress();
                } catch (Exception e) {
                    // Progress is left to onFinish on this path.
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.resetpwd_error));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(AbStrUtil.getString(view.getContext(), R.string.resetpwd_error));
                view.hiddenResetPwdProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenResetPwdProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showResetPwdProgress();
            }
        });
    }

    /**
     * Same flow as getVerifyImageCode, but posts to a fixed host instead of
     * Constant.SERVER_ADDRESS.
     */
    public void getK6ktVerifyImageCode() {
        String url = "http://www.mall-server.example/verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());

        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbFileHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                try {
                    // The captured verifycode is copied into Constant.myCookies and followed by
                    // setLocCookie, exactly as in getVerifyImageCode.
                    String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
                    if (verifycode != null) {
                        Constant.myCookies.put("verifycode", verifycode);
                        FLApplication.dbsp.setLocCookie();
                    }
                    Log.d(TAG, "onSuccess: verifycode" + verifycode);

                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.showVerfyBitmap(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    view.showVerfyBitmapError();
                }
            }


            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showVerfyBitmapError();
            }
        });
    }
}
