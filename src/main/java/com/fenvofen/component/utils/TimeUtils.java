package com.fenvofen.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] CHINESE_NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static TimeUtils getIns() {
        return new TimeUtils();
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为相对时间：刚刚 / N分钟前 / N小时前 / 昨天 / yyyy-MM-dd
     */
    public static String getTimeFormat(String time) throws ParseException {
        return getDataString(format(FULL).parse(time).getTime());
    }

    /** "yyyy-MM-dd HH:mm:ss" 转为相对时间, as getTimeFormat. */
    public static String getDataString(String time) throws ParseException {
        return getTimeFormat(time);
    }

    public static String getDataString(long time) throws ParseException {
        if (isToday(time)) {
            long different = System.currentTimeMillis() - time;
            if (different < 60 * 1000) {
                return "刚刚";
            } else if (different < 60 * 60 * 1000) {
                return different / 60 / 1000 + "分钟前";
            }
            return different / 60 / 60 / 1000 + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (format("yyyy-MM-dd").format(yesterday.getTime()).equals(format("yyyy-MM-dd").format(new Date(time)))) {
            return "昨天";
        }
        return format("yyyy-MM-dd").format(new Date(time));
    }

    public static boolean isToday(long time) throws ParseException {
        SimpleDateFormat day = format("yyyy-MM-dd");
        return day.format(new Date(time)).equals(day.format(new Date()));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 是否是今天
     */
    public static boolean isToday(String time) throws ParseException {
        return isToday(format(FULL).parse(time).getTime());
    }

    public static String timestampToStr(long time, String pattern) {
        return format(pattern).format(new Date(time));
    }

    public static String timestampToStr1(long time) {
        return format("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static String dateToStr(long time) {
        return format(FULL).format(new Date(time));
    }

    public static String dateToStr(Date date) {
        return format("yyyy-MM-dd").format(date);
    }

    /**
     * 毫秒数转为 "N天N小时N分钟"
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return days + "天" + hours + "小时" + minutes + "分钟";
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，从 0 开始（与 Calendar.MONTH 相同）
     */
    public static int getNowMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1-99 转为中文数字，如 12 -> 十二
     */
    public static String numberToChinese(int number) {
        if (number < 10) {
            return CHINESE_NUMBERS[number];
        }
        int tens = number / 10;
        int units = number % 10;
        return (tens == 1 ? "" : CHINESE_NUMBERS[tens]) + "十" + (units == 0 ? "" : CHINESE_NUMBERS[units]);
    }
}
