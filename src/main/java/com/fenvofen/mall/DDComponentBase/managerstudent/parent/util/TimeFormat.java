/*
 * Turns a minute count into an hours-and-minutes string in Chinese, showing negatives as 0分钟.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent.util;

/**
 * 将int 类型的分钟 转换成   *小时*分钟
 */

public class TimeFormat {

    public static String formatTime(int time){

        String result = "";
        if (time>=0 && time<60){

            result = String.valueOf(time)+"分钟";
        }else if (time>=60){
            // For example, 125 gives hour 2 and min 5, so "2小时5分钟"; 60 gives "1小时0分钟".
            int hour = time/60;
            int min = time - hour*60;
            result = hour+"小时"+min+"分钟";
        }else if (time <0){
            result = "0分钟";
        }

        return result;
    }
}
