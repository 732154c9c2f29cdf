package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows a few lines while collapsed; a tap expands or collapses it, and the state is kept
 * per list position in the caller's SparseBooleanArray (collapsed when absent).
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 4;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, final SparseBooleanArray collapsedStatus, final int position) {
        setMaxLines(collapsedStatus.get(position, true) ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setText(text);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean collapsed = !collapsedStatus.get(position, true);
                collapsedStatus.put(position, collapsed);
                setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
            }
        });
    }
}
