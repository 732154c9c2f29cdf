// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zhouyou.http.cookie.CookieManger;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Converter;

/** Global settings and entry points: one OkHttp client shared by every request. */
public final class EasyHttp {
    private static final EasyHttp sInstance = new EasyHttp();
    private static Context sContext;

    private final CookieManger cookieJar = new CookieManger();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private String baseUrl;
    private String debugTag;
    private long readTimeOut = 60000, writeTimeOut = 60000, connectTimeout = 60000;
    private int retryCount, retryDelay, retryIncreaseDelay;
    private long cacheMaxSize;
    private int cacheVersion = 1;
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static String getBaseUrl() {
        return sInstance.baseUrl;
    }

    public static CookieManger getCookieJar() {
        return sInstance.cookieJar;
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    /** Empties the response cache that cacheMode/cacheKey requests use. */
    public static void clearCache() {
        File dir = getCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    public synchronized EasyHttp debug(String tag, boolean isPrintException) {
        debugTag = isPrintException ? tag : null;
        client = null;
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        client = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long writeTimeout) {
        this.writeTimeOut = writeTimeout;
        client = null;
        return this;
    }

    public synchronized EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return this;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    /** Kept with the settings; responses are read with Gson directly. */
    public EasyHttp addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        EasyHttp h = sInstance;
        if (h.client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .readTimeout(h.readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(h.writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(h.connectTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(h.cookieJar);
            for (Interceptor i : h.interceptors) b.addInterceptor(i);
            final String tag = h.debugTag;
            if (tag != null) {
                b.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws java.io.IOException {
                        Log.d(tag, "--> " + chain.request().method() + " " + chain.request().url());
                        Response response = chain.proceed(chain.request());
                        Log.d(tag, "<-- " + response.code() + " " + response.request().url());
                        return response;
                    }
                });
            }
            h.client = b.build();
        }
        return h.client;
    }

    public static int getRetryCount() {
        return sInstance.retryCount;
    }

    public static int getRetryDelay() {
        return sInstance.retryDelay;
    }

    public static int getRetryIncreaseDelay() {
        return sInstance.retryIncreaseDelay;
    }

    /** Cache folder of the current cache version, null before init. */
    public static File getCacheDir() {
        if (sContext == null) return null;
        return new File(sContext.getCacheDir(), "easyhttp-cache-v" + sInstance.cacheVersion);
    }
}
