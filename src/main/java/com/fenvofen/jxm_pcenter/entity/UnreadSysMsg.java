package com.fenvofen.jxm_pcenter.entity;

/**
 * message is an int, not text, while code is a String.
 */
public class UnreadSysMsg {

    public String code;
    public int message;

}
