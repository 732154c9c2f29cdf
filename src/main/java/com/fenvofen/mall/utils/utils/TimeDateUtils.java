package com.fenvofen.mall.utils.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：长格式 yyyy-MM-dd HH:mm:ss，短格式 yyyy-MM-dd，以及论坛式的“刚刚/几分钟前”
 */
public class TimeDateUtils {

    private static final String LONG_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT_PATTERN = "yyyy-MM-dd";

    public static Date getNow() {
        return new Date();
    }

    public static String dateToStrLong(Date date) {
        return new SimpleDateFormat(LONG_PATTERN, Locale.CHINA).format(date);
    }

    public static String dateToStrLong(long millis) {
        return dateToStrLong(new Date(millis));
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat(SHORT_PATTERN, Locale.CHINA).format(date);
    }

    public static String dateToStr(long millis) {
        return dateToStr(new Date(millis));
    }

    /**
     * 长格式的时间是否已过去；空串或解析不了的不算过去
     */
    public static boolean isPassed(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        try {
            return new SimpleDateFormat(LONG_PATTERN, Locale.CHINA).parse(time).before(getNow());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 当天：不到 1 分钟“刚刚”，不到 1 小时“N分钟前”，否则“N小时前”；昨天“昨天”；更早 yyyy-MM-dd
     */
    public static String format(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long time = date.getTime();
        long startOfToday = today.getTimeInMillis();
        if (time >= startOfToday) {
            long different = getNow().getTime() - time;
            if (different < 60 * 1000) {
                return "刚刚";
            } else if (different < 60 * 60 * 1000) {
                return different / 60 / 1000 + "分钟前";
            }
            return different / 60 / 60 / 1000 + "小时前";
        }
        if (time >= startOfToday - 24 * 60 * 60 * 1000) {
            return "昨天";
        }
        return dateToStr(date);
    }

    /**
     * time 为长格式的时间串
     */
    public static String getForumTime(String time) throws ParseException {
        return format(new SimpleDateFormat(LONG_PATTERN, Locale.CHINA).parse(time));
    }
}
