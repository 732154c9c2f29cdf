package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws strokes over a picture; back() takes the last stroke away, getBitmap() gives picture and
 * strokes as one bitmap.
 */
public class Doodle extends View {

    public enum ActionType {
        Path
    }

    private final List<Action> actions = new ArrayList<>();
    private Action current;
    private ActionType type = ActionType.Path;
    private int size = 2;
    private int color = Color.RED;
    private Bitmap oldBitmap;

    public Doodle(Context context) {
        super(context);
    }

    public Doodle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOldBitmapPath(String path, HomeWorkDoodleActivity activity) {
        oldBitmap = BitmapFactory.decodeFile(path);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(String color) {
        this.color = Color.parseColor(color);
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    public void back() {
        if (!actions.isEmpty()) {
            actions.remove(actions.size() - 1);
            invalidate();
        }
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (oldBitmap != null) {
            canvas.drawBitmap(oldBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (Action action : actions) {
            action.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new PathAction(event.getX(), event.getY(), size, color);
                actions.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.move(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    static class PathAction extends Action {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PathAction(float x, float y, int size, int color) {
            super(color);
            path.moveTo(x, y);
            path.lineTo(x, y);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void move(float x, float y) {
            path.lineTo(x, y);
        }
    }
}
