/*
 * Replaces a run of text with custom drawing: a stroked rounded rectangle with the text drawn
 * smaller inside it. getSize measures the text and stores the box width in mSize, and draw reads
 * that stored width for the rectangle's right edge. The box is sized correctly only if getSize
 * runs for this text before draw does. The paint passed in is shared, so draw saves and restores
 * the colour and stroke width it changes.
 */
package com.fenvofen.liveclass.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * 自定义一个圆角边框的标签
 */

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int textColor;
    private int bgColor;
    private int mSize;
    private int mRadius;

    /**
     * @param bgColor   边框颜色
     * @param textColor 文字颜色
     * @param radius    圆角半径
     */
    public RoundBackgroundColorSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The box is the text width plus one radius on each side; e.g. 40px of text with radius 6
        // gives mSize 52, and 5 extra pixels are reported as a gap after the box.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize + 5;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        //保存之前的颜色用于还原
        int color = paint.getColor();

        //保存原始宽度
        float strokeWidth = paint.getStrokeWidth();

        paint.setColor(bgColor);
        //只画边框
        paint.setStyle(Paint.Style.STROKE);
        //设置线的宽度
        paint.setStrokeWidth(2);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //矩形左侧的距离为x+2.5
        RectF rect = new RectF(x + 2.5f, y + 2.5f + paint.ascent(), x + mSize, y + paint.descent());
        //圆角为mRadius
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        //画完了圆角矩形，开始绘制文字 ,文字颜色
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        // The stroke width goes back to its saved value before the text is drawn, because it was
        // set to 2 for the border.
        paint.setStrokeWidth(strokeWidth);
        // The text is drawn 10 units smaller than the size it was measured with, so it fits inside
        // a box sized for the larger text.
        paint.setTextSize(paint.getTextSize() - 10);
        //矩形内文字左侧开始的距离为x + mRadius + 10，按基线y绘制
        canvas.drawText(text, start, end, x + mRadius + 10, y, paint);

        //恢复颜色
        paint.setColor(color);

    }

}
