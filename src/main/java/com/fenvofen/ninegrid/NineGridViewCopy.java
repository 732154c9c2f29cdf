package com.fenvofen.ninegrid;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvofen.ninegrid.utils.DensityUtil;

/**
 * NineGridView whose width is the screen width less a margin (in dp), for rows nested in lists.
 */
public class NineGridViewCopy extends NineGridView {
    private int maxWidth;

    public NineGridViewCopy(Context context) {
        super(context);
    }

    public NineGridViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarginWidth(Context context, int marginDp) {
        maxWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, marginDp);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
