/*
 * Formats a duration in milliseconds as minutes and seconds joined by a colon, padding each part
 * to at least two digits.
 */
package com.fenvofen.liveclass.ccLive.util;

/*
 * 时间工具类
 */
public class TimeUtil {
    public static String getFormatTime(long time) {
        long totalSeconds = time/1000;
        // Minutes are not wrapped at 60: 3725000 ms gives 3725 s, min 62, second 5, so the result
        // is "62:05".
        long min = totalSeconds/60;
        long second = totalSeconds%60;

        return getFillZero(min)+":"+getFillZero(second);
    }

    public static String getFillZero(long time) {
        if (time < 10) {
            return "0"+time;
        }else {
            return String.valueOf(time);
        }
    }
}
