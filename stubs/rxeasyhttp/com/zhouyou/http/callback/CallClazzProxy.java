// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;

/**
 * Observable form of CallBackProxy: request.execute(new CallClazzProxy<MyApiResult<R>, R>(type) {})
 * emits the envelope's data parsed as type.
 */
public abstract class CallClazzProxy<T extends ApiResult<R>, R> {
    private final Type mType;

    public CallClazzProxy(Type type) {
        mType = type;
    }

    public Type getCallType() {
        return mType;
    }
}
