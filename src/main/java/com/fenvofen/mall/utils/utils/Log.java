package com.fenvofen.mall.utils.utils;

/**
 * 日志
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
