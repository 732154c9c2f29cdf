/*
 * Adds a message string to the base status. Its toString keeps the base class label and appends
 * the message.
 */
package com.fenvofen.mall.DDComponentBase.vote.entity;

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
