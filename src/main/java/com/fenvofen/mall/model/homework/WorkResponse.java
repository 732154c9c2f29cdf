/*
 * Wraps a string response code and a WorkMessageEntity payload.
 */
package com.fenvofen.mall.model.homework;

import java.io.Serializable;

public class WorkResponse implements Serializable {
    public String code;
    public WorkMessageEntity message;

    @Override
    public String toString() {
        return "WorkResponse{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Returns true only for the exact text "200"; a null code or any other text, such as " 200",
     * gives false.
     */
    public boolean isValid() {
        return "200".equals(code);
    }
}
