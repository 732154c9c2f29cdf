/*
 * A ListView whose measured height is capped at a size read from the max_size attribute.
 */
package com.fenvofen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mrzhang.componentservice.R;

/**
 * @ClassName: MaxListView
 * @Description: 自定义最大高度的的listview
 */
public class MaxListView extends ListView {
    /**
     * Only the single-argument constructor keeps 100; the other two overwrite it with the
     * attribute, which defaults to 0.
     */
    private float maxHeightSize = 100f;

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.maxListView);
        maxHeightSize = typedArray.getDimension(R.styleable.maxListView_max_size,0);
        typedArray.recycle();
    }

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.maxListView);
        maxHeightSize = typedArray.getDimension(R.styleable.maxListView_max_size,0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When the offered height exceeds the cap, the spec becomes AT_MOST the cap, truncated to
        // whole pixels: a cap of 300.5 with an offer of 800 gives AT_MOST 300. An offer of 200, or
        // an UNSPECIFIED spec of size 0, passes through unchanged.
        heightMeasureSpec = currentHeightSize>maxHeightSize&&currentHeightSize>-1?MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeightSize).intValue(),
                MeasureSpec.AT_MOST):heightMeasureSpec;
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
