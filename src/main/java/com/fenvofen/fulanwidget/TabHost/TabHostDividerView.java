package com.fenvofen.fulanwidget.TabHost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvofen.fulanwidget.R;

public class TabHostDividerView extends View
{
    private static final String TAG = "TabHostDividerView";
    private Paint mPaint;

    public TabHostDividerView(Context context)
    {
        super(context);
        init();
    }

    public TabHostDividerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TabHostDividerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private float radius = 120f;

    public void init()
    {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.mPaint = new Paint(1);
        this.mPaint.setDither(true);
        this.mPaint.setColor(this.getResources().getColor(R.color.colorPrimary));
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // line up to the arc, the arc itself, then the line after it
        float v = getWidth() / 2 - radius;
        canvas.drawLine(0, 90, v, 90, mPaint);

        // The arc box spans the gap between the lines, 100 wide. Sweeping -180 from 0 traces the upper
        // half, from 3 o'clock round to 9 o'clock.
        RectF rel2 = new RectF(v, -10, v + 100, 90);
        canvas.drawArc(rel2, 0, -180, false, mPaint);

        // The right line starts 100 px after v. All lines sit at y = 90 px.
        canvas.drawLine(v+100,90,getWidth(),90,mPaint);
    }
}
