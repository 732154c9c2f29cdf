package com.fenvofen.jxm_content.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * 消息文本转成可显示的 Spannable
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
