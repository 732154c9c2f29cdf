package com.fenvofen.fl;

import com.fenvofen.constant.ComConstant;

public class Constant {
    /**
     * 开发模式下打印调试日志
     */
    public static boolean DEBUG = ComConstant.DEBUG;
}
