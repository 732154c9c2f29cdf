/*
 * Adds a msg string to the base status model; toString prints only msg, not the code.
 */
package com.fenvofen.mall.model;

public class HttpRecharge extends HttpStateModel {

    public String msg;

    @Override
    public String toString() {
        return "HttpRecharge{" +
                "msg='" + msg + '\'' +
                '}';
    }
}
