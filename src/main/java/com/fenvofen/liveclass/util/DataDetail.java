/*
 * Turns a float into a display string with thousands grouping and exactly two decimals, using the
 * default locale's separators.
 */
package com.fenvofen.liveclass.util;

import java.text.DecimalFormat;

/**
 * 处理数据
 */

public class DataDetail {
    public static String saveCount(int scale,float num){
        // Two fixed decimals with grouping, e.g. 1234.5f becomes "1,234.50" in a locale that uses
        // comma grouping and a dot decimal point.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        Float f = new Float(num);
        return df.format(f);
    }
}
