/*
 * Serializable status wrapper in which only the code string decides validity.
 */
package com.fenvofen.mall.forum.entity;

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
     * True only when code is exactly "200"; a null code gives false rather than throwing, because
     * equals is called on the literal.
     */
    public boolean isValid(){
        return "200".equals(code);
    }
}
