/*
 * Fetches the latest version description over HTTP with AbHttpUtil and reports the outcome through
 * CallBackVersion. The request sends client=android_mall and, when one is stored, the saved cookie
 * as a Cookie header. The body is parsed with fastjson into ResultVersion, and its version string
 * is compared with the installed versionName. Any difference counts as a new version, and equality
 * means already current. Transport failures and parse errors both go to onError.
 */
package com.fenvofen.mall.utils.updateversion.newversion;

import android.content.Context;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;

/**
 * 检查版本跟新的模型
 */
public class DownloadModel {

    private static final String TAG = "DownloadModel";
    public Context mContext;

    public DownloadModel(Context mContext) {
        this.mContext = mContext;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * 检查版本更新
     *
     * @param url
     */
    public void checkNewVersion(String url, final CallBackVersion callBackVersion) {
        AbHttpUtil httpUtll = AbHttpUtil.getInstance(mContext);
        AbRequestParams params = new AbRequestParams();
        params.put("client", "android_mall");
        // The header is attached only when a cookie is stored; otherwise the request goes out
        // without it.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        httpUtll.get(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG) {
                    Log.d(TAG, "onSuccess: content" + content);
                }
                try {
                    // A malformed body, a null version or a failed package lookup all throw and
                    // end in onError with a fixed message; exceptions thrown inside the callbacks
                    // are caught here too.
                    ResultVersion resultVersion = JSON.parseObject(content, ResultVersion.class);
                    // Plain string equality: "2.1.0" against "2.1.1" triggers an update, and so
                    // would a server version lower than the installed one.
                    if (!resultVersion.version.equals(mContext.getPackageManager().
                            getPackageInfo(mContext.getPackageName(), 0).versionName)) {   //需要更新
                        String apkUrl = "http://www.update-host.example/upload/resources/app_mall_" + resultVersion.version + ".apk";
                        callBackVersion.onHasNewVersion(resultVersion);
                        if (Constant.DEBUG) {
                            Log.d(TAG, "parseJson: apkUrl" + apkUrl);
                        }
                    } else {
                        callBackVersion.onAlreadyNewVersion(resultVersion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackVersion.onError("解析失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if (callBackVersion != null) {
                    // Joins body and status; for example, a 404 with body "Not Found" gives "Not
                    // Found-404".
                    callBackVersion.onError(content + "-" + statusCode);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * 版本检查结果回调.
     */
    public interface CallBackVersion {
        void onHasNewVersion(ResultVersion resultVersion);

        void onAlreadyNewVersion(ResultVersion resultVersion);

        void onError(String message);
    }
}
