package com.fenvofen.jxm_content.chat.utils;

import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.mall.transcript.uitls.ChineseToEnglishUtils;
import com.hyphenate.chat.EMMessage;

/**
 * 联系人首字母；大表情消息
 */
public class EaseCommonUtils {

    /**
     * 名字（汉字取拼音首字母）以英文字母开头时取其大写，否则为 "#"
     */
    public static void setUserInitialLetter(FlContactUser user) {
        String name = ChineseToEnglishUtils.getPinYinHeadChar(user.getName() == null ? "" : user.getName().trim());
        String letter = "#";
        if (name.length() > 0) {
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }

    /**
     * 大表情消息：文字为 [表情名]，表情 id 放在扩展属性里
     */
    public static EMMessage createExpressionMessage(String toChatUsername, String expressioName, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressioName + "]", toChatUsername);
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        message.setAttribute("em_is_big_expression", true);
        return message;
    }
}
