/*
 * Adds a message field to the status model; toString keeps the parent's label and also prints
 * message.
 */
package com.fenvofen.retrofit;

public class HttpStateModels extends HttpStateModel {

    public String message;

    @Override
    public String toString() {
        return "HttpStateModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
