package com.fenvofen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 卡片角标（如“今天”），外观由布局中的背景决定。
 */
public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
