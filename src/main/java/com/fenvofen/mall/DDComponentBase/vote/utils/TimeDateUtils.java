/*
 * Formats a time string by passing it straight to TimeUtils.getDataString, including any
 * ParseException it throws.
 */
package com.fenvofen.mall.DDComponentBase.vote.utils;

import com.fenvofen.mall.DDComponentBase.baseService.Utils.TimeUtils;

import java.text.ParseException;

public class TimeDateUtils {


/**
 * Returns a fresh, stateless instance on each call.
 */
public static TimeDateUtils getIns(){
    return new TimeDateUtils();
}

    /**
     * 格式化时间
     */
    public String getTimeFormat(String time) throws ParseException {
        return TimeUtils.getDataString(time);
    }

}
