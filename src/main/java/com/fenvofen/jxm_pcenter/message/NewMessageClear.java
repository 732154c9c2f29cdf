/*
 * Holds a response's code and message as plain strings, with a toString for logging.
 */
package com.fenvofen.jxm_pcenter.message;

public class NewMessageClear {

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
