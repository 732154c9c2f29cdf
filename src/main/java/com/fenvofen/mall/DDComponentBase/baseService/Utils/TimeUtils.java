/*
 * Turns timestamps into display labels. A time earlier today becomes minutes or hours ago,
 * yesterday becomes a fixed label, and anything older becomes a date string. The String overloads
 * parse "yyyy-MM-dd HH:mm:ss" first and then call the long versions. Day boundaries follow the
 * device's default time zone, through SimpleDateFormat.
 */
package com.fenvofen.mall.DDComponentBase.baseService.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String getDataString(long time) throws ParseException {
        boolean today = isToday(time);
        String displayTime ;
        if(today){
            Date date = new Date();
            long now = date.getTime();
            long different = (now - time);

            // A negative difference, meaning a time later today, also passes the next check,
            // because any negative value is under 60,000, so it gets the same label. Example:
            // 125,000 ms ago gives 2 minutes by integer division; 7,300,000 ms ago gives 2 hours.
            if(different < 0 ) displayTime = "刚刚";
            if(different<60*1000) displayTime = "刚刚";
            else if(different < 60*60*1000 ) displayTime = different/60/1000 +"分钟前";
            else displayTime = different/60/60/1000+"小时前";
        }else{
            if(isYesterday(time)){
                displayTime = "昨天";
            }else{
                // The pattern starts with a space, so the formatted date carries a leading space.
                SimpleDateFormat format = new SimpleDateFormat(" yyyy-MM-dd");
                displayTime = format.format(time);
            }
        }
        return displayTime;
    }


    public static String getDataString(String timeStamp) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time =  formatter.parse(timeStamp).getTime();
        return getDataString(time);
    }

    /**
     * Formats the time as a day string and compares it with today's; the parse round trip does not
     * change the result.
     */
    public static boolean isToday(long time) throws ParseException {//判断是不是今天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s = sdf.format(time);
        Date date = sdf.parse(s);
        return (sdf.format(date).toString()).equals(sdf.format(new Date()).toString());
    }


    public static boolean isToday(String timeStamp) throws ParseException {//判断是不是今天
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time =  formatter.parse(timeStamp).getTime();
        return isToday(time);
    }


    /**
     * Gets local midnight today by passing now through "yyyy-MM-dd" and back, then accepts times
     * in the 24 hours before it. Example: with midnight M, M - 1 ms is true and M itself is false.
     */
    public static boolean isYesterday(long time) throws ParseException {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(sdf.format(new Date()));
        if (time < date.getTime() && time >= date.getTime() - (1000 * 24 * 60 * 60)) {
            result = true;
        }
        return result;
    }

    /**
     * Same day check as the long version, for a Date, and it throws no ParseException.
     */
    public static boolean isToday(Date endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return (sdf.format(endTime).toString()).equals(sdf.format(new Date()).toString());

    }
}
