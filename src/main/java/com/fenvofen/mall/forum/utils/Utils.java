package com.fenvofen.mall.forum.utils;

/**
 * 防连点：距上次点击不少于 1 秒时返回 true。
 */
public class Utils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean flag = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return flag;
    }
}
