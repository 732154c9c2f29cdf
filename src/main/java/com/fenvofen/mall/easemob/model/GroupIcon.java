/*
 * Reply carrying a status code and a single icon url.
 */
package com.fenvofen.mall.easemob.model;

public class GroupIcon {

    public String code;
    public MessageBean message;

    public static class MessageBean {

        public String url;
    }
}
