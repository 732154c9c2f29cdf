package com.fenvofen.fulanwidget.easy;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;

/**
 * 展开全部内容的成员网格。
 */
public class EaseExpandGridView extends NoScrollGridView {

    public EaseExpandGridView(Context context) {
        super(context);
    }

    public EaseExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
