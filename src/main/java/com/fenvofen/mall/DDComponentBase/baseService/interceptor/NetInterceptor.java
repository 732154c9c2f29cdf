/*
 * OkHttp interceptor that stamps each outgoing request with a fixed User-Agent and a Cookie header
 * taken from FLApplication.dbsp, after calling SPManager to read the user cookie.
 */
package com.fenvofen.mall.DDComponentBase.baseService.interceptor;

import android.content.Context;

import com.fenvofen.mall.DDComponentBase.baseService.Utils.SPManager;
import com.fenvofen.mall.FLApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER_NAME = "User-Agent";
    private Context context;
    public NetInterceptor(Context context){
        this.context = context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        SPManager.getInstance().getUserCookie(context);
        // The existing User-Agent is removed first, so the addHeader below leaves one value
        // instead of appending a second.
        Request.Builder builder = original.newBuilder().removeHeader("User-Agent");
        builder.addHeader("User-Agent", "k6kt-Android");
        builder.addHeader("Cookie", FLApplication.dbsp.getLocCookies());
        return chain.proceed(builder.build());
    }
}
