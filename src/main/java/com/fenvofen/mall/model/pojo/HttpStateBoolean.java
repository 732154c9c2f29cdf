/*
 * Extends HttpStateModel with a boolean message field, which is false when never set. toString
 * prints only this field.
 */
package com.fenvofen.mall.model.pojo;

import com.fenvofen.mall.model.HttpStateModel;

public class HttpStateBoolean extends HttpStateModel {
    public boolean message;

    @Override
    public String toString() {
        return "HttpStateBoolean{" +
                "message=" + message +
                '}';
    }
}
