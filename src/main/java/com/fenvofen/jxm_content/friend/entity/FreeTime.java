/*
 * Pairs a time text with an integer code; UserMata keeps a list of these.
 */
package com.fenvofen.jxm_content.friend.entity;

public class FreeTime {

    public String time;
    public int code;
}
