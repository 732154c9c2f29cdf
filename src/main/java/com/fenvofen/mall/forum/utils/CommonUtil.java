package com.fenvofen.mall.forum.utils;

/**
 * Process-wide mutable flags shared between forum screens as static fields.
 */
public class CommonUtil {
    public static boolean ISREFRESH = false;
    public static int IS_SHIT_UP = 0;

}
