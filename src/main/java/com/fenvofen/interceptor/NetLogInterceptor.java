package com.fenvofen.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志：BODY 时打印请求地址、响应码和响应内容
 */
public class NetLogInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (level == Level.BODY) {
            Log.d("NetLogInterceptor", request.method() + " " + request.url() + " -> " + response.code() + "\n"
                    + response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
