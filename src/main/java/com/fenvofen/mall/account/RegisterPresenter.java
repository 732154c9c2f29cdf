/*
 * Runs the network side of registration and reports every result through the one RegisterEntryView
 * it holds. getVerifyImageCode loads an image captcha, and checkPhoneNum and checkUserName ask the
 * server whether a value is already taken. verifyRegisterEntry checks an entry locally, and
 * sendRegisterVerify then requests an SMS code with the typed captcha. The captcha request sends
 * the stored cookie and saves the returned verifycode cookie. Accepted usernames and passwords are
 * stored in FLApplication.dbsp.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.ebussness.model.entity.CheckMsgUtill;
import com.fenvofen.mall.ebussness.presenter.IPresenter;
import com.fenvofen.mall.model.HttpStateModelNum;
import com.fenvofen.mall.model.HttpStateModelVefity;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter implements IPresenter {
    private static final String TAG = "RegisterPresenter";
    private RegisterEntryView view;

    /**
     * Instances come only from newInstance, and the view is set once here and never replaced.
     */
    private RegisterPresenter(RegisterEntryView view) {
        this.view = view;
    }

    public static RegisterPresenter newInstance(RegisterEntryView v) {
        return new RegisterPresenter(v);
    }

    /**
     * On a body code of "200" it updates entry.cacheKeyId, passes the same entry to the next page
     * and stores the password. Any other code shows the server's own message. Every path,
     * including failures and exceptions, ends in hideProgress, so the dialog opened here is always
     * dismissed.
     */
    public void sendRegisterVerify(final RegisterActivity.RegisterEntry entry) {
        view.showProgress();
        Call<HttpStateModelVefity> httpStateModelsCall = DataResource.createService(AccountService.class).shortMessage(entry.vImagecode, entry.phoneNum);
        httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModelVefity body = response.body();
                        // A null body throws here and falls into the catch, which shows the
                        // generic server error.
                        if ("200".equals(body.code)) {
                            // An empty or missing cacheKeyId leaves the entry's earlier value in
                            // place instead of clearing it.
                            if (!TextUtils.isEmpty(body.cacheKeyId)) {
                                entry.cacheKeyId = body.cacheKeyId;
                            }
                            view.showNextPage(entry);
                            // The password is read from the view when the response arrives, not
                            // from entry.pwd, so it is whatever the field holds at that moment.
                            FLApplication.dbsp.putString("register_relate_password", view.getUserPassword());
                        } else {
                          view.showError(body.message);
                        }
                        view.hideProgress();
                    } else {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "response showError)");
                        }
                        view.showError("服务器提交了一个错误");
                        view.hideProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hideProgress();
                }

            }

            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                t.printStackTrace();
                view.showError("注册失败");
                view.hideProgress();
            }
        });
    }

    /**
     * These lifecycle hooks do nothing, so callbacks already enqueued still reach the view after
     * pause or destroy.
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
     * The current millisecond timestamp in the query makes each request URL distinct; two taps
     * 1000 ms apart give two different addresses. The image is downloaded to a file and decoded
     * into a Bitmap for the view. A failed request or a decode exception calls
     * showVerifyBitmapError instead.
     */
    public void getVerifyImageCode() {
        //验证码请求地址
        String url = Constant.SERVER_ADDRESS + "verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());
        AbRequestParams params = new AbRequestParams();
        DefaultHttpClient httpclient = new DefaultHttpClient();
        // With no stored cookie, the request goes out without a Cookie header.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }


        // 下载请求
        AbHttpUtil.getInstance(view.getContext()).post(url, params,httpclient,
                new AbFileHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, File file) {
                        super.onSuccess(statusCode, file);
                        try {
                            // A missing container or a non-String value throws into the catch, and
                            // that is reported as an image error.
                            String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
                            // Only a non-null value is copied into Constant.myCookies before
                            // setLocCookie runs; otherwise the earlier value stays.
                            if (verifycode != null) {
                                Constant.myCookies.put("verifycode", verifycode);
                                FLApplication.dbsp.setLocCookie();
                            }
                            Log.d(TAG, "onSuccess: verifycode: " + verifycode);
                            // decodeFile returns null for data it cannot decode, and that null is
                            // passed to the view as is.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            view.showVerifyBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showVerifyBitmapError();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        view.showVerifyBitmapError();
                    }

                });

    }

    /**
     * isExit == 1 means taken, and any other value means free. An empty number sends nothing. A
     * non-2xx response or an exception shows nothing, while a network failure shows the generic
     * error.
     */
    public void checkPhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            Call<HttpStateModelNum> httpStateModelNumCall = DataResource.createService(AccountService.class).checkPhoneNumber(phoneNum);
            httpStateModelNumCall.enqueue(new Callback<HttpStateModelNum>() {
                @Override
                public void onResponse(Call<HttpStateModelNum> call, Response<HttpStateModelNum> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            HttpStateModelNum body = response.body();
                            if (body.isExit == 1) {
                                view.showPhoneExist("该手机号已经被注册");
                            } else {
                                view.showSuccessPhoneNotExist();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<HttpStateModelNum> call, Throwable t) {
                    t.printStackTrace();
                    view.showError("服务器提交了一个错误");
                }
            });
        }
    }

    /**
     * The same check for usernames. Only a free name is saved under "register_relate_username", so
     * a taken one leaves the earlier saved value.
     */
    public void checkUserName(final String username) {
        if (!TextUtils.isEmpty(username)) {
            Call<HttpStateModelNum> httpStateModelNumCall = DataResource.createService(AccountService.class).checkUserName(username);
            httpStateModelNumCall.enqueue(new Callback<HttpStateModelNum>() {
                @Override
                public void onResponse(Call<HttpStateModelNum> call, Response<HttpStateModelNum> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            HttpStateModelNum body = response.body();
                            if (body.isExit == 1) {
                                view.showUseNameExist("该用户名已经被注册");
                            } else {
                                view.showSuccessUsernameNotExist();
                                FLApplication.dbsp.putString("register_relate_username", username);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<HttpStateModelNum> call, Throwable t) {
                    t.printStackTrace();
                    view.showError("服务器提交了一个错误");
                }
            });
        }
    }

    /**
     * Stops at the first problem, in this order: empty username, empty password, empty image code,
     * invalid phone, then password format. It returns true after showing that field's error, and
     * false only when every check passes. With both the password and the image code empty, only
     * the password error appears.
     */
    public boolean verifyRegisterEntry(RegisterActivity.RegisterEntry entry) {
        if (TextUtils.isEmpty(entry.username)) {
            view.showErrorUserName("用户名不能为空");
            return true;
        } else if (TextUtils.isEmpty(entry.pwd)) {
            view.showErrorPwd("密码不能为空");
            return true;
        } else if (TextUtils.isEmpty(entry.vImagecode)) {
            view.showErrorImageCode("图片验证码不能为空");
            return true;
        } else if (!TextUtils.isEmpty(CheckMsgUtill.checknotDefaultPhoneNumber(view.getContext(), entry.phoneNum))) {
            view.showErrorPhoneNumber(CheckMsgUtill.checknotDefaultPhoneNumber(view.getContext(), entry.phoneNum));
            return true;
        }else if (CheckMsgUtill.checknotPwd(view.getContext(), entry.pwd)) {
            view.showErrorPwd("密码格式不合法");
            return true;
        }
        else{
            return false;
        }


    }
}
