/*
 * Plain holder for a code, group and friend counts and a status.
 */
package com.fenvofen.jxm_content.model;

public class ApplyRedBean {

    public String code;
    public int    groupNum;
    public int    friendNum;
    public String status;
}
