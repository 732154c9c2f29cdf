package com.fenvofen.mall.forum.entity;

/**
 * Extends com.fenvofen.retrofit.HttpStateModel, not the same-named class in this package, so isValid
 * below is not inherited here.
 */
public class HttpStateBoolean extends com.fenvofen.retrofit.HttpStateModel {
    public boolean message;

    @Override
    public String toString() {
        return "HttpStateBoolean{" +
                "message=" + message +
                '}';
    }
}
