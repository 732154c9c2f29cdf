package com.fenvofen.mall.hot_share.common;

/**
 * Adds a message field. toString reports code and message but not errorMessage.
 */
public class HttpStateModels extends HttpStateModel{
    public String message;

    @Override
    public String toString() {
        return "HttpStateModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
