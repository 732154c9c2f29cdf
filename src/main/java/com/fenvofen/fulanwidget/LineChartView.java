/*
 * Draws one or more data series as a horizontally scrollable area-line chart with a labelled value
 * axis. setItem finds the largest value, rounds it up to a tidy axis top and sizes the columns.
 * onMeasure redoes the column sizing and marks the plot height stale, so onDraw recomputes it on
 * its next pass. onDraw maps each value onto the plot height and shifts every point left by the
 * scroll offset. It then paints white blocks over the margins before drawing the axes, so scrolled
 * content never covers the labels. Drags change the offset directly; releasing hands the last drag
 * delta to a background runnable that decays it and posts steps back to the UI thread.
 */
package com.fenvofen.fulanwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartView extends View {

    private static String TAG = "LinesChartView";

    /**
     * Largest value across all series. Points are scaled against it, and it is forced to 1 when
     * every value is 0 so the scaling never divides by zero.
     */
    private double maxValue;
    /**
     * Rounded-up top of the value axis, e.g. 300 for a maximum of 250; the ten ticks are tenths of
     * it.
     */
    private float maxDivisionValue;
    private float minDivisionValue;
    private Paint barPaint;//绘制遮盖块的画笔
    private Paint linePaint;

    /**
     * A data value of 0 lands on this line, which sits two top margins above the bottom of the
     * view.
     */
    private float x_index_startY;//绘制X轴坐标的y轴
    /**
     * Set from the widest tick label plus 10 px, so getRange must run before getLineItemWidth,
     * which reads it.
     */
    private float y_index_startX;//Y轴坐标的x位置
    private int topMargin;
    private int lineStrokeWidth;
    private List<LineChartBean> beans;//用来存放条目的集合

    private int screenW;
    private int screenH;
    private int leftMargin;
    private int smallMargin;//最小间距
    /**
     * At least 60 dp, and wider when all items fit across the view.
     */
    private int lineSpace;//数据点间距

    private Rect leftWhiteRect;//左边隐藏区白色遮盖块
    private Rect rightWhiteRect;//右边隐藏区白色遮盖块

    private Paint xyPaint;

    private int[] mBarColors = {getResources().getColor(R.color.common_top_bar_blue),
            getResources().getColor(R.color.pink),
            getResources().getColor(R.color.course_calendar)};

    //上一次触摸点的坐标
    private float lastPointX;
    private float lastPointY;
    private static final int BG_COLOR = Color.parseColor("#FFFFFFFF");
    private Paint textPaint;
    private int maxHeight;
    private int pointRadius;
    private boolean statusHeightHasGet = false;//判断绘制高度是否已经计算

    private float movingLeftThisTime = 0;//为了实现类似于惯性的滑动,记录单次move的最后x距离,当用户放手时调用子线程进行惯性滑动

    /**
     * Grows when content moves left; onDraw clamps it to the range 0 to maxRight - minRight.
     */
    private float leftMoving;//整体图表左移多少(x轴上的)
    private float upMoving;
    private float movingupThisTime = 0;

    /**
     * The difference between maxRight and minRight is the furthest the chart may scroll left.
     */
    private int maxRight;
    private int minRight;
    private Path pointPath;
    private Path textPath;
    private SmoothScrollThread smoothScrollThread;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        leftMargin = dp2px( 8);//左边间距和右边间距
        topMargin = dp2px( 20);// y轴上
        smallMargin = dp2px( 6);//最小间距

        pointRadius = dp2px( 2);
        barPaint = new Paint();
        barPaint.setColor(mBarColors[0]);
        //初始化X轴和y轴的画笔
        lineStrokeWidth = dp2px(1);
        xyPaint = new Paint();
        xyPaint.setStrokeWidth(lineStrokeWidth);
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineStrokeWidth);
        pointPath = new Path();

        //初始化刻度尺的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenW = MeasureSpec.getSize(widthMeasureSpec);
        screenH = MeasureSpec.getSize(heightMeasureSpec);
        statusHeightHasGet = false;
        if (beans != null) {
            // Column width depends on both the new width and the item count, which is taken from
            // the first series' names.
            getLineItemWidth(screenW, beans.get(0).names.length);
        }
    }

    public void setItem(List<LineChartBean> beans) {
        if (beans == null || beans.size() == 0) {
            throw new RuntimeException("BarChartView.setItems(): the param items cannot be null.");
        }
        this.beans = beans;
        // Order matters: getRange sets y_index_startX, which getLineItemWidth then uses for
        // maxRight.
        getMaxValue(beans);
        getRange(maxValue, 0);
        getLineItemWidth(screenW, beans.get(0).names.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // screenH is only known after onMeasure, so the plot height is taken here on the first
        // draw after each measure.
        if (!statusHeightHasGet) {
            subStatusBarHeight();
            statusHeightHasGet = true;
        }

        if (beans == null || beans.size() == 0) return;

        canvas.drawColor(BG_COLOR);//配置背景色
        // Both drags and fling steps only add to the offset, so it is clamped here before any
        // point is placed.
        checkLeftMoving();

        textPaint.setTextSize(sp2px( 12));
        // The right block covers the right margin. The left block gets its right edge, the y axis,
        // only after the series are drawn.
        rightWhiteRect = new Rect(screenW - leftMargin, 0, screenW, screenH);
        leftWhiteRect = new Rect(0, 0, 0, screenH);

        linePaint.setAntiAlias(true);
        for (int j = 0; j < beans.size(); j++) {
            LineChartBean bean = beans.get(j);
            linePaint.setColor(mBarColors[j % mBarColors.length]);
            linePaint.setAlpha(255);

            int x;
            int y;
            pointPath.reset();
            for (int i = 0; i < bean.data.length; i++) {
                // Point i sits in the middle of column i: with the y axis at 40, lineSpace 180, i
                // = 1 and no scroll, 40 + 90 + 180 = 310.
                x = (int) y_index_startX + lineSpace / 2 + (lineSpace) * i - (int) leftMoving;
                // Values map linearly from the baseline (0) up to two top margins (maxValue). With
                // maxValue 250, a value of 125 sits halfway up maxHeight.
                y = topMargin * 2 + (int) (maxHeight * (1 - bean.data[i] / maxValue));

                if (i == 0) {
                    // The outline starts on the baseline at the y axis, so the closed path
                    // encloses the area under the line.
                    pointPath.moveTo(y_index_startX - leftMoving, x_index_startY);
                }
                pointPath.lineTo(x, y);
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, pointRadius, linePaint);
                String typeText = bean.names[i];
                canvas.drawText(typeText, x - textPaint.measureText(typeText) / 2, screenH - topMargin, textPaint);
                if (i == bean.data.length - 1) {
                    // Drops back to the baseline half a column right of the last point before
                    // closing the shape.
                    pointPath.lineTo(lineSpace / 2 + x, x_index_startY);
                    pointPath.close();
                }
            }
            // Each series is drawn twice: an opaque outline, then a half-transparent filled area
            // over the same path.
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(pointPath, linePaint);
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

            linePaint.setAlpha(127);
            canvas.drawPath(pointPath, linePaint);
        }

        // The bar colour is saved so it can be restored after the white masking.
        int c = barPaint.getColor();
        barPaint.setColor(BG_COLOR);//白色背景,盖住表格外的线和字
        leftWhiteRect.right = (int) y_index_startX;
        canvas.drawRect(leftWhiteRect, barPaint);
        canvas.drawRect(rightWhiteRect, barPaint);
        barPaint.setColor(c);
        // Starts half a stroke left so the x axis meets the y axis without a gap.
        canvas.drawLine(y_index_startX - lineStrokeWidth / 2, x_index_startY, screenW - leftMargin, x_index_startY, xyPaint);
        canvas.drawLine(y_index_startX, x_index_startY + lineStrokeWidth / 2, y_index_startX, topMargin / 2, xyPaint);
        // Pixel height of maxDivisionValue on the same scale as the points. With maxHeight 600,
        // maxValue 250 and an axis top of 300 it is 720, so ticks are 72 px apart and the tenth
        // lies above the plot.
        int maxDivisionValueHeight = (int) (maxHeight * 1.0f / maxValue * maxDivisionValue);
        textPaint.setTextSize(sp2px( 10));
        for (int i = 1; i <= 10; i++) {
            float startY = x_index_startY - maxDivisionValueHeight * 0.1f * i;
            // Ticks that would rise above half the top margin end the loop, so only the ticks that
            // fit are drawn.
            if (startY < topMargin / 2) break;
            canvas.drawLine(y_index_startX, startY, y_index_startX + 10, startY, xyPaint);
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String text = decimalFormat.format(maxDivisionValue * 0.1f * i);
            // Labels are right-aligned 5 px left of the axis; half the width of "0" is used to
            // roughly centre the text vertically on the tick.
            canvas.drawText(text, y_index_startX - textPaint.measureText(text) - 5, startY + textPaint.measureText("0") / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {//处理滑动事件
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, and steps it already queued check the same
                // flag and are dropped.
                if (smoothScrollThread != null) {
                    smoothScrollThread.cancelled = true;
                }
                movingLeftThisTime = 0;
                lastPointX = event.getRawX();
                lastPointY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                event.getRawY();
                // Moving the finger left gives a positive delta, which increases leftMoving and
                // shifts the chart left. Only the last delta is kept for the fling.
                movingLeftThisTime = lastPointX - x;
                leftMoving += movingLeftThisTime;
                lastPointX = x;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The fling starts with the final move delta, which is 0 if the finger has not
                // moved since ACTION_DOWN.
                smoothScrollThread = new SmoothScrollThread(movingLeftThisTime);
                new Thread(smoothScrollThread).start();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Fling runnable: on its own thread, about every 20 ms it shrinks the speed by 10% and posts
     * one step to the UI thread, which alone writes leftMoving.
     */
    private class SmoothScrollThread implements Runnable {

        boolean scrolling = true;
        volatile boolean cancelled = false;
        float lastMoving;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            while (scrolling && !cancelled) {
                long start = System.currentTimeMillis();
                // Truncation to int speeds the decay: 30 gives 27, 24, 21, 18, 16, 14, 12, 10, 9,
                // 8, 7, 6, 5, 4, and the loop ends after posting the 4.
                lastMoving = (int) (lastMoving * 0.9f);
                final float step = lastMoving;
                LineChartView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) return;
                        leftMoving = leftMoving + step;
                        checkLeftMoving();
                        LineChartView.this.invalidate();
                    }
                });
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                long end = System.currentTimeMillis();
                // Sleeps for whatever is left of the 20 ms frame.
                if (end - start < 20) {
                    try {
                        Thread.sleep(20 - (end - start));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void subStatusBarHeight() {
        // Leaves two top margins above the plot, and two below it for the x axis and the item
        // names.
        maxHeight = screenH - (topMargin * 4);// 图表可绘制的最大高度
        x_index_startY = screenH - (topMargin * 2);
    }

    /**
     * The lower bound is checked before the upper one, so if maxRight - minRight is negative, the
     * upper bound wins.
     */
    private void checkLeftMoving() {
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        if (leftMoving > maxRight - minRight) {
            leftMoving = maxRight - minRight;
        }
    }

    private void getLineItemWidth(int screenW, int itemLength) {

        int minLineSpace = dp2px( 60);
        // Example: width 1080, margins 24, stroke 3 and 5 items give 205 px, which beats a 180 px
        // minimum. With 20 items the result is 51, so 180 is used and the chart scrolls.
        lineSpace = (screenW - leftMargin * 2 - lineStrokeWidth) / itemLength;
        if (lineSpace > minLineSpace) {
            minLineSpace = lineSpace;
        }
        lineSpace = minLineSpace;
        // The content's right edge lies one column beyond the last item, measured from the y axis.
        maxRight = (int) y_index_startX + lineStrokeWidth + lineSpace * (itemLength + 1);
        minRight = screenW - leftMargin - lineSpace / 2;
    }


    private void getRange(double maxValue, float minValue) {
        // Example: 250 gives scale 2, unscaled 2.5, range top 3, so the axis top is 300.
        int scale = getScale(maxValue);
        float unscaledValue = (float) (maxValue / Math.pow(10, scale));
        maxDivisionValue = (float) (getRangeTop(unscaledValue) * Math.pow(10, scale));
        y_index_startX = getDivisionTextMaxWidth(maxDivisionValue) + 10f;
    }

    private float getDivisionTextMaxWidth(float maxDivisionValue) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(sp2px( 10));
        // The first label is measured with String.valueOf rather than the decimal format, and the
        // widest of all ten labels wins.
        float max = textPaint.measureText(String.valueOf(maxDivisionValue * 0.1f));
        float textW;
        String textS;
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        for (int i = 2; i <= 10; i++) {
            textS = decimalFormat.format(maxDivisionValue * 0.1f * i);
            textW = textPaint.measureText(textS);
            if (textW > max) {
                max = textW;
            }
        }
        return max;
    }

    private float getRangeTop(float value) {
        float resultValue = 10;
        // Since getScale returns 0 for values below 10, this branch is reached when maxValue is
        // below 1. A zero maximum is raised to 1.
        if (value < 1) {
            resultValue = 1;
            if (maxValue == 0) {
                maxValue = 1;
            }
        } else if (value < 1.2) {
            resultValue = (float) 1.2;
        } else if (value < 1.5) {
            resultValue = (float) 1.5;
        } else if (value < 2) {
            resultValue = 2;
        } else if (value < 3) {
            resultValue = 3;
        } else if (value < 4) {
            resultValue = 4;
        } else if (value < 5) {
            resultValue = 5;
        } else if (value < 6) {
            resultValue = 6;
        } else if (value < 8) {
            resultValue = 8;
        }
        // Values of 8 or more fall through to 10, e.g. 8.5 becomes 10.
        return resultValue;
    }


    /**
     * Counts how many places the decimal point moves to bring a value into the range 0 to 10: 250
     * becomes 25, then 2.5, giving 2. Any value from 0 up to 10 gives 0.
     */
    public int getScale(double value) {
        return value >= 0 && value < 10 ? 0 : (
                value >= 10 ? getScale(value / 10) + 1 : getScale(value * 10) - 1);
    }

    private void getMaxValue(List<LineChartBean> linelist) {
        maxValue = 0;
        for (LineChartBean entity : linelist) {
            for (Double value : entity.data) {
                // The maximum starts at 0, so data with no positive value leaves it at 0.
                maxValue = maxValue < value ? value : maxValue;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    private int dp2px(int dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 6 dp at density 1.75
        // becomes 10.5 + 0.5 = 11.
        return (int) (scale * dpValue + 0.5f);
    }

    private int sp2px(int spValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (fontScale * spValue + 0.5f);
    }

    /**
     * One series: data[i] is plotted above the label names[i], and drawing indexes names by data
     * position.
     */
    public static class LineChartBean {
        public LineChartBean(double[] data, String[] names) {
            this.data = data;
            this.names = names;
        }

        public double[] data;
        public String[] names;

    }
}
