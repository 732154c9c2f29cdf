/*
 * Formats a minute count as text: 45 gives "45m", 135 gives "2h15m", 60 gives "1h0m" and any
 * negative value gives "0m".
 */
package com.fenvofen.managerstudent.util;

public class TimeFormat {
    public static String formatTime(int time) {
        String duration = "";
        if (time >= 0 && time < 60) {
            duration = String.valueOf(time) + "m";
        } else if (time >= 60) {
            int h = time / 60;
            int min = time - h * 60;
            duration = h + "h" + min + "m";
        } else if (time < 0) {
            duration = "0m";
        }
        return duration;
    }
}
