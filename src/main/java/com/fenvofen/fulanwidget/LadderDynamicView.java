/*
 * Draws a gradient-filled four-sided shape whose left edge shortens as a caller reports a
 * percentage. changeByOffsetPercentage turns the percentage into a pixel offset mDy and redraws
 * only when it changes. onDraw reads the current size on each draw and builds the path from mDy.
 */
package com.fenvofen.fulanwidget;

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
 * 阶梯型View，用于动态改变高度
 *
 */

public class LadderDynamicView extends View {

    private static final String TAG = LadderDynamicView.class.getSimpleName();
    private Paint paint;
    Shader mShader;
    private int mHeight;//控件高度
    private int mWidth;//控件宽度
    private int mDy;//View的高度改变值
    private int mDefaultHeight;//View的默认值

    public LadderDynamicView(Context context) {
        super(context);
        paint = new Paint();
    }

    public LadderDynamicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public LadderDynamicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mHeight = getHeight();
        mWidth = getWidth();
        mDefaultHeight = dp2px(200);
        // 渐变线性色
        if (mShader == null) {
            // The shader is built once, so it keeps the width and half-height from the first draw.
            mShader = new LinearGradient(0, 0, mWidth, mHeight / 2, Color.parseColor("#ffbe71"),
                    Color.parseColor("#ff6c00"), Shader.TileMode.CLAMP);
        }
        if (this.paint.getShader() == null) {
            this.paint.setShader(mShader);
        }

        Path path = new Path();
        path.moveTo(0,0);
        // The left edge ends at 200dp minus mDy. At density 2 with percentage 0.5, this is 400 -
        // 100 = 300px. The right edge stays at 100dp.
        path.lineTo(0,mDefaultHeight - mDy);
        path.lineTo(mWidth,mDefaultHeight / 2);
        path.lineTo(mWidth,0);
        path.close();

        canvas.drawPath(path,paint);
    }

    /**
     * dp转px
     *
     * @param dpValue
     *            dp值
     * @return 返回px值
     */
    private int dp2px(int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 200dp gives
        // 300.5, which becomes 300.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据百分比  选择view新高度
     *
     * @param percentage 当前百分比
     */
    public void changeByOffsetPercentage(float percentage) {
        int v = (int)(dp2px(100) * percentage);
        // Equal offsets skip the layout and redraw requests.
        if (v != mDy) {
            mDy = v;
            requestLayout();
            invalidate();
        }
    }
}
