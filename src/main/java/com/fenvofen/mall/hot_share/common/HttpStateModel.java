/*
 * Carries a response status code and error message, and treats only the code "200" as success.
 */
package com.fenvofen.mall.hot_share.common;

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

    public boolean isValid() {
        // Comparing from the literal side means a null code returns false instead of throwing.
        return "200".equals(code);
    }
}
