/*
 * Pairs a time label with an integer code.
 */
package com.fenvofen.mall.community.model;

public class FreeTime {
    public String time;
    public int code;
}
