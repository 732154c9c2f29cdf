/*
 * Draws a row of ring gauges, one per RingItemBean, each with a coloured sector sized by its value
 * and a centred label. setItems stores the items and invalidates; onMeasure saves the size and
 * builds the Paint; onDraw gives each item an equal-width cell and paints a grey disc, a white
 * disc, the sector, a white centre disc and then the label. The sector reads shared fields, so
 * onDraw sets the centre and radii and calls setAngle before it calls getSectorClip.
 */
package com.fenvofen.fulanwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * [图形类]
 */

public class RingView extends View
{
    private static final int TEXTSIZE=30;
    //圆环颜色
    private static final int RingColor= Color.parseColor("#b5b5b6");
    //圆形颜色
    private static final int CircleColor=0xFFFFFF00;
    //圆心颜色
    private static final int PecentColor=0xFF00FF00;
    //圆的背景颜色
    private static final int BackGround=Color.parseColor("#FF0000");
     //起始角度
    private static final float startAngle=270;
    static private String TAG="RingView";

    //圆环的宽度
    private int ringWidth;
    //大圆半径
    private float bigRadius;
    //小圆半径
    private float  smallRadius;
    //大圆圆心X坐标
    private float content_X;
    private Paint paint;
    private int width;
    private int height;

    private String text;
    private RingItemBean[] items;
    /**
     * Resolved while the view is constructed; items take colours by index modulo the array length,
     * so a fourth item reuses the first colour.
     */
    private  int[] mBarColors = {getResources().getColor(R.color.course_calendar), getResources().getColor(R.color.pink), getResources().getColor(R.color.common_top_bar_blue),};//自定义颜色
    private boolean init=false;
    private float SweepAngle = 270;
    //大圆圆心Y坐标
    private float content_Y;

    //初始化
    public RingView(Context context)
    {
        super(context);
    }

