package com.fenvofen.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 两个 "yyyy-MM-dd HH:mm" 时间：开始不晚于结束返回 true，解析失败返回 false
     */
    public static boolean compareData(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            return !format.parse(start).after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }
}
