/*
 * Response with a string code and an int message, both 0 in the sample.
 */
package com.fenvofen.mall.model.pojo;

public class UnreadSysMsg {
    /**
     * code : 0
     * message : 0
     */

    public String code;
    public int message;
}
