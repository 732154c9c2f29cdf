package com.fenvofen.interceptor;

import com.fenvofen.base.BaseApplication;
import com.fenvofen.component.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用拦截器，请求：Header 中 "ApplyOfflineCache" 为 "true" 且没有网络时只读缓存
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (Boolean.valueOf(request.header("ApplyOfflineCache"))
                && !NetworkUtils.isConnected(BaseApplication.getIns())) {
            request = request.newBuilder()
                    .removeHeader("ApplyOfflineCache")
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        return chain.proceed(request);
    }
}
