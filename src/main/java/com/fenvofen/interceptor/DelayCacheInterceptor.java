/*
 * Marks a response as publicly cacheable for 60 seconds, but only when the request carries an
 * ApplyResponseCache header whose value is true. All other requests pass through unchanged.
 */
package com.fenvofen.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 应用拦截器，响应：让响应缓存 1 分钟
 * Header 中包含一个"ApplyResponseCache"为"true"时，有效
 */

public class DelayCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Boolean.valueOf gives false for a missing (null) header and for any value other than a
        // case-insensitive "true".
        if (Boolean.valueOf(chain.request().header("ApplyResponseCache"))) {
            Response originalResponse = chain.proceed(chain.request());
            // The marker is stripped only from the response headers, so the request sent to the
            // server still carries it.
            return originalResponse.newBuilder()
                    .removeHeader("ApplyResponseCache")
                    .header("Cache-Control", "public, max-age=60")
                    .build();
        } else {
            return chain.proceed(chain.request());
        }
    }
}
