/*
 * Custom View that draws a filled pie from PeiEntity slices. setEntity copies the slices, sums
 * their values and sizes the start-angle array, then asks for a redraw. onSizeChanged fits a
 * square of side min(w, h) centered on the origin. onDraw moves the origin to the view centre and
 * draws each slice clockwise from where the previous one ended, starting at the 3 o'clock
 * direction.
 */
package com.fenvofen.mall.transcript.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PeiView extends View {
    private static final String TAG = "PeiView";
    private List<PeiEntity> list;
    private Paint paint ,linePaint;
    private Path path;
    private int w;
    private int h;
    /**
     * Sum of all slice values. It is recomputed only in setEntity.
     */
    private double  total =0;
    private float radius;
    private RectF rectF;

    /**
     * Filled in onDraw with the angle, in degrees, where each slice begins. It is sized in
     * setEntity to match the list.
     */
    private double[] startAngles;//每个扇形开始的角度
    private RectF touchRect;
    public PeiView(Context context){
        this(context,null);
    }

    public PeiView(Context context,AttributeSet attrs){
        this(context, attrs,0);
    }

    public PeiView(Context context,AttributeSet attrs,int defStyleAttr ){
        super(context, attrs,defStyleAttr);
        list = new ArrayList<>();
        init();

    }

    private void init() {
        rectF = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);





    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // This is integer division before the float conversion, so the radius is whole pixels: a
        // 301x400 view gives 150.
        radius = Math.min(w,h)/2;
        // The bounds are centered on (0,0) because onDraw translates the canvas to the view centre
        // before drawing.
        rectF.left  = -radius;
        rectF.top = -radius;
        rectF.right = radius;
        rectF.bottom = radius;



    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save(); //保存canvas的状态
        canvas.translate(w/2,h/2);
        float startAngle = 0;
        for (int i = 0; i < list.size(); i++) {
            PeiEntity peiEntity = list.get(i);
            // Starting at the centre makes arcTo add a line from the centre to the arc start, so
            // the filled path forms a closed wedge.
            path.moveTo(0,0); //从画布中心开始绘制
            paint.setColor(peiEntity.color);  //为paint设置颜色
            // For example, values 1 and 3 give a total of 4, so the slices sweep 90° and 270° and
            // together close the full circle.
            float sweepAngle = (float) (peiEntity.value/total * 360); //计算扇形的角度
            path.arcTo(rectF, startAngle, sweepAngle);  //添加扇形到path中
            startAngles[i] = startAngle; //保存起始角度
            canvas.drawPath(path, paint); //将扇形绘制在画布上
            startAngle += sweepAngle;
            // The path is cleared so that the next slice's fill does not include the wedges
            // already drawn.
            path.reset();
        }
        canvas.restore(); //恢复画布到原来的状态
    }

    public void setEntity(List<PeiEntity> mlist) {
        // Copying the references means later adds or removals in the caller's list do not affect
        // this view. Changing an entity's value afterwards does not update total until setEntity
        // is called again.
        list.clear();
        list.addAll(mlist);
        total = 0;
        for (int i = 0; i < list.size(); i++) {
            PeiEntity peiEntity = list.get(i);
            total += peiEntity.value;
        }
        startAngles = new double[list.size()];

        // postInvalidate can be called from any thread, so setEntity does not have to run on the
        // UI thread.
        postInvalidate();
    }
}
