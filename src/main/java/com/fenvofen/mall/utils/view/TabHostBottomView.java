/*
 * A LinearLayout that fills a green circle of fixed radius centered on the midpoint of its own top
 * edge before its children are drawn. The paint is built once by init, which every constructor
 * calls, and onDraw only reads it.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;

//带突起的 TabHostView
    public class TabHostBottomView extends LinearLayout{

    private final static String TAG = "TabHostBottomView";

    private Paint mPaint;
    /**
     * In raw pixels, not converted from dp, so the circle's size on screen varies with screen
     * density.
     */
    private float radius = 120f;

    public TabHostBottomView(Context context) {
        super(context);
        init();
    }

    public TabHostBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabHostBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
          mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
          mPaint.setDither(true);
          mPaint.setColor(getResources().getColor(R.color.real_green));
          mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Constant.DEBUG) Log.d(TAG,"onDraw: getWidth()  "+getWidth());
        // Integer division happens before the conversion to float: a width of 1081 gives 540.0.
        float x = getWidth()/2;
        if (Constant.DEBUG) Log.d(TAG,"onDraw: x" + x);
        canvas.drawCircle(x,0,radius,mPaint);

    }
}
