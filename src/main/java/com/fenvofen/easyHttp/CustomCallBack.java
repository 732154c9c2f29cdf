package com.fenvofen.easyHttp;

import com.zhouyou.http.callback.SimpleCallBack;

/**
 * HttpManager 请求的回调：onSuccess 收到信封 {"code":"200","message":T,...} 里的 message，
 * code 不是 200 时 onError 收到该 code 和 errorMessage
 */
public abstract class CustomCallBack<T> extends SimpleCallBack<T> {
}
