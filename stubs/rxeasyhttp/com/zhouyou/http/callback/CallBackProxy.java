// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

/**
 * Reads the response as envelope T (an ApiResult subclass, named by the anonymous subclass'
 * first type argument) and hands its data R to the wrapped callback:
 * request.execute(new CallBackProxy<MyApiResult<R>, R>(callBack) {}).
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }
}
