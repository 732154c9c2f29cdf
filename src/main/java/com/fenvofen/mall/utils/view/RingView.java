/*
 * Draws a row of ring gauges, one per item passed to setItems, each in an equal-width slot across
 * the view. For each item it draws a gray disc, a white disc, a colored pie sector from twelve
 * o'clock sized by the item's value as a percent, then a white inner disc that leaves only a
 * colored band, and finally the item's label in the center. Sizes are recomputed in every onDraw
 * from the width and height stored in onMeasure, which also creates the paint. Nothing is drawn
 * until setItems supplies a non-empty array.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;

public class RingView extends View {
    private Paint paint;
    private static final int CircleColor = 0XFFffff00;
    private static final int RingColor = Color.parseColor("#b5b5b6");// 深灰色
    private static final int PecentColor = 0XFF00ff00;
    private static final int BackGround = Color.parseColor("#ff0000");//背景
    private static String TAG = "RingView";

    /**
     * In canvas angles 0 points to three o'clock and angles grow clockwise, so 270 points straight
     * up.
     */
    private static final float startAngle = 270;

    /**
     * End angle of the current sector. setAngle writes it just before each getSectorClip call,
     * which reads it.
     */
    private float SweepAngle = startAngle;


    private float bigRadius;
    private float smallRadius;
    private int ringWidth;

    private float content_X;
    private float content_Y;
    private RingItemBean[] items;

    private String text;

    private static final int TEXTSIZE = 30;// 文本大小
    private int width;// 控件宽度
    private int height;//控件高度

    private boolean init = false;

    public static class RingItemBean {
        private String itemType;
        private float itemValue;

        public RingItemBean(String itemType, float itemValue) {
            this.itemType = itemType;
            this.itemValue = itemValue;
        }
    }

    public RingView(Context context) {
        super(context);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A field initializer runs after the superclass constructor, so resources are available here;
     * colors are reused by item index modulo 3.
     */
    private int[] mBarColors = { getResources().getColor(R.color.course_calendar),
            getResources().getColor(R.color.pink),
            getResources().getColor(R.color.common_top_bar_blue)};
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Raw sizes from the specs, whatever their mode; onDraw derives every radius and position
        // from them.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        initPaint();

    }


    private void initPaint() {
        setPadding(0, 0, 0, 0);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(RingColor);
        if (Constant.DEBUG) Log.d(TAG, "width=" + width + " height=" + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        paint.setColor(RingColor);


        if (items != null) {

            // Half the height, capped at half a slot width. For example, with width 600, height
            // 300 and 3 items, the slot is 200 and bigRadius becomes 100; the integer division
            // truncates odd sizes.
            bigRadius = height/2;

            if(bigRadius > width/items.length/2){
                bigRadius = width/items.length/2;
            }

            // Four fifths of bigRadius: 100 gives 80.
            smallRadius = bigRadius*2/5*2;

            ringWidth = width/items.length;

            content_Y = height/2f;

            for (int i = 0; i < items.length; i++) {
                content_X = ringWidth/2f + ringWidth*i;

                Path path = new Path();
                path.reset();
                // With radii 100 and 80 this gray disc has radius 87 and the white disc below has
                // radius 84, leaving a 3 px gray outline; the sector of radius 100 and the white
                // disc of radius 77 then leave a colored band over the swept angle.
                path.addCircle(content_X, content_Y, bigRadius-(bigRadius - smallRadius)/2-3, Path.Direction.CCW);
                path.close();
                canvas.drawPath(path, paint);

                path.reset();
                paint.setColor(Color.WHITE);
                path.addCircle(content_X, content_Y, (bigRadius-(bigRadius - smallRadius)/2-6), Path.Direction.CCW);
                path.close();
                canvas.drawPath(path, paint);


                setAngle(items[i].itemValue);
                getSectorClip(canvas,startAngle,i);
                path.reset();
                paint.setColor(Color.WHITE);
                path.addCircle(content_X, content_Y, smallRadius-3, Path.Direction.CCW);
                path.close();
                canvas.drawPath(path, paint);

                String text = items[i].itemType;

                if(text!=null){
                    // The label uses the sector's color and sits on the vertical center as its
                    // baseline, shifted left by half its measured width.
                    paint.setColor(mBarColors[i%mBarColors.length]);
                    paint.setFakeBoldText(true);
                    paint.setTextSize(sp2px(16));
                    float text_Width = paint.measureText(text);
                    canvas.drawText(text,content_X - text_Width/2,height/2,paint);
                }

                // Reset to gray so that the next item's outer disc starts in the ring color.
                paint.setColor(RingColor);
            }

        }


    }
    /**
     * 画扇形
     *
     * @param canvas
     * @param startAngle
     *            开始角度
     * @param index
     */
    private void getSectorClip(Canvas canvas, float startAngle,int index) {
        // A closed triangle from the center to the start and end points, plus an arc from
        // startAngle sweeping SweepAngle minus startAngle, fills a pie slice. For example, a value
        // of 25 sets SweepAngle to 360, a 90-degree sweep from the top to three o'clock.
        paint.setColor(mBarColors[index%mBarColors.length]);
        Path path = new Path();
        path.moveTo(content_X, content_Y);
        path.lineTo((float) (content_X + bigRadius * Math.cos(startAngle * Math.PI / 180)),
                (float) (content_Y + bigRadius * Math.sin(startAngle * Math.PI / 180)));
        path.lineTo((float) (content_X + bigRadius * Math.cos(SweepAngle * Math.PI / 180)),
                (float) (content_Y + bigRadius * Math.sin(SweepAngle * Math.PI / 180)));
        path.close();
        RectF rectF = new RectF(content_X - bigRadius, content_Y - bigRadius, content_X + bigRadius, content_Y + bigRadius);
        path.addArc(rectF, startAngle, SweepAngle - startAngle);
        canvas.drawPath(path, paint);
    }

    /**
     * 小扇形
     * @param canvas
     * @param startAngle
     */
    private void getSmallSectorClip(Canvas canvas, float startAngle) {
        // Same slice shape as getSectorClip, but in white and at smallRadius.
        paint.setColor(Color.WHITE);
        Path path = new Path();
        path.moveTo(content_X, content_Y);
        path.lineTo((float) (content_X + smallRadius * Math.cos(startAngle * Math.PI / 180)),
                (float) (content_Y + smallRadius * Math.sin(startAngle * Math.PI / 180)));
        path.lineTo((float) (content_X + smallRadius * Math.cos(SweepAngle * Math.PI / 180)),
                (float) (content_Y + smallRadius * Math.sin(SweepAngle * Math.PI / 180)));
        path.close();
        RectF rectF = new RectF(content_X - smallRadius, content_Y - smallRadius, content_X + smallRadius, content_Y + smallRadius);
        path.addArc(rectF, startAngle, SweepAngle - startAngle);
        canvas.drawPath(path, paint);
    }


    /**
     * 根据分辨率将dp转为px
     *
     * @param value
     * @return
     */
    private int dp2px(int value) {
        float v = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 16 dp at density 2.0 gives 32.
        return (int) (v * value + 0.5f);
    }

    private int sp2px(int value) {
        // Uses scaledDensity so the user's font scale applies; 16 sp at a scale of 3.0 gives 48
        // px.
        float v = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (v * value + 0.5f);
    }

    /**
     * 设置百分比
     *
     * @param p 百分比
     */
    public void setAngle(float p) {
        // Maps percent to an end angle past the top: 50 gives 450, a 180-degree sweep, and 100
        // gives 630, a full circle.
        this.SweepAngle = ((p * 360) / 100) + 270;
    }

    /**
     * 文本
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setItems(RingItemBean[] items){
        // A null or empty array is ignored, so the previous items stay in place and no redraw is
        // requested.
        if(items == null || items.length == 0){
            return;
        }
        this.items = items;
        invalidate();
    }

}
