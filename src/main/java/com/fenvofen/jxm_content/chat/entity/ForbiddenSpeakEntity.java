/*
 * Response holder with a string code and a message carrying integer show and time values.
 */
package com.fenvofen.jxm_content.chat.entity;

public class ForbiddenSpeakEntity {


    /**
     * message : {"show":0,"time":-1}
     * code : 1
     */

    public MessageBean message;
    public String code;

    public static class MessageBean {

        public int show;
        public int time;
    }
}
