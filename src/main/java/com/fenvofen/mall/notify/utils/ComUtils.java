package com.fenvofen.mall.notify.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Small view helpers shared by the notice cards.
 */
public class ComUtils {

    public static ComUtils getIns() {
        return new ComUtils();
    }

    /** Shows the subject's name; a notice without a subject hides the label. */
    public void setSubject(Context context, TextView textView, String subject) {
        textView.setText(subject);
        textView.setVisibility(TextUtils.isEmpty(subject) ? View.GONE : View.VISIBLE);
    }
}
