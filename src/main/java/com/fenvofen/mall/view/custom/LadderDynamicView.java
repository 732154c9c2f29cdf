/*
 * Draws an orange gradient shape along the top of the view, whose left edge shortens as an offset
 * fraction grows. changeByOffsetPercentage turns the fraction into a pixel offset mDy and redraws
 * only when that offset changes. onDraw rereads the size on every draw and builds the shape from a
 * 200 dp baseline. The gradient is created on the first draw only, so it keeps the size the view
 * had then.
 */
package com.fenvofen.mall.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 根据滑动百分比变化，实时绘制UI的布局
 */

public class LadderDynamicView extends View {
    private static final String TAG = "LadderDynamicView";


    private Paint paint = new Paint();
    Shader mShader;
    private int mHeight;
    private int mWidth;
    private int mDefaultHeight;
    /**
     * Pixels removed from the left edge's depth: 0 at fraction 0, up to 100 dp at fraction 1.
     */
    private int mDy;

    public LadderDynamicView(Context context) {
        super(context);
    }

    public LadderDynamicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LadderDynamicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mHeight = getHeight();
        mWidth = getWidth();
        mDefaultHeight = dp2px(200);
        if (mShader == null) {
            mShader = new LinearGradient(0, 0, mWidth, mHeight / 2,
                    Color.parseColor("#ffbe71"),
                    Color.parseColor("#ff6c00"), Shader.TileMode.CLAMP);
        }
        if (paint.getShader() == null) {
            paint.setShader(mShader);
        }
        Path path = new Path();
        path.moveTo(0f, 0f);
        // The left edge ends at 200 dp minus mDy, while the right edge stays at 100 dp. At density
        // 2 that is 400 − mDy against 200, so at fraction 1 mDy is 200 and the bottom edge becomes
        // level.
        path.lineTo(0f, mDefaultHeight - mDy);
        path.lineTo(mWidth, mDefaultHeight / 2);
        path.lineTo(mWidth, 0f);
        path.close();

        canvas.drawPath(path, paint);

    }

    /**
     * 把dp转成px
     */
    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 100 dp at density 1.5 gives 150.5, which truncates to 150.
        return (int) (dp * density + 0.5f);
    }

    public void changeByOffsetPercentage(float percent) {
        // The product is truncated; for example, 0.5 at density 2 gives 100 px. The equality check
        // skips layout and redraw when the pixel value has not changed.
        int dy = (int) (dp2px(100) * percent);
        if (dy != mDy) {
            mDy = dy;
            requestLayout();
            invalidate();
        }
    }

}
