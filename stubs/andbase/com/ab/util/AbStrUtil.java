// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.util;

import android.content.Context;

public class AbStrUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /** null, empty or blank. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Every character is a Chinese (CJK) character. */
    public static boolean isChinese(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '\u4e00' || c > '\u9fa5') {
                return false;
            }
        }
        return true;
    }
}
