/*
 * Draws a row of slanted stripes across the view's full width, alternating light red and light
 * blue. The view height is the unit of length. Each step skips emptyWidth units of gap, then fills
 * a parallelogram colorWidth units wide whose top edge sits one unit right of its bottom, so the
 * stripes lean right.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class OrderDivider extends View {
    private int emptyWidth = 1;
    private int colorWidth = 7;


    public OrderDivider(Context context) {
        super(context);
    }

    public OrderDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int unit = getHeight();
        int drawLength = 0;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int num = 0;
        while(drawLength < getWidth()){
            num++;
            if(num % 2 == 1) {
                paint.setColor(Color.rgb(255, 134, 134));
            } else {
                paint.setColor(Color.rgb(134, 194, 255));
            }
            // Example with height 4: a 4 px gap, then a stripe whose bottom runs from x 4 to 28
            // and whose top runs from 8 to 32. The next stripe starts after another gap, at 36.
            drawLength += emptyWidth * unit;
            Path path = new Path();
            path.moveTo(drawLength,unit);
            path.lineTo(drawLength + colorWidth * unit - unit, unit);
            path.lineTo(drawLength + colorWidth * unit, 0);
            path.lineTo(drawLength + unit,0);
            path.close();
            canvas.drawPath(path, paint);
            drawLength += colorWidth * unit;
        }
    }
}
