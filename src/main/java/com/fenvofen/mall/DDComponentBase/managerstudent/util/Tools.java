/*
 * Static helpers for the student-management screens: a click throttle, a seconds-to-text
 * formatter, dp-to-pixel conversion, phone-number validation that toasts on failure, and
 * yyyy-MM-dd date parsing and formatting. Only the click throttle keeps state: the static
 * lastClickTime, which is shared by every caller in the process.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tools {

    //上次按下的时间
    private static long lastClickTime;
    //连续点击的最小间隔时间
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true only if at least 1000 ms have passed since the previous call. Rejected calls
     * still reset the timestamp, so taps 600 ms apart keep returning false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }


    /**
     * Splits seconds into hours, minutes and seconds using the 时/分/秒 units. For example, 3725
     * gives "1时2分5秒", 65 gives "1分5秒" and 5 gives "5秒". Once hours are present, zero minutes are
     * still printed: 3605 gives "1时0分5秒".
     */
    public static String timeDuration(int time) {

        int h = time / 3600;
        int m = ((time % 3600) / 60);
        int s = ((time % 3600) % 60);
        String txt = "";
        if (h > 0) {
            txt = h + "时" + m + "分" + s + "秒";
        } else if (h == 0 && m != 0) {
            txt = m + "分" + s + "秒";
        } else if (h == 0 && m == 0) {
            txt = s + "秒";
        }

        return txt;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 10 dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 判断手机号：必须为11位且符合手机号格式，否则提示输入有误
     *
     * @param phoneNums 待验证的号码
     * @return 验证通过返回true
     */
    public static boolean judgePhoneNums(Context mContext, String phoneNums) {
        boolean isMobileNo = false;
        if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
            isMobileNo = true;
        } else {
            Toast.makeText(mContext, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
        }

        return isMobileNo;
    }


    private static boolean isMatchLength(String str, int length) {
        if (str.isEmpty()) {
            return false;
        } else {
            return str.length() == length ? true : false;
        }
    }

    /**
     * 验证手机格式
     */
    private static boolean isMobileNO(String mobileNums) {
        String telRegex = "[1][34578]\\d{9}";//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // matches() must match the whole string, so the pattern admits exactly 11 digits.
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }

    /**
     * 将 yyyy-MM-dd 格式的日期转为毫秒时间，解析失败返回0
     */
    public static long parseLong(String dateString) {
        long formatDate = 0;
        try {
            // The format uses the default time zone, so a parsed date becomes local midnight of
            // that day.
            SimpleDateFormat chatFormatLong = new SimpleDateFormat("yyyy-MM-dd");
            formatDate = chatFormatLong.parse(dateString).getTime();
        } catch (ParseException e) {
        }

        return formatDate;
    }

    /**
     * 获取当前的时间 yyyy-MM-dd
     */
    public static String getNowDate() {
        // The Date-to-Calendar round trip keeps the same instant as new Date(). The output is the
        // current local date.
        SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
        long time = new Date().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        String currDate = yyyy_MM_dd.format(calendar.getTime());
        return currDate;
    }

}
