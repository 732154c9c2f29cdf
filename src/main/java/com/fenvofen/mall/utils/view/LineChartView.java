/*
 * Draws one or more data series as filled line charts over a shared y axis, and lets the user drag
 * them sideways with a decaying fling. setItem finds the largest value and rounds it up to a tidy
 * axis top. It then measures the widest tick label to place the y axis, and sizes the column
 * spacing and scroll limits. onDraw maps each value to a pixel using those results and the heights
 * taken on the first draw. Touch handling and SmoothScrollThread both change leftMoving, which
 * checkLeftMoving clamps before each frame uses it.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartView extends View {

    private static String TAG = "LinesChartView";
    private List<LineChartBean> beans;
    /**
     * Series colours in order; series j uses entry j mod 3, so a fourth series reuses the first
     * colour.
     */
    private int[] mBarColors = {
            getResources().getColor(R.color.common_top_bar_blue),
            getResources().getColor(R.color.pink),
            getResources().getColor(R.color.course_calendar)
    };

    private Paint xyPaint;
    private Paint barPaint;
    private Paint textPaint;
    private Paint linePaint;

    private int screenW;
    private int screenH;

    private int leftMargin;

    private int topMargin;

    private int smallMargin;

    private int pointRadius;

    private int lineStrokeWidth;

    private int lineSpace;

    /**
     * Pixel height that maxValue maps to: the view height minus four top margins, set on the first
     * draw.
     */
    private int maxHeight;

    private Path textPath;

    private boolean statusHeightHasGet = false;

    /**
     * Raw screen x of the previous touch event, so each move adds only the distance since the last
     * one.
     */
    private float lastPointX;

    private float lastPointY;

    /**
     * X of the y axis: the widest tick label plus 10 px, set in getRange; every point and the left
     * mask start from it.
     */
    private float y_index_startX;

    /**
     * Y of the x axis, which is also the zero-value line: the view height minus two top margins.
     */
    private float x_index_startY;

    /**
     * Horizontal scroll offset in pixels, subtracted from every point's x and kept between 0 and
     * maxRight minus minRight.
     */
    private float leftMoving;

    private float upMoving;

    private double maxValue;

    /**
     * Axis top, which is maxValue rounded up to a tidy number; the ten ticks are tenths of it.
     */
    private float maxDivisionValue;

    /**
     * Delta of the last move event, handed to the fling thread as its starting speed on release.
     */
    private float movingLeftThisTime = 0;

    private float movingupThisTime = 0;

    /**
     * Right edge of the content when fully scrolled left and right; their difference is the scroll
     * range.
     */
    private int minRight;

    private int maxRight;

    private float minDivisionValue;

    private Rect rightWhiteRect;

    private Rect leftWhiteRect;

    private static final int BG_COLOR = Color.parseColor("#FFFFFFFF");

    /**
     * Only the XML-inflation constructor exists, so the view is built from a layout.
     */
    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (Constant.DEBUG) {
            Log.d(TAG, "onMeasuer ");
        }
    }

    private void init(Context context) {
        leftMargin = dp2px(8);
        topMargin = dp2px(20);
        smallMargin = dp2px(6);
        pointRadius = dp2px(2);

        barPaint = new Paint();
        barPaint.setColor(mBarColors[0]);

        xyPaint = new Paint();
        xyPaint.setStrokeWidth(lineStrokeWidth);

        linePaint = new Paint();
        lineStrokeWidth = dp2px(1);
        linePaint.setStrokeWidth(lineStrokeWidth);
        pointPath = new Path();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        textPath = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenW = MeasureSpec.getSize(widthMeasureSpec);
        screenH = MeasureSpec.getSize(heightMeasureSpec);
        if (Constant.DEBUG) {
            Log.d(TAG, "onMeasuer ");
        }
        if (Constant.DEBUG) {
            Log.d(TAG, "width=" + screenW + " height=" + screenH);
        }
    }

    /**
     * Throws on null or empty input. The order matters: getRange reads the maximum found first and
     * may change it, and getLineItemWidth needs the y_index_startX that getRange sets. The spacing
     * uses the latest measured width and the first series' name count.
     */
    public void setItem(List<LineChartBean> beans) {
        if (beans == null || beans.size() == 0) {
            throw new RuntimeException(
                    "BarChartView.setItems(): the param items cannot be null.");
        }
        this.beans = beans;
        getMaxValue(beans);
        getRange(maxValue, 0);
        getLineItemWidth(screenW, beans.get(0).names.length);

        invalidate();
    }

    private Path pointPath;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout heights are derived once, on the first draw, because they need the measured
        // height.
        if (!statusHeightHasGet) {
            subStatusBarHeight();
            statusHeightHasGet = true;
        }
        if (beans == null || beans.size() == 0) {
            return;
        }
        canvas.drawColor(BG_COLOR);
        // Clamp before drawing so a drag past either end is pulled back.
        checkLeftMoving();
        textPaint.setTextSize(sp2px(12));

        // These masks are painted after the series so points scrolled into the right margin or
        // behind the tick labels are covered.
        rightWhiteRect = new Rect(screenW - leftMargin, 0, screenW, screenH);
        leftWhiteRect = new Rect(0, 0, 0, screenH);

        linePaint.setAntiAlias(true);
        for (int j = 0; j < beans.size(); j++) {
            LineChartBean bean = beans.get(j);
            linePaint.setColor(mBarColors[j % mBarColors.length]);
            linePaint.setAlpha(255);
            pointPath.reset();
            for (int i = 0; i < bean.data.length; i++) {
                // Each point is centred in a column lineSpace wide. A value equal to maxValue
                // gives y = topMargin*2, the plot top; a value of 0 gives topMargin*2 + maxHeight,
                // which equals x_index_startY, the x axis.
                int x = (int) y_index_startX + lineSpace / 2 + lineSpace * i - (int) leftMoving;
                int y = topMargin * 2 + (int) (maxHeight * (1 - bean.data[i] / maxValue));
                if (i == 0) {
                    // The outline starts on the x axis at the y axis, so closing it encloses the
                    // area under the line.
                    pointPath.moveTo(y_index_startX - leftMoving, x_index_startY);
                }
                pointPath.lineTo(x, y);
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, pointRadius, linePaint);

                // names is indexed by data position, so each series needs at least as many names
                // as values.
                String typeText = bean.names[i];
                canvas.drawText(typeText, x - textPaint.measureText(typeText) / 2, screenH - topMargin, textPaint);
                if (i == bean.data.length - 1) {
                    // After the last point the outline drops to the axis half a column further
                    // right, and close() returns it to the start.
                    pointPath.lineTo(lineSpace / 2 + x, x_index_startY);
                    pointPath.close();
                }
            }
            // Each series is stroked at full opacity, then filled at alpha 127 of 255 so
            // overlapping areas stay visible.
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(pointPath, linePaint);
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            linePaint.setAlpha(127);
            canvas.drawPath(pointPath, linePaint);
        }
        // barPaint's colour is borrowed for the masks and restored afterwards.
        int c = barPaint.getColor();
        barPaint.setColor(BG_COLOR);
        leftWhiteRect.right = (int) y_index_startX;
        canvas.drawRect(leftWhiteRect, barPaint);
        canvas.drawRect(rightWhiteRect, barPaint);
        barPaint.setColor(c);

        canvas.drawLine(y_index_startX - lineStrokeWidth / 2, x_index_startY, screenW - leftMargin, x_index_startY, xyPaint);
        canvas.drawLine(y_index_startX, x_index_startY + lineStrokeWidth / 2, y_index_startX, topMargin / 2, xyPaint);

        // Pixel height of the axis top. Example: maxValue 37, maxDivisionValue 40 and maxHeight
        // 740 give 800, so the ticks are 80 px apart.
        int maxDivisionValueHeight = (int) ((1.0f * maxHeight / maxValue) * maxDivisionValue);
        textPaint.setTextSize(sp2px(10));
        for (int i = 1; i <= 10; i++) {
            float startY = x_index_startY - maxDivisionValueHeight * 0.1f * i;
            // Returning ends onDraw; because nothing follows the loop, only the ticks above
            // topMargin/2 are skipped.
            if (startY < (topMargin / 2)) {
                return;
            }
            canvas.drawLine(y_index_startX, startY, y_index_startX + 10, startY, xyPaint);
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String text = decimalFormat.format((maxDivisionValue) * 0.1f * i);
            // The label is right-aligned 5 px left of the axis and lowered by half the width of
            // "0" so it sits roughly centred on the tick.
            canvas.drawText(text, y_index_startX - textPaint.measureText(text) - 5, x_index_startY - (maxDivisionValueHeight * 0.1f * i) + textPaint.measureText("0") / 2, textPaint);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Raw screen coordinates keep the drag distance independent of where the view sits.
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                lastPointX = event.getRawX();
                lastPointY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                // Dragging left makes this positive, which scrolls the content left.
                movingLeftThisTime = lastPointX - x;
                leftMoving += movingLeftThisTime;
                lastPointX = x;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // On release, the last move delta seeds a fling on a new thread; each release
                // starts another one.
                new Thread(new SmoothScrollThread(movingLeftThisTime)).start();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }


    /**
     * Leaves two top margins above the plot, and two below the x axis for the row of names.
     */
    private void subStatusBarHeight() {
        maxHeight = screenH - topMargin * 4;
        x_index_startY = screenH - topMargin * 2;
        if (Constant.DEBUG) {
            Log.d(TAG, "x_index_startY=" + x_index_startY);
        }
    }

    /**
     * 0 puts the first column at the y axis; maxRight minus minRight brings the last column to the
     * right margin.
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
        if (Constant.DEBUG) {
            Log.d(TAG, "getBarItemwidth");
        }
        int minLineSpace = dp2px(60);
        // Columns share the width evenly but are never narrower than 60 dp. Example: width 1080 at
        // density 3 with 12 items gives (1080-48-3)/12 = 85, so 180 is used.
        lineSpace = (screenW - leftMargin * 2 - lineStrokeWidth) / itemLength;

        if (lineSpace > minLineSpace) {
            minLineSpace = lineSpace;
        }
        lineSpace = minLineSpace;

        // Uses y_index_startX, so getRange must have run first.
        maxRight = (int) y_index_startX + lineStrokeWidth + lineSpace * (itemLength + 1);
        minRight = screenW - leftMargin - lineSpace / 2;
        if (Constant.DEBUG) {
            Log.d(TAG, "lineSpace=" + lineSpace + " maxRight=" + maxRight + " minRight=" + minRight);
        }
    }

    /**
     * Example: max 37 gives scale 1, so 3.7 rounds up to 4 and maxDivisionValue is 40.
     */
    private void getRange(double max, float min) {
        int scale = getScale(max);
        if (Constant.DEBUG) {
            Log.d(TAG, "scale=" + scale);
        }
        float maxDivisionValue_1 = (float) (max / Math.pow(10, scale));
        maxDivisionValue = (float) (getRangeTop(maxDivisionValue_1) * Math.pow(10, scale));
        if (Constant.DEBUG) {
            Log.d(TAG, "maxDivisionValue=" + maxDivisionValue);
        }
        // Leaves a 10 px gap between the widest label and the axis.
        y_index_startX = getDivisionTextMaxWidth(maxDivisionValue) + 10;
        if (Constant.DEBUG) {
            Log.d(TAG, "y_index_startX=" + y_index_startX);
        }
    }

    /**
     * Uses its own paint at the 10 sp size onDraw uses for tick labels, so the widths match what
     * is drawn.
     */
    private float getDivisionTextMaxWidth(float maxDivisionValue) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(sp2px(10));
        // The first tick is measured with String.valueOf; the rest use the same pattern as onDraw.
        float max = textPaint.measureText(String.valueOf(maxDivisionValue * 0.1f));
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        for (int i = 2; i <= 10; i++) {
            String textW = decimalFormat.format((maxDivisionValue) * 0.1f * i);
            float w = textPaint.measureText(textW);
            if (w > max) {
                max = w;
            }
        }
        return max;
    }

    // Rounds the unscaled maximum up to the next tidy axis top.
    private float getRangeTop(float maxValue_1) {
        float maxDivisionValue_1;
        if (maxValue_1 < 1) {
            maxDivisionValue_1 = 1;
            // A maximum of 0 becomes 1 so that onDraw never divides by zero.
            if (maxValue == 0) {
                maxValue = 1;
            }
        } else if (maxValue_1 < 1.2) {
            maxDivisionValue_1 = (float) 1.2;
        } else if (maxValue_1 < 1.5) {
            maxDivisionValue_1 = (float) 1.5;
        } else if (maxValue_1 < 2) {
            maxDivisionValue_1 = 2;
        } else if (maxValue_1 < 3) {
            maxDivisionValue_1 = 3;
        } else if (maxValue_1 < 4) {
            maxDivisionValue_1 = 4;
        } else if (maxValue_1 < 5) {
            maxDivisionValue_1 = 5;
        } else if (maxValue_1 < 6) {
            maxDivisionValue_1 = 6;
        } else if (maxValue_1 < 8) {
            maxDivisionValue_1 = 8;
        } else {
            maxDivisionValue_1 = 10;
        }
        return maxDivisionValue_1;
    }

    /**
     * Returns the number of digits before the decimal point minus one, found by dividing by 10
     * recursively: 37 gives 1 and 250 gives 2. Any value below 10, fractions included, gives 0.
     */
    public int getScale(double countNum) {
        if (countNum >= 0 && countNum < 10) {
            return 0;
        } else if (countNum >= 10) {
            countNum = countNum / 10;
            return getScale(countNum) + 1;
        } else {
            countNum = countNum * 10;
            return getScale(countNum) - 1;
        }
    }

    /**
     * Starts again from 0 on each call, so the result is never negative.
     */
    private void getMaxValue(List<LineChartBean> linelist) {
        maxValue = 0;
        for (LineChartBean entity : linelist) {
            double[] data = entity.data;
            for (Double value : data) {
                maxValue = maxValue < value ? value : maxValue;
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 2.625 is 5.25 + 0.5, truncated to 5.
     */
    private int dp2px(int value) {
        float v = getContext().getResources().getDisplayMetrics().density;
        return (int) (value * v + 0.5f);
    }

    private int sp2px(int value) {
        float v = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (value * v + 0.5f);
    }


    /**
     * One series: values and the labels under them, paired by index. The arrays are kept as passed
     * in.
     */
    public static class LineChartBean {
        public String[] names;
        public double[] data;

        public LineChartBean(double[] data, String[] names) {
            this.data = data;
            this.names = names;
        }

    }


    /**
     * Fling that keeps adding a shrinking delta to leftMoving about every 20 ms until it drops
     * below 5 px.
     */
    private class SmoothScrollThread implements Runnable {

        boolean scrolling = true;
        float lastMoving;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            while (scrolling) {
                long start = System.currentTimeMillis();
                // Each frame keeps 90% of the speed, truncated to whole pixels. From 10 it goes 9,
                // 8, 7, 6, 5, 4 and stops after adding the 4, for 39 px in all.
                lastMoving = (int) (0.9f * lastMoving);
                leftMoving += lastMoving;
                checkLeftMoving();
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                long end = System.currentTimeMillis();
                // Sleeps out the rest of a 20 ms frame.
                if ((end - start) < 20) {
                    try {
                        Thread.sleep(20 - (end - start));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
