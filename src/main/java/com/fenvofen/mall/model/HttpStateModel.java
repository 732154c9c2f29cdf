/*
 * Serializable base for response status, carrying a code string and an error message that
 * subclasses inherit.
 */
package com.fenvofen.mall.model;

import java.io.Serializable;

public class HttpStateModel implements Serializable {
    public String code;
    public String errorMessage;

    @Override
    public String toString() {
        return "HttpStateModel{" +
                "code='" + code + '\'' +
                '}';
    }

    /**
     * True only when code is exactly "200"; a null code gives false.
     */
    public boolean isValid() {
        return "200".equals(code);
    }
}
