package com.fenvofen.mall.easemob.utils;

import com.fenvofen.mall.easemob.model.FlContactUser;

/**
 * 联系人首字母：名字以英文字母开头时取其大写，否则为 "#"
 */
public class EaseCommonUtils {

    public static void setUserInitialLetter(FlContactUser user) {
        String name = user.getName() == null ? "" : user.getName().trim();
        String letter = "#";
        if (name.length() > 0) {
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
