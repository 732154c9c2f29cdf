/*
 * Holds a code and a message, both as plain strings. A message of true is held as the text "true",
 * so compare it with equals rather than treating it as a boolean.
 */
package com.fenvofen.mall.model.pojo;

public class NewMessageClear {


    /**
     * code : 200
     * message : true
     */

    public String code;
    public String message;

    @Override
    public String toString() {
        return "NewMessageClear{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