    public RingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public RingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    //对ring的宽高进行设定
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取尺寸大小
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);


        // Rebuilt on each measure pass; onDraw uses the Paint without a null check, so drawing
        // relies on a measure pass having run first.
        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        //设置内边距
        setPadding(0, 0, 0, 0);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        //圆环颜色
        paint.setColor(RingColor);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        //绘制大圆
        paint.setColor(RingColor);
        if(items!=null)
        {
            //大圆半径
            bigRadius = height / 2;
            // Caps the radius at half a cell; the division is integer, so width 600, 3 items and
            // height 300 give min(150, 100) = 100.
            if(bigRadius > width/items.length/2){
                bigRadius = width/items.length/2;
            }
            // Computed in float, so the inner radius is 0.8 of the outer one: 100 becomes 80.
            smallRadius = bigRadius * 2 / 5*2;
            ringWidth = width / items.length;
            content_Y = height / 2f;

            for (int j = 0; j< items.length; j++) {

                content_X =ringWidth/2f + (ringWidth * j);

                //外圈
                Path path = new Path();
                path.reset();
                // Radius midway between the two radii, less 3: 100 - 10 - 3 = 87; the white disc
                // drawn next at 84 leaves a thin grey rim.
                path.addCircle(content_X, content_Y, bigRadius - (((bigRadius - smallRadius) / 2)) -3, Path.Direction.CCW);
                path.close();
                canvas.drawPath(path, paint);

                path.reset();
                paint.setColor(Color.WHITE);

                path.addCircle(content_X, content_Y, bigRadius - (((bigRadius - smallRadius) / 2)) - 6, Path.Direction.CCW);
                path.close();
                canvas.drawPath(path, paint);

                // setAngle must come first, since getSectorClip reads SweepAngle from the field
                // rather than taking it as an argument.
                setAngle(items[j].itemValue);
                getSectorClip(canvas,270f, j);

                path.reset();
                paint.setColor(Color.WHITE);
                // Covers the middle of the sector in white, leaving only the coloured band.
                path.addCircle(content_X, content_Y, smallRadius -3, Path.Direction.CCW);
                path.close();
                canvas.drawPath(path, paint);

                String text = items[j].itemType;
                if (text != null) {
                    paint.setColor(mBarColors[j % mBarColors.length]);
                    paint.setFakeBoldText(true);
                    paint.setTextSize(sp2px(16));
                    // Centred horizontally via measureText; height / 2 is the baseline, so the
                    // text sits just above the ring's centre.
                    canvas.drawText(text, content_X - (paint.measureText(text)/2), height / 2, paint);
                }

                paint.setColor(RingColor);
            }

        }


    }



    /**
     * Fills the sector from startAngle to SweepAngle: a triangle from the centre to both end
     * points on the outer radius, plus the arc's own contour. Angles run clockwise from 3 o'clock,
     * so 270 is 12 o'clock and a value of 25 sweeps 90 degrees round to 3 o'clock. The parameter
     * hides the static constant of the same name.
     */
    private void getSectorClip(Canvas canvas, float startAngle, int index) {

        paint.setColor(mBarColors[index % mBarColors.length]);
        Path path = new Path();
        //先把画笔移动到圆心
        path.moveTo(content_X, content_Y);
        //在移动到右半圆的第一个顶点
        path.lineTo((float) (content_X + bigRadius * Math.cos(startAngle * Math.PI / 180)), (float) (content_Y + bigRadius * Math.sin(startAngle * Math.PI / 180)));
        //在移动到左半圆的第最后一个顶点
        path.lineTo((float) (content_X + bigRadius * Math.cos(SweepAngle * Math.PI / 180)), (float) (content_Y + bigRadius * Math.sin(SweepAngle * Math.PI / 180)));
        //close（）会把当前顶点和起始点之间进行连线，这样path就形成了一个封闭的空间
        path.close();
        RectF rectF = new RectF(content_X - bigRadius, content_Y - bigRadius, content_X + bigRadius, content_Y + bigRadius);
        path.addArc(rectF, startAngle, SweepAngle - startAngle);
        //开始绘制扇形了
        canvas.drawPath(path, paint);
    }

    private void getSmallSectorClip(Canvas canvas, float startAngle) {

        paint.setColor(Color.WHITE);
        Path path = new Path();
        //先把画笔移动到圆心
        path.moveTo(content_X, content_Y);
        //在移动到右半圆的第一个顶点
        path.lineTo((float) (content_X + smallRadius * Math.cos(startAngle * Math.PI / 180)), (float) (content_Y + smallRadius * Math.sin(startAngle * Math.PI / 180)));
        //在移动到左半圆的第最后一个顶点
        path.lineTo((float) (content_X + smallRadius * Math.cos(SweepAngle * Math.PI / 180)), (float) (content_Y + smallRadius * Math.sin(SweepAngle * Math.PI / 180)));
        //close（）会把当前顶点和起始点之间进行连线，这样path就形成了一个封闭的空间
        path.close();
        RectF rectF = new RectF(content_X - smallRadius, content_Y - smallRadius, content_X + smallRadius, content_Y + smallRadius);
        path.addArc(rectF, startAngle, SweepAngle - startAngle);
        //开始绘制扇形了
        canvas.drawPath(path, paint);
    }



    private int dp2px(int dp)
    {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 1.5 and 15 dp give 22.5
        // + 0.5 = 23.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }
    private int sp2px(int sp)
    {
        // scaledDensity includes the user's font scale, so 16 sp at a scale of 3.0 gives 48.
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    public void setAngle(float sum){
        // Maps a percentage to an end angle after the 270-degree start: 0 gives no sweep, and 50
        // gives 450, which is half a turn.
        this.SweepAngle = 270 + sum * 360/100;
    }

    public void setText(String  text)
    {
        this.text = text;
    }

    public void setItems(RingItemBean[] items)
    {

        // Null or empty input is ignored and the previous items stay; an empty array would make
        // onDraw divide by zero.
        if(items==null||items.length == 0) return;
        this.items = items;

        invalidate();
    }



    public static class RingItemBean{

        private float itemValue;
        private String itemType;

        public RingItemBean(String itemType,float itemValue) {
            this.itemType = itemType;
            this.itemValue = itemValue;
        }


    }



}
