/*
 * Rewrites each outgoing request before passing it down the OkHttp chain. The User-Agent header is
 * replaced with a fixed app value. When a stored cookie string exists, it is also attached as a
 * Cookie header.
 */
package com.fenvofen.interceptor;

import com.fenvofen.utils.SPManager;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用拦截器，请求：给请求前添加 cookie
 */

public class AddCookiesInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER_NAME = "User-Agent";

    @Override
    public Response intercept(Chain chain) throws IOException {

        final Request.Builder builder = chain.request().newBuilder();
        // 获取存储的cooker
        String cooker = SPManager.getInstance().getUserCookie();
        Logger.i("AddCookiesInterceptor: cookie added");
        // The header is removed first because addHeader appends, so otherwise the request would
        // carry two User-Agent values.
        Request.Builder builder1 = builder.removeHeader(USER_AGENT_HEADER_NAME)
                .addHeader(USER_AGENT_HEADER_NAME, "eduapp-Android");
        if (cooker != null) {
            builder1.addHeader("Cookie", cooker);
        }
        return chain.proceed(builder1.build());
    }
}
