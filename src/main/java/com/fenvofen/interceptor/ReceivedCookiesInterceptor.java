package com.fenvofen.interceptor;

import android.text.TextUtils;

import com.fenvofen.utils.SPManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 应用拦截器，响应：把 Set-Cookie 的 name=value 合并进保存的 cookie（SP "COOKIE"，格式 k=v;k2=v2;）
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            Map<String, String> cookies = new LinkedHashMap<>();
            String saved = SPManager.getInstance().getUserCookie();
            if (!TextUtils.isEmpty(saved)) {
                for (String pair : saved.split(";")) {
                    put(cookies, pair);
                }
            }
            for (String header : setCookies) {
                put(cookies, header.split(";")[0]);
            }
            SPManager.getInstance().setUserCookie(cookies);
        }
        return response;
    }

    private static void put(Map<String, String> cookies, String pair) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }
}
