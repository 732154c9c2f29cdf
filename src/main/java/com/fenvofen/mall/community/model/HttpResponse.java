package com.fenvofen.mall.community.model;

import com.fenvofen.mall.model.HttpStateModel;

/**
 * {"code":"200","message":T,"errorMessage":...}
 */
public class HttpResponse<T> extends HttpStateModel {

    public T message;

    public T getMessage() {
        return message;
    }
}
