/*
 * Base server status with a string code and error message. isValid is true only when the code is
 * exactly "200"; a null code gives false.
 */
package com.fenvofen.mall.DDComponentBase.vote.entity;

import java.io.Serializable;

public class HttpStateModel implements Serializable {
    public String errorMessage;
    public String code;

    @Override
    public String toString() {
        return "HttpStateModel{" +
                "code='" + code + '\'' +
                '}';
    }

    public boolean isValid() {
        return "200".equals(code);
    }

}
