package com.fenvofen.component.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
        private int mStart;

        Builder(CharSequence text) {
            mBuilder.append(text);
        }

        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        /** Colours the text added last. */
        public Builder setForegroundColor(int color) {
            mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void into(TextView textView) {
            textView.setText(mBuilder);
        }
    }
}
