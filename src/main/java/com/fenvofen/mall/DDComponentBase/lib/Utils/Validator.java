package com.fenvofen.mall.DDComponentBase.lib.Utils;

/**
 * 输入格式校验
 */
public class Validator {
    /** 不带 86 前缀的手机号：1 开头的 11 位数字 */
    public static boolean isMobileWithout86(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }
}
