/*
 * Holds compile-time flags for the forum module, with DEBUG taken from shared constants.
 */
package com.fenvofen.mall.forum.common;

import com.fenvofen.constant.ComConstant;

public class Constant {
    /**
     * 是否是Debug模式
     */

    public static final boolean DEBUG = ComConstant.DEBUG;
    /**
     * app和学生的Activity的跳转
     */

    public static final boolean AppToStu = false;
}
