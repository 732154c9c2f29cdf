/*
 * Holds a reply whose message carries a single url.
 */
package com.fenvofen.jxm_content.group;

public class GroupIcon {

    public String code;
    public MessageBean message;

    public static class MessageBean {
        public String url;
    }
}
