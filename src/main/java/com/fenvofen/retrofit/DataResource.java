/*
 * Builds one shared OkHttpClient and hands out Retrofit service proxies that use it, with Gson
 * conversion and RxJava 2 call adapters. The client has two cookie interceptors, a logging
 * interceptor, 40-second connect, read and write timeouts, and a 30 MB disk cache. init must run
 * before any createService call, because those calls read the static dataResource and would throw
 * NullPointerException while it is null. Each createService call builds a new Retrofit for its
 * base URL but reuses the same client, so every service shares its interceptors and cache.
 */
package com.fenvofen.retrofit;

import android.content.Context;

import android.support.annotation.NonNull;

import com.fenvofen.constant.ComConstant;
import com.fenvofen.interceptor.AddCookiesInterceptor;
import com.fenvofen.interceptor.NetLogInterceptor;
import com.fenvofen.interceptor.ReceivedCookiesInterceptor;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口
 */

public class DataResource {
    //retrofit使用okHttpClient作为请求客户端，所以可以配置okHttp的很多特性，这里配置了连接超时和缓存路径
    private static OkHttpClient okHttpClient;
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, the most the response cache may hold on disk.
     */
    private final static long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 30 * 1024 * 1024;
    /**
     * volatile, so the double-checked locking in init hands other threads a fully built instance.
     */
    private static volatile DataResource dataResource;

    public DataResource() {
    }

    //create instance
    public static DataResource init(Context context) {
        // The outer check skips the lock once the instance exists. The inner check under the lock
        // stops two threads from each building a client.
        if (dataResource == null) {
            synchronized (DataResource.class) {
                if (dataResource == null) {
                    File cacheFile = context.getApplicationContext().getCacheDir();
                    if (!cacheFile.exists()) {
                        cacheFile.mkdir();
                    }
                    // Responses are cached in a HttpResponseCache subfolder of the app's cache
                    // directory.
                    cacheFile = new File(cacheFile, "HttpResponseCache");
                    if (!cacheFile.exists()) {
                        cacheFile.mkdir();
                    }
                    NetLogInterceptor interceptor = new NetLogInterceptor();
                    interceptor.setLevel(NetLogInterceptor.Level.BODY);
                    // Application interceptors run in the order they are added, so the logging
                    // interceptor sees each request after both cookie interceptors have handled
                    // it.
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new AddCookiesInterceptor())
                            .addInterceptor(new ReceivedCookiesInterceptor())
                            .addInterceptor(interceptor)
                            .connectTimeout(40, TimeUnit.SECONDS)
                            .readTimeout(40, TimeUnit.SECONDS)
                            .writeTimeout(40, TimeUnit.SECONDS)
                            .cache(new Cache(cacheFile, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
                            .build();
                    // Assigned only after okHttpClient is set, so a non-null dataResource means
                    // the client is ready.
                    dataResource = new DataResource();
                }
            }
        }
        return dataResource;
    }

    /**
     * Retrofit requires a base URL that ends in '/', which this fixed URL does.
     */
    public static <S> S createService(Class<S> service) {
        String BaseUrl="http://appapi.example/api/";

        if (ComConstant.DEBUG){
        }
        return dataResource.getRetrofit(BaseUrl).create(service);
    }


    /**
     * The caller's url must end in '/', or the Retrofit builder throws IllegalArgumentException.
     */
    public static <S> S createService(Class<S> service, String url) {
        return dataResource.getRetrofit(url).create(service);
    }

    @NonNull
    private Retrofit getRetrofit(String url) {
        // A new Retrofit is built on every call; only okHttpClient is shared between them.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Works like createService, but against a second fixed host.
     */
    public static <S> S createK6ktService(Class<S> service) {
        String BaseUrl= "http://app.example/";
        return dataResource.getRetrofit(BaseUrl).create(service);
    }
}
