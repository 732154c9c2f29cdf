/*
 * Plain holder for one share target: a drawable id, a display label and one of the four type codes
 * below.
 */
package com.fenvofen.mall.wxapi;

public class ShareViewEntity {

    public static final int WX_SESSION = 0;
    public static final int WX_TIMELINE = 1;
    public static final int QQ_FRIENT = 2;
    public static final int QQ_QZONE = 3;

    public int icon;
    public String name;
    public int type;
}
