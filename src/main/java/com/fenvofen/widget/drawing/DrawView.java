package com.fenvofen.widget.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 批改画板：底图铺满视图，DRAW 模式下手指画线到单独的笔迹图层（getPaintBit），lastStep 撤销最后一笔。
 */
public class DrawView extends View {
    private Bitmap basePicture;
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private DrawType drawType = DrawType.NORMAL;
    private int paintColor = Color.RED;
    private int textColor = Color.RED;
    private int width = 10;
    private boolean superMode;

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBasePicture(Bitmap basePicture) {
        this.basePicture = basePicture;
        invalidate();
    }

    public void setDrawType(DrawType drawType) {
        this.drawType = drawType;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSuperMode(boolean superMode) {
        this.superMode = superMode;
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    public void lastStep() {
        if (ListUtil.isEmpty(strokes)) {
            return;
        }
        strokes.remove(strokes.size() - 1);
        redrawStrokes();
        invalidate();
    }

    public void destory() {
        strokes.clear();
        if (paintBit != null && !paintBit.isRecycled()) {
            paintBit.recycle();
        }
        paintBit = null;
        paintCanvas = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBit);
            redrawStrokes();
        }
    }

    private void redrawStrokes() {
        if (paintCanvas == null) {
            return;
        }
        paintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Stroke stroke : strokes) {
            paintCanvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (basePicture != null && !basePicture.isRecycled()) {
            canvas.drawBitmap(basePicture, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawType != DrawType.DRAW || paintCanvas == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke();
                current.paint.setStyle(Paint.Style.STROKE);
                current.paint.setStrokeCap(Paint.Cap.ROUND);
                current.paint.setStrokeJoin(Paint.Join.ROUND);
                current.paint.setColor(paintColor);
                current.paint.setStrokeWidth(width);
                current.path.moveTo(x, y);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    paintCanvas.drawPath(current.path, current.paint);
                }
                break;
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }
}
