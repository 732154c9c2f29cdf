/*
 * Extends the message-carrying status model with an int isExit; toString shows only that field.
 */
package com.fenvofen.mall.model;

public class HttpStateModelNum extends HttpStateModels {

    public int isExit;
    @Override
    public String toString() {
        return "HttpStateModelNum{" +
                "isExit=" + isExit +
                '}';
    }
}
