package com.fenvofen.fulanwidget.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ColorUtils {

    /**
     * colorText 以 color 显示，后接普通的 text，如 "[草稿]" + 草稿内容
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String colorText, String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(colorText);
        builder.setSpan(new ForegroundColorSpan(color), 0, colorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text != null) {
            builder.append(text);
        }
        return builder;
    }
}
