/*
 * Builds one shared OkHttp client and hands out Retrofit service proxies that all use it. init
 * must run first. It creates a "HttpResponseCache" directory under the app cache directory and
 * sets up the network and application interceptors. It also sets 40-second connect, read and write
 * timeouts and a disk cache, then publishes the singleton. Each createService call builds a new
 * Retrofit with Gson conversion and RxJava 2 call adapters, aimed at either the default server
 * address or a base URL the caller passes in.
 */
package com.fenvofen.mall.DDComponentBase.baseService.Retrofit;

import android.content.Context;

import android.support.annotation.NonNull;

import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.mall.DDComponentBase.baseService.interceptor.DelayCacheInterceptor;
import com.fenvofen.mall.DDComponentBase.baseService.interceptor.NetInterceptor;
import com.fenvofen.mall.DDComponentBase.baseService.interceptor.NetLogInterceptor;
import com.fenvofen.mall.DDComponentBase.baseService.interceptor.OfflineCacheInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

 public class DataResource {
    /**
     * Volatile so the double-checked locking in init works. okHttpClient is assigned before this
     * field, so any thread that reads a non-null instance also sees the client.
     */
    private static volatile DataResource dataResource;
    private static OkHttpClient okHttpClient;

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes; the int product fits before it widens to long.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE =  30 * 1024 * 1024;

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two racing callers from each building a client. Later calls return the first instance
     * and ignore their context.
     */
    public static DataResource init(Context context){
        if (dataResource==null){
            synchronized (DataResource.class){
                if (dataResource==null){
                    File httpCacheDirectory =  context.getCacheDir();//缓存的目录

                    if(!httpCacheDirectory.exists()){
                        httpCacheDirectory.mkdir();
                    }

                    File cacheDirectory = new File(httpCacheDirectory,"HttpResponseCache");
                    if(!cacheDirectory.exists()){
                        cacheDirectory.mkdir();
                    }

                    NetLogInterceptor loggingInter = new NetLogInterceptor();
                    loggingInter.setLevel(NetLogInterceptor.Level.BODY);


                    // Network interceptors run only for requests that really reach the network,
                    // after the cache. Application interceptors run once per call, before the
                    // cache, so the offline interceptor and the logger also see cache hits.
                    okHttpClient = new OkHttpClient.Builder()
                            .addNetworkInterceptor(new NetInterceptor(context))
                            .addNetworkInterceptor(new DelayCacheInterceptor())
                            .addInterceptor(new OfflineCacheInterceptor(context))
                            .addInterceptor(loggingInter)
                            .connectTimeout(40, TimeUnit.SECONDS)
                            .readTimeout(40, TimeUnit.SECONDS)
                            .writeTimeout(40, TimeUnit.SECONDS)
                            .cache(new Cache(cacheDirectory,HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
                            .build();

                    dataResource = new DataResource();
                }
            }
        }
        return dataResource;
    }


    /**
     * init must have run first, or dataResource is null and this throws NullPointerException.
     */
    public static <S>S createService(Class<S> service){
        return dataResource.getRetrofit(ComConstant.Uri.SERVER_ADDRESS).create(service);
    }

    public static <S>S createService(Class<S> service,String uri){
        return dataResource.getRetrofit(uri).create(service);
    }
    @NonNull
    private Retrofit getRetrofit(String uri) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(uri)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }
}
