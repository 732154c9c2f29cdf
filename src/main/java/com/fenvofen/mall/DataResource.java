package com.fenvofen.mall;

import android.text.TextUtils;

import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 旧版网络请求入口：服务器地址取 Constant.SERVER_ADDRESS，发往该地址的请求带上本地保存的登录 Cookie
 */
public class DataResource {

    public static final DataResource INSTANCE = new DataResource();

    private static final String WX_SNS_ADDRESS = "https://api.weixin.qq.com/sns/";

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    String cookie = FLApplication.dbsp == null ? null
                            : FLApplication.dbsp.getString(DBSharedPreferences._COOKIE);
                    // 登录 Cookie 只发给本应用的服务器，不发给微信接口
                    if (!TextUtils.isEmpty(cookie) && chain.request().url().toString().startsWith(Constant.SERVER_ADDRESS)) {
                        builder.header("Cookie", cookie);
                    }
                    return chain.proceed(builder.build());
                }
            })
            .connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(40, TimeUnit.SECONDS)
            .build();

    private DataResource() {
    }

    public static <S> S createService(Class<S> service) {
        return getRetrofit(Constant.SERVER_ADDRESS).create(service);
    }

    /**
     * 微信开放平台接口（换取 access_token、取用户信息）
     */
    public static <S> S createServiceForWx(Class<S> service) {
        return getRetrofit(WX_SNS_ADDRESS).create(service);
    }

    private static Retrofit getRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
