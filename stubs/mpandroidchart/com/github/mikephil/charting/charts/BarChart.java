// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.TreeSet;

/** Draws each entry as a bar from the axis floor to its y value, with the axes and their labels. */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        TreeSet<Float> xs = new TreeSet<>();
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                xs.add(e.getX());
            }
        }
        if (xs.isEmpty()) {
            return;
        }
        if (axisLeft.isStartAtZero()) {
            yMin = Math.min(0f, yMin);
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            yMax = axisLeft.getAxisMaximum();
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float half = mData.getBarWidth() / 2f;
        xMin -= half;
        xMax += half;

        paint.setTextSize(dp(10));
        float textH = paint.getFontSpacing();
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        float left = getPaddingLeft() + (leftLabels ? paint.measureText(axisLeft.getFormattedLabel(yMax)) + dp(6) : dp(4));
        float right = getWidth() - getPaddingRight() - dp(4);
        float top = getPaddingTop() + textH;
        boolean bottomAxis = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isDrawLabelsEnabled() && bottomAxis ? textH + dp(4) : dp(4));
        if (!bottomAxis && xAxis.isDrawLabelsEnabled()) {
            top += textH;
        }
        if (right <= left || bottom <= top) {
            return;
        }
        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        // y axis labels and grid
        int count = Math.max(2, axisLeft.getLabelCount());
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float v = yMin + (yMax - yMin) * i / (count - 1);
            float y = bottom - (v - yMin) * yScale;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
                paint.setColor(Color.DKGRAY);
            }
            if (leftLabels) {
                canvas.drawText(axisLeft.getFormattedLabel(Math.round(v * 10) / 10f), left - dp(3), y + textH / 3, paint);
            }
        }

        // bars
        float floor = bottom - (Math.max(yMin, 0f) - yMin) * yScale;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) * xScale;
                float y = floor - e.getY() * phase * yScale;
                paint.setColor(set.getColor());
                canvas.drawRect(x - half * xScale, Math.min(y, floor), x + half * xScale, Math.max(y, floor), paint);
                if (mData.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(axisLeft.getFormattedLabel(e.getY()), x, Math.min(y, floor) - dp(2), paint);
                }
            }
        }

        // axis lines and x labels
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
        float axisY = bottomAxis ? bottom : top;
        if (xAxis.isEnabled()) {
            canvas.drawLine(left, axisY, right, axisY, paint);
        }
        paint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        paint.setStrokeWidth(0);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (Float x : xs) {
                float px = left + (x - xMin) * xScale;
                canvas.drawText(xAxis.getFormattedLabel(x), px, bottomAxis ? bottom + textH : top - dp(4), paint);
            }
        }
    }
}
