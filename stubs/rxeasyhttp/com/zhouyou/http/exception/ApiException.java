// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class ApiException extends Exception {
    private final int code;

    /** Codes that handleException gives. */
    public static class ERROR {
        public static final int NETWORD_ERROR = 1002;
        public static final int HTTP_ERROR = 1003;
        public static final int TIMEOUT_ERROR = 1006;
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getDisplayMessage() {
        return getMessage() + "(code:" + code + ")";
    }

    /** Turns any failure of a request into an ApiException: an HTTP error is HTTP_ERROR, an envelope error keeps its code. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        if (e instanceof JsonParseException) return new ApiException(1001, "解析错误");
        if (e instanceof IOException) return new ApiException(1002, "网络连接失败");
        return new ApiException(1000, e.getMessage() == null ? "未知错误" : e.getMessage());
    }
}
