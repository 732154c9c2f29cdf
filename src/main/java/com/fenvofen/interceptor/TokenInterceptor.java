package com.fenvofen.interceptor;

import android.content.Context;

import com.fenvofen.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 应用拦截器，响应：信封 code 为 "501"（登录已失效）时走 UserUtils.userTokenTimeOut
 */
public class TokenInterceptor implements Interceptor {
    private static final String CODE_TOKEN_TIMEOUT = "501";
    private final Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String body = response.peekBody(1024 * 1024).string().trim();
        if (body.startsWith("{")) {
            try {
                if (CODE_TOKEN_TIMEOUT.equals(new JSONObject(body).optString("code"))) {
                    UserUtils.userTokenTimeOut(context);
                }
            } catch (JSONException ignored) {
            }
        }
        return response;
    }
}
