// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * One request: the path is resolved against the base URL (a leading '/' goes to the host root),
 * sent on an io thread, and its result handed over on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();

    protected final String url;
    protected String baseUrl;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected CacheMode cacheMode;
    protected String cacheKey;

    public BaseRequest(String url) {
        this.url = url;
        this.baseUrl = EasyHttp.getBaseUrl();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) params.putAll(httpParams.urlParamsMap);
        return (R) this;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheDiskConverter(IDiskConverter converter) {
        return (R) this;
    }

    /** Raw body for String, else the body parsed by Gson into the callback's type. */
    public <T> Disposable execute(CallBack<T> callBack) {
        return deliver(callBack, null);
    }

    /** The body read as the proxy's ApiResult envelope; its data goes to the proxy's callback. */
    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        return deliver(proxy.getCallBack(), rawType(typeArgument(proxy.getClass(), CallBackProxy.class, 0)));
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        return execute((Type) clazz);
    }

    public <T> Observable<T> execute(Type type) {
        return (Observable<T>) observe(type, null).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        Class<?> envelope = rawType(typeArgument(proxy.getClass(), CallClazzProxy.class, 0));
        return (Observable<T>) observe(proxy.getCallType(), envelope).observeOn(AndroidSchedulers.mainThread());
    }

    protected abstract Request buildRequest(HttpUrl httpUrl);

    protected HttpUrl httpUrl() throws ApiException {
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        HttpUrl u = base != null ? base.resolve(url.trim()) : HttpUrl.parse(url.trim());
        if (u == null) throw new ApiException(1003, "url error: " + url);
        return u;
    }

    /** Query string with the params added to what the path already holds. */
    protected HttpUrl withQuery(HttpUrl u) {
        HttpUrl.Builder b = u.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        return b.build();
    }

    private <T> Disposable deliver(final CallBack<T> callBack, Class<?> envelope) {
        return observe(typeArgument(callBack.getClass(), CallBack.class, 0), envelope)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    protected void onStart() {
                        callBack.onStart();
                    }

                    @Override
                    public void onNext(Object o) {
                        callBack.onSuccess((T) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(ApiException.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        callBack.onCompleted();
                    }
                });
    }

    private Observable<Object> observe(final Type type, final Class<?> envelope) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                try {
                    File cacheFile = cacheFile();
                    String cached = null;
                    if (cacheFile != null && cacheFile.exists() && cacheMode != CacheMode.FIRSTREMOTE) {
                        cached = readFile(cacheFile);
                        emitter.onNext(parse(cached, type, envelope, true));
                        if (cacheMode == CacheMode.FIRSTCACHE) {
                            emitter.onComplete();
                            return;
                        }
                    }
                    String body;
                    try {
                        body = network();
                    } catch (Exception e) {
                        if (cacheMode != CacheMode.FIRSTREMOTE || cacheFile == null || !cacheFile.exists()) throw e;
                        emitter.onNext(parse(readFile(cacheFile), type, envelope, true));
                        emitter.onComplete();
                        return;
                    }
                    Object value = parse(body, type, envelope, false);
                    if (cacheFile != null) writeFile(cacheFile, body);
                    if (!body.equals(cached)) emitter.onNext(value);
                    emitter.onComplete();
                } catch (Throwable e) {
                    // a request cancelled by dispose() has nobody left to tell
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private File cacheFile() {
        File dir = EasyHttp.getCacheDir();
        if (cacheMode == null || cacheKey == null || dir == null) return null;
        return new File(dir, ByteString.encodeUtf8(cacheKey).md5().hex());
    }

    private static String readFile(File f) throws IOException {
        BufferedSource source = Okio.buffer(Okio.source(f));
        try {
            return source.readUtf8();
        } finally {
            source.close();
        }
    }

    private static void writeFile(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        BufferedSink sink = Okio.buffer(Okio.sink(f));
        try {
            sink.writeUtf8(text);
        } finally {
            sink.close();
        }
    }

    /** Sends the request, trying again after IO failures as the retry settings say. */
    private String network() throws Exception {
        Request request = buildRequest(httpUrl());
        for (int attempt = 0; ; attempt++) {
            try {
                Response response = EasyHttp.getOkHttpClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new ApiException(ApiException.ERROR.HTTP_ERROR, "HTTP " + response.code() + " " + response.message());
                    }
                    return response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
            } catch (IOException e) {
                if (attempt >= EasyHttp.getRetryCount()) throw e;
                Thread.sleep(EasyHttp.getRetryDelay() + (long) attempt * EasyHttp.getRetryIncreaseDelay());
            }
        }
    }

    private static Object parse(String body, Type type, Class<?> envelope, boolean fromCache) throws ApiException {
        boolean wrap = rawType(type) == CacheResult.class;
        Type target = wrap ? typeArgumentOf(type, 0) : type;
        Object value;
        if (envelope == null) {
            value = target == String.class ? body : GSON.fromJson(body, target);
        } else {
            Type dataType = target == String.class ? JsonElement.class : target;
            boolean typed = envelope.getTypeParameters().length == 1;
            // the code first: a refusal's payload (its text, often) is read as the call's data type only when it is ok
            ApiResult<?> result = GSON.fromJson(body, typed ? TypeToken.getParameterized(envelope, JsonElement.class).getType() : envelope);
            if (result == null) throw new ApiException(1001, "解析错误");
            if (!result.isOk()) throw new ApiException(result.getCode(), result.getMsg());
            if (typed) result = GSON.fromJson(body, TypeToken.getParameterized(envelope, dataType).getType());
            value = result.getData();
            if (target == String.class) {
                JsonElement e = (JsonElement) value;
                value = e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return wrap ? new CacheResult<>(fromCache, value) : value;
    }

    private static Class<?> rawType(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        return Object.class;
    }

    private static Type typeArgumentOf(Type t, int i) {
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : Object.class;
    }

    /** The i-th type argument that clazz (an anonymous subclass, usually) gives to target. */
    private static Type typeArgument(Class<?> clazz, Class<?> target, int i) {
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Type t = clazz;
        while (t != null) {
            Class<?> raw = rawType(t);
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                TypeVariable<?>[] params = raw.getTypeParameters();
                for (int k = 0; k < args.length; k++) {
                    Type a = args[k];
                    vars.put(params[k], a instanceof TypeVariable && vars.containsKey(a) ? vars.get(a) : a);
                }
            }
            if (raw == target) {
                Type r = vars.get(raw.getTypeParameters()[i]);
                return r == null || r instanceof TypeVariable ? Object.class : r;
            }
            t = raw.getGenericSuperclass();
        }
        return Object.class;
    }
}
