/*
 * Presenter for binding a phone number, driving a BindPhoneView through three network steps.
 * getVerifyImageCode downloads an image code and keeps the verifycode cookie the server sets with
 * it. sendVerifyCode sends that image code with the phone number to request an SMS, and writes the
 * returned cacheKeyId into the shared RegisterEntry. bindPhone then sends the SMS code with that
 * cacheKeyId, so the three calls must run in that order on the same entry. Each outcome is
 * reported through a view method.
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
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.ebussness.presenter.IPresenter;
import com.fenvofen.mall.model.HttpStateModelVefity;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机号
 */
public class BindPhonePresenter implements IPresenter {
    private static final java.lang.String TAG = "BindPhonePresenter";
    private BindPhoneView view;

    /**
     * Construction goes through newInstance, so every presenter is tied to one view.
     */
    private BindPhonePresenter(BindPhoneView v) {
        this.view = v;
    }

    public static BindPhonePresenter newInstance(BindPhoneView v) {
        return new BindPhonePresenter(v);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    public void getVerifyImageCode() {
        // The current time in milliseconds is added so that each request URL differs, which keeps
        // a cached image from being shown.
        String url = Constant.SERVER_ADDRESS + "verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());
        AbRequestParams params = new AbRequestParams();

        String cookie = FLApplication.dbsp.getString("cookie");

        // The stored session cookie is sent, so the image code is tied to the same server session
        // as the later SMS request.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbFileHttpResponseListener() {

            // 下载成功
            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                //获取cookie,
                try {
                    // The server returns the code's cookie with the image; it is kept in myCookies
                    // and saved so that the later requests carry it.
                    String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");

                    if (verifycode != null) {
                        Constant.myCookies.put("verifycode", verifycode);
                        FLApplication.dbsp.setLocCookie();
                    }

                    Log.d(TAG, "onSuccess: verifycode: " + verifycode);
                    // A failure anywhere in this block, such as a null bitmap reaching the view
                    // and failing there, leads to showVerifyBitmapError.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.showVerifyBitmap(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    view.showVerifyBitmapError();
                }
            }

            // 下载失败
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                view.showVerifyBitmapError();

            }

        });

    }

    /**
     * entry is changed in place: a non-empty cacheKeyId from the reply overwrites entry.cacheKeyId
     * for bindPhone to use.
     */
    public void sendVerifyCode(final RegisterActivity.RegisterEntry entry) {
        view.showProgress();
        AccountService service = DataResource.createService(AccountService.class);
        Call<HttpStateModelVefity> httpStateModelsCall = service.shortMessage(entry.vImagecode, entry.phoneNum);
        httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                try {
                    // A null body makes body.code throw; the catch below then shows the generic
                    // server error.
                    if (response != null && response.isSuccessful()) {
                        HttpStateModelVefity body = response.body();
                        // Comparing from the constant keeps a null code from throwing; any other
                        // code shows the server's message.
                        if ("200".equals(body.code)) {
                            if (!TextUtils.isEmpty(body.cacheKeyId))
                                entry.cacheKeyId = body.cacheKeyId;
                            view.showSendVCodeSuccess();
                        } else {
                            view.showError(body.message);
                        }
                        // hiddenProgress is called on every path, success, error or exception, so
                        // the progress shown above is always closed.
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
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                t.printStackTrace();
                // Transport failures show a fixed message instead of the throwable's text.
                view.showError("注册失败");
                view.hiddenProgress();
            }
        });
    }


    public void bindPhone(RegisterActivity.RegisterEntry entry) {
        view.showProgress();
        AccountService service = DataResource.createService(AccountService.class);
        // Needs the SMS code the user typed and the cacheKeyId that sendVerifyCode stored in the
        // entry.
        Call<HttpResponse<String>> call = service.bindPhone(entry.code, entry.cacheKeyId, entry.phoneNum);
        call.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    HttpResponse<String> body = response.body();
                    // Only the code 200 counts as bound; anything else shows the server's
                    // errorMessage.
                    if (body.code.equals("200")) {
                        view.showSuccessBindPhone();
                    } else {
                        view.showErrorBindPhone(body.errorMessage);
                    }
                } else {
                    view.showErrorBindPhone("网络异常");
                }
                // Runs after either branch above, so progress closes on each HTTP response.
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                view.hiddenProgress();
                view.showErrorBindPhone("网络请求失败 " + t.getMessage());
            }
        });
    }


}
