package com.fenvofen.mall.hot_share.common;

/**
 * {"code":"200","message":T,"errorMessage":...}
 */
public class HttpResponse<T> extends HttpStateModel {

    public T message;

    public T getMessage() {
        return message;
    }
}
