package com.fenvofen.component.utils;

public class ValidatorUtils {
    /** 手机号：1 开头的 11 位数字 */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /** 用户名：字母开头，6-21 位字母、数字或下划线 */
    private static final String REGEX_USERNAME = "^[a-zA-Z]\\w{5,20}$";

    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches(REGEX_MOBILE);
    }

    public static boolean isUsername(String username) {
        return username != null && username.matches(REGEX_USERNAME);
    }
}
