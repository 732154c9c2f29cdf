package com.fenvofen.component.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否全是数字
     */
    public static boolean checkIfAllNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
