/*
 * Turns a count of minutes into Chinese hours-and-minutes text: 45 gives 45分钟, 120 gives 2小时 and
 * 135 gives 2小时15分钟. Negative input gives 0分钟.
 */
package com.fenvofen.managerstudent.parent.util;

/**
 * Description: 时间格式化
 */

public class TimeFormat {

    public static String formatTime(int time){
        String result = "";
        if(time>=0&&time<60){
            result = String.valueOf(time)+"分钟";
        }else if(time>=60){
            int hour = time/60;
            int min = time - hour*60;
            if(min ==0){
                result = hour+"小时";
            }else {
                result = hour+"小时"+min+"分钟";
            }
        }else if(time<0){
            result = "0分钟";
        }
        return result;
    }
}
