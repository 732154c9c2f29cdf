/*
 * Checks whether text parses as an int, or as a double written with a decimal point.
 */
package com.fenvofen.mall.transcript.uitls;

public class EdittextUtils {
    public static boolean isNumber(String value) {
        return isInteger(value) || isDouble(value);
    }

    //是否为int类型
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //是否为Double类型
    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            // Needing a "." means text such as "1e5" parses but is rejected, and since it is not
            // an int either, isNumber returns false for it.
            if (value.contains("."))
                return true;
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
