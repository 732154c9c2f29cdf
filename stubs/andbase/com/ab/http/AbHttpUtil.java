// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.http;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ab.util.AbFileUtil;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Asynchronous HTTP over OkHttp. GET puts the params in the query; POST sends a form, multipart
 * when a File is put, or a JSON body. Listener callbacks run on the main thread in the order
 * onStart, onProgress..., onSuccess or onFailure, onFinish.
 */
public class AbHttpUtil {

    private static AbHttpUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void get(String url, AbRequestParams params, AbHttpResponseListener listener) {
        HttpUrl httpUrl = parse(url, params, true);
        execute(httpUrl == null ? null : request(httpUrl, params).get(), url, null, listener);
    }

    public void post(String url, AbRequestParams params, AbHttpResponseListener listener) {
        post(url, params, (DefaultHttpClient) null, listener);
    }

    /** As post(url, params, listener); the response's cookies are also added to the client's CookieStore. */
    public void post(String url, AbRequestParams params, DefaultHttpClient httpClient, AbHttpResponseListener listener) {
        HttpUrl httpUrl = parse(url, params, false);
        Request.Builder builder = null;
        if (httpUrl != null) {
            builder = request(httpUrl, params).post(progressBody(body(params), listener));
        }
        execute(builder, url, httpClient, listener);
    }

    /** Posts the JSON string as the body (application/json); params go in the query. */
    public void post(String url, AbRequestParams params, String json, AbHttpResponseListener listener) {
        HttpUrl httpUrl = parse(url, params, true);
        Request.Builder builder = null;
        if (httpUrl != null) {
            builder = request(httpUrl, params)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json == null ? "" : json));
        }
        execute(builder, url, null, listener);
    }

    private HttpUrl parse(String url, AbRequestParams params, boolean paramsInQuery) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null || params == null || !paramsInQuery) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    private Request.Builder request(HttpUrl url, AbRequestParams params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    private RequestBody body(AbRequestParams params) {
        if (params == null || params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            multipart.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        }
        return multipart.build();
    }

    /** Reports the bytes of a multipart body as they are written. */
    private RequestBody progressBody(final RequestBody body, final AbHttpResponseListener listener) {
        if (!(body instanceof MultipartBody) || listener == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        progress(listener, written, total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    private void execute(Request.Builder builder, final String url, final DefaultHttpClient httpClient,
                         final AbHttpResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        if (builder == null) {
            fail(listener, 0, "bad url: " + url, new IOException("bad url: " + url));
            return;
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, 0, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    keepCookies(response, httpClient);
                    int code = response.code();
                    if (!response.isSuccessful()) {
                        fail(listener, code, response.body().string(), new IOException("HTTP " + code));
                    } else if (listener instanceof AbFileHttpResponseListener) {
                        File file = save(response.body(), url, listener);
                        success(listener, code, file);
                    } else {
                        success(listener, code, response.body().string());
                    }
                } catch (Exception e) {
                    fail(listener, response.code(), e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void keepCookies(Response response, DefaultHttpClient httpClient) {
        List<Cookie> cookies = Cookie.parseAll(response.request().url(), response.headers());
        for (Cookie cookie : cookies) {
            AbHttpClient.getCookieContiner().put(cookie.name(), cookie.value());
            if (httpClient != null) {
                BasicClientCookie c = new BasicClientCookie(cookie.name(), cookie.value());
                c.setDomain(cookie.domain());
                c.setPath(cookie.path());
                if (cookie.persistent()) {
                    c.setExpiryDate(new Date(cookie.expiresAt()));
                }
                httpClient.getCookieStore().addCookie(c);
            }
        }
    }

    private File save(ResponseBody body, String url, AbHttpResponseListener listener) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, AbFileUtil.getFileNameFromUrl(url));
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long read = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                progress(listener, read, total);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void progress(final AbHttpResponseListener listener, final long done, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress((int) done, (int) total);
            }
        });
    }

    private void success(final AbHttpResponseListener listener, final int code, final Object result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AbFileHttpResponseListener) {
                    ((AbFileHttpResponseListener) listener).onSuccess(code, (File) result);
                } else if (listener instanceof AbStringHttpResponseListener) {
                    ((AbStringHttpResponseListener) listener).onSuccess(code, (String) result);
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    private void fail(final AbHttpResponseListener listener, final int code, final String content, final Throwable error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(code, content, error);
                    listener.onFinish();
                }
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
