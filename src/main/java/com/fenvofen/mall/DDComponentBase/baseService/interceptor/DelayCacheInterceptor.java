/*
 * OkHttp interceptor that, when a request carries the ApplyResponseCache header set to true,
 * rewrites the response so it may be cached for sixty seconds. All other requests pass through
 * unchanged.
 */
package com.fenvofen.mall.DDComponentBase.baseService.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DelayCacheInterceptor implements Interceptor {
    /**
     * 延时强制缓存
     * max-age：缓存的利用时间
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        // A missing header gives null, which Boolean.valueOf reads as false; only "true", in any
        // letter case, turns caching on.
        boolean applyResponseCache = Boolean.valueOf(chain.request().header("ApplyResponseCache"));
        if(applyResponseCache){
            Response originalResponse = chain.proceed(chain.request());
            response = originalResponse.newBuilder()
                    .removeHeader("ApplyResponseCache")//移除header并放入缓存内容Cache-Control
                    .header("Cache-Control", "public, max-age=60")// 1分钟
                    .build();
            return response;
        }else{
           return chain.proceed(chain.request());
        }
    }
}
