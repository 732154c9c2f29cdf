// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.body.ProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Request with a body: upJson sends the JSON text (params then go in the query string), a File
 * param makes it multipart, otherwise the params are a form.
 */
@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;
    private final Map<String, FilePart> files = new LinkedHashMap<>();

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R params(String key, File file, ProgressResponseCallBack responseCallBack) {
        return params(key, file, file.getName(), responseCallBack);
    }

    public R params(String key, File file, String fileName, ProgressResponseCallBack responseCallBack) {
        files.put(key, new FilePart(file, fileName == null || fileName.isEmpty() ? file.getName() : fileName, responseCallBack));
        return (R) this;
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl) {
        Request.Builder builder = new Request.Builder();
        if (json != null) {
            return builder.url(withQuery(httpUrl)).post(RequestBody.create(JSON, json)).build();
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return builder.url(httpUrl).post(form.build()).build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (Map.Entry<String, FilePart> e : files.entrySet()) {
            FilePart part = e.getValue();
            String type = URLConnection.guessContentTypeFromName(part.fileName);
            RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), part.file);
            if (part.callBack != null) body = new ProgressBody(body, part.callBack);
            multipart.addFormDataPart(e.getKey(), part.fileName, body);
        }
        return builder.url(httpUrl).post(multipart.build()).build();
    }

    private static class FilePart {
        final File file;
        final String fileName;
        final ProgressResponseCallBack callBack;

        FilePart(File file, String fileName, ProgressResponseCallBack callBack) {
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }

    /** Reports the bytes written so far on the main thread. */
    private static class ProgressBody extends RequestBody {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final RequestBody delegate;
        private final ProgressResponseCallBack callBack;

        ProgressBody(RequestBody delegate, ProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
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
                    final long now = written;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponseProgress(now, total, now == total);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
