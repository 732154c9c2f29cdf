package com.fenvofen.jxm_content.chat.utils;

import java.util.Date;

/**
 * 聊天用的时间工具
 */
public class TimeDateUtils {

    public static Date getNow() {
        return new Date();
    }

    /**
     * 毫秒时长写成“N天N小时N分钟”，不足一分钟为“1分钟”
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (hours > 0) sb.append(hours).append("小时");
        if (minutes > 0 || sb.length() == 0) sb.append(Math.max(minutes, 1)).append("分钟");
        return sb.toString();
    }
}
