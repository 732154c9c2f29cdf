/*
 * Runs three requests for RegisterNextView: sending the SMS code, registering the user, and
 * downloading the image captcha. The two Retrofit calls show progress first and call
 * hiddenProgress on every path, whether the reply is a success, a server error, a thrown exception
 * or a network failure. sendRegisterVerify writes the returned cacheKeyId into the caller's
 * RegisterEntry, and registerUser later sends it with the SMS code. Results reach the screen only
 * through view callbacks.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.ab.activity.AbActivity;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.ebussness.presenter.IPresenter;
import com.fenvofen.mall.model.HttpStateModelVefity;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.db.DBSharedPreferences;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterNextPresenter implements IPresenter {
    private static final String TAG = "RegisterPresenter";
    private RegisterNextView view;
    private AbActivity mContext;
    private DBSharedPreferences dbSharedPreferences;
    private String mUserId;


    /**
     * Precondition: the view must also be an AbActivity, or this cast throws ClassCastException.
     */
    private RegisterNextPresenter(RegisterNextView view) {
        this.view = view;
        mContext = (AbActivity) view;
    }

    public static RegisterNextPresenter newInstance(RegisterNextView v) {
        return new RegisterNextPresenter(v);
    }

    /**
     * The request runs asynchronously; its cacheKeyId lands on the same entry object the activity
     * holds.
     */
    public void sendRegisterVerify(final RegisterActivity.RegisterEntry entry) {
        view.showProgress();
        final AccountService service = DataResource.createService(AccountService.class);
        Call<HttpStateModelVefity> httpStateModelsCall = service.shortMessage(entry.vImagecode, entry.phoneNum);
        httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModelVefity body = response.body();
                        // With the literal first, a null code goes to the error branch; a null
                        // body instead throws and reaches the catch, which shows the generic
                        // error.
                        if ("200".equals(body.code)) {
                            // An empty key leaves any cacheKeyId already on the entry untouched.
                            if (!TextUtils.isEmpty(body.cacheKeyId)) {
                                entry.cacheKeyId = body.cacheKeyId;
                            }
                            view.showSendVCodeSuccess();
                        } else {
                            view.showError(body.message);
                        }
                        view.hiddenProgress();
                    } else {
                        // A missing or non-2xx response shows a fixed error text, not the body's
                        // message.
                        if (Constant.DEBUG)
                            Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                // Transport failures show the generic registration-failed text.
                t.printStackTrace();
                view.showError("注册失败");
                view.hiddenProgress();
            }
        });
    }

    public void registerUser(final RegisterActivity.RegisterEntry entry) {
        view.showProgress();
        final AccountService service = DataResource.createService(AccountService.class);
        // Arguments follow AccountService.registerUser's order; the empty string and 0 are fixed
        // values.
        Call<HttpStateModels> httpStateModelsCall = service.registerUser(entry.cacheKeyId, entry.code, "", entry.username, entry.pwd, entry.phoneNum, entry.nickname, 0);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        if ("200".equals(body.code)) {
                            view.showCompleteRegisterSuccess();

                        } else {
                            // A non-200 reply without a message gets a default text saying the
                            // username or phone number may be taken.
                            if (TextUtils.isEmpty(body.message)) {
                                body.message = "注册失败，用户名或手机号码可能已经占用";
                            }
                            view.showError(body.message);
                        }
                        view.hiddenProgress();
                    } else {
                        if (Constant.DEBUG)
                            Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showError("注册失败");
                view.hiddenProgress();
            }
        });
    }

    public void getVerifyImageCode() {
        // The millisecond timestamp gives each request a distinct URL, so a cached image is not
        // returned for a refresh.
        String url = Constant.SERVER_ADDRESS + "verify/verifyCode.do?timestamp=" + (new Date().getTime());
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        // With no stored cookie, the request is sent without a Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbFileHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                try {
                    String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
                    // The verifycode cookie is copied and setLocCookie called only when the
                    // container holds one.
                    if (verifycode != null) {
                        Constant.myCookies.put("verifycode", verifycode);
                        FLApplication.dbsp.setLocCookie();
                    }
                    Log.d(TAG, "onSuccess: verifycode" + verifycode);
                    // decodeFile returns null for an undecodable file, and that null is passed on
                    // as is.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.showVerifyBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showVerifyBitmapError();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // HTTP failures and the exceptions above both end in showVerifyBitmapError.
                view.showVerifyBitmapError();
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
