/*
 * Drives a password-recovery screen by sending HTTP requests and passing each outcome to a
 * PwdView. The image captcha is fetched on every onResume, and its response also carries a
 * verifycode cookie that is copied into Constant.myCookies. verifyUserName then sends the user
 * name with the typed code and picks the next view from the parsed PwdModel. The name checks and
 * the phone lookup report later steps back through the same view. Each AbHttpUtil request attaches
 * the stored cookie string when one exists and uses a new DefaultHttpClient.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.ebussness.presenter.IPresenter;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.pojo.PwdModel;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPwdPresenter implements IPresenter {


    private static final String TAG = "FindPwdPresenter";
    /**
     * The view held since construction. checkOtherName, checkOtherTeachrName, onResume and
     * requestBindAccount report through it, while getVerifyImageCode and verifyUserName use the
     * view passed to them as an argument.
     */
    private PwdView view;

    /**
     * Private, so instances come only from getInstance.
     */
    private FindPwdPresenter(PwdView view) {
        this.view = view;

    }

    /**
     * Builds a new presenter on each call rather than sharing one instance.
     */
    public static FindPwdPresenter getInstance(PwdView view) {

        return new FindPwdPresenter(view);
    }

    /**
     * 获取验证码
     */
    public void getVerifyImageCode(final PwdView view) {
        // The current time in milliseconds makes each captcha URL distinct from the previous one.
        String url = Constant.SERVER_ADDRESS + "verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());
        AbRequestParams params = new AbRequestParams();
        // A saved cookie is sent as the Cookie header. When nothing is stored, the header is left
        // out, and the other requests follow the same rule.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext())
                .post(url, params, httpClient, new AbFileHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, File content) {
                        super.onSuccess(statusCode, content);
                        try {
                            // Response cookies land in AbHttpClient's shared container. The
                            // verifycode entry is copied into Constant.myCookies and saved via
                            // setLocCookie before the image is decoded, so a later exception does
                            // not undo that step.
                            String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
                            if(verifycode!=null) {
                                Constant.myCookies.put("verifycode",verifycode);
                                FLApplication.dbsp.setLocCookie();
                            }
                            Log.d(TAG, "onSuccess: verifycode" + verifycode);
                            // The file listener has already written the body to a file, so the
                            // image is decoded from that path.
                            Bitmap bitmap = BitmapFactory.decodeFile(content.getAbsolutePath());
                            view.showVerifyBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showVerifyBitmapError();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // An HTTP failure shows the same error as a bad image.
                        view.showVerifyBitmapError();
                    }
                });

    }

    /**
     * Sends the user name and the typed captcha code, and the parsed reply decides which recovery
     * view comes next.
     */
    public void verifyUserName(String username, String vCode, final PwdView view) {
        String url = Constant.SERVER_ADDRESS + "mall/findUser/userCheck.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("username", username);
        params.put("vCode", vCode);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpClient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG){
                    Log.d(TAG, "onSuccess: content"+content);
                }
                try {
                    PwdModel mPwdModel = JSON.parseObject(content, PwdModel.class);
                    if ("200".equals(mPwdModel.code)) {//200 且绑定完成 显示
                        // When k6kt is 1, the view is chosen by role, and any other value leads to
                        // the phone-number view. For example, code "200" with k6kt 1 and role 2
                        // calls showWorkView.
                        if (mPwdModel.k6kt == 1) {
                            switch (mPwdModel.role) {
                                case 0://学生
                                    view.showStudentView(mPwdModel);
                                    break;
                                case 1://家长
                                    view.showFamilyView(mPwdModel);
                                    break;
                                case 2://老师
                                    view.showWorkView(mPwdModel);
                                    break;
                                case 3://高权限用户，无法更改密码
                                    view.showError("高权限用户，无法手动修改密码");
                                // Roles outside 0 to 3 get no view call at all.
                                default:
                                    break;
                            }
                        } else {
                            view.showPhoneNumView(mPwdModel);
                        }
                    } else {
                        // Any code other than "200" shows the server's own message text.
                        view.showError(mPwdModel.message);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed shows the generic verfiy_fair string, the same
                    // one used for HTTP failures.
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_fair));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_fair));
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart shows the progress indicator and onFinish hides it, so the two calls
                // bracket the request.
                view.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    /**
     * 验证其他名字信息
     */
    public void checkOtherName(String userName, String studentName, String teacherName) {
        // Sends the user name with the entered student and teacher names for the second check.
        // This request goes to a fixed host rather than Constant.SERVER_ADDRESS.
        String url = "http://www.school-portal.example/class/checkName.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("userName", userName);
        params.put("studentName", studentName);
        params.put("teacherName", teacherName);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpClient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    if (Constant.DEBUG)
                        Log.d(TAG, "checkNameonSuccess: " + content);
                    HttpStateModel httpStateModel = JSON.parseObject(content, HttpStateModel.class);
                    // A null parse result or a code other than "200" counts as a failed name
                    // check, the same as a parse error or an HTTP failure.
                    if (httpStateModel != null && "200".equals(httpStateModel.code)) {
                        view.showSuccessOtherNameState(httpStateModel);
                    } else {
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                if (Constant.DEBUG)
                    Log.d(TAG, "checkNameononFailure " + content);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    /**
     * 老师二级验证所需接口（其余三种见上）
     */
    public void checkOtherTeachrName(String userName, String checkName) {
        // Same handling as checkOtherName, but sends a single checkName field instead of two names
        // and posts to a different path.
        String url = "http://www.school-portal.example/myschool/checkName.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("userName", userName);
        params.put("checkName", checkName);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpClient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    HttpStateModel httpStateModel = JSON.parseObject(content, HttpStateModel.class);
                    if (httpStateModel != null && "200".equals(httpStateModel.code)) {
                        view.showSuccessOtherNameState(httpStateModel);
                    } else {
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));

            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Each resume requests a new captcha image, so coming back to the screen shows a freshly
        // fetched code.
        getVerifyImageCode(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Looks up the accounts bound to a phone number through the Retrofit AccountService and
     * reports the result to the held view.
     */
    public void requestBindAccount(String phoneNum) {
        DataResource.createService(AccountService.class).getBindAccount(phoneNum).enqueue(new Callback<HttpResponse<List<String>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<String>>> call, Response<HttpResponse<List<String>>> response) {
                if(response.isSuccessful()){
                    HttpResponse<List<String>> listHttpResponse = response.body();
                    // More than one account goes to the list view, and exactly one is passed on as
                    // a single string. A valid reply with an empty list, or an unsuccessful HTTP
                    // response, produces no view call.
                    if (listHttpResponse.isValid() && listHttpResponse.message.size()>1){
                        view.showPhoneBindAccount(listHttpResponse);
                    }else if (listHttpResponse.isValid() && listHttpResponse.message.size()==1){
                        view.getPhoneBindAccountSingle(listHttpResponse.message.get(0));
                    }else if (!listHttpResponse.isValid()){
                        // Invalid replies and network failures are only logged, so the view
                        // receives no error call for them.
                        Logger.d("获取手机绑定账户异常: "+listHttpResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<String>>> call, Throwable t) {
                Logger.d("获取手机绑定账户失败: "+t.getMessage());
            }
        });
    }
}
