package com.fenvofen.component.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * 拼接文字后设置到 TextView
 */
public class RxTextTool {

    public static Builder getBuilder(Context context, CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        Builder(CharSequence text) {
            mBuilder.append(text);
        }

        public Builder append(CharSequence text) {
            mBuilder.append(text);
            return this;
        }

        public void into(TextView textView) {
            textView.setText(mBuilder);
        }
    }
}
