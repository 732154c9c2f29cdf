/*
 * Fills the view's width with slanted stripes that alternate red and blue, each a parallelogram
 * whose size scales with the view height.
 */
package com.fenvofen.fulanwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class OrderDivider extends View {

    /**
     * The gap before each stripe and the stripe's length are both multiples of the view height.
     */
    private int emptyWidth = 1;
    private int colorWidth = 7;
    public OrderDivider(Context context) {
        super(context);
    }

    public OrderDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = getHeight();
        if (viewHeight <= 0) {
            return;
        }
        int drawedLength = 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int count = 0;
        // The loop stops once the drawn length reaches the width, so the last stripe may extend
        // past the right edge.
        while (drawedLength < getWidth()) {
            count++;
            if (count % 2 == 1) {
                paint.setColor(Color.rgb(255, 134, 134));
            } else {
                paint.setColor(Color.rgb(134, 194, 255));
            }
            // Example with height 4: a 4 px gap, then a shape with 24 px horizontal edges whose
            // top is shifted 4 px right, leaning at 45 degrees. Each stripe advances 32 px.
            drawedLength += emptyWidth * viewHeight;
            Path path = new Path();
            path.moveTo(drawedLength, viewHeight);
            path.lineTo(drawedLength + colorWidth * viewHeight - viewHeight, viewHeight);
            path.lineTo(drawedLength + colorWidth * viewHeight, 0);
            path.lineTo(drawedLength + viewHeight, 0);
            path.close();

            drawedLength += colorWidth * viewHeight;
            canvas.drawPath(path, paint);
        }
    }
}
