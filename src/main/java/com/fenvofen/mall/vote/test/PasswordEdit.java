/*
 * A text field that draws itself as a rounded box split into five equal slots and marks one slot
 * for each character typed, with the cursor hidden. Each text change stores the trimmed length in
 * size and requests a redraw. onSizeChanged builds the border rectangle that onDraw uses, so
 * drawing depends on a size pass having happened first.
 */
package com.fenvofen.mall.vote.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenvofen.mall.vote.R;

public class PasswordEdit extends EditText {

    /**
     * This is the length of the current text after trimming, so leading or trailing spaces do not
     * fill slots.
     */
    private int size;
    RectF rect;
    Paint paint;
    Paint paint1;

    public PasswordEdit(Context context) {
        super(context);
        initView(context);
    }

    public PasswordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PasswordEdit(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setAntiAlias(true);
        paint1.setTextSize(25);
        paint1.setColor(ContextCompat.getColor(context, R.color.black));
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.gray_3a0));
        // 光标不可见
        setCursorVisible(false);
        // 设置最大宽度
        setMaxEms(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画边框
        canvas.drawRoundRect(rect, 16, 16, paint);
        // 画分隔线
        float w = getWidth();
        float h = getHeight();

        Paint.FontMetrics fontMetrics = paint1.getFontMetrics();
        float top = fontMetrics.ascent;
        float bottom = fontMetrics.descent;
        // Four lines at 1/5 to 4/5 of the width split the box into five slots; for a 500 px wide
        // view they fall at x = 100, 200, 300 and 400.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(w / 5 * (i + 1), 0, w / 5 * (i + 1), h, paint);
        }
        // 画密码
        for (int i = 0; i < size; i++) {
            // Each filled slot i shows the character count, placed at the slot start plus a fifth
            // of the box centre, a tenth of the width into the slot. With w = 500 and three
            // characters, "3" is drawn at x = 50, 150 and 250, with the baseline on the vertical
            // centre.
            canvas.drawText(size + "", w / 5 * i + rect.centerX() / 5,
                    rect.centerY(), paint1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect = new RectF();
        rect.set(0, 0, w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        size = text.toString().trim().length();
        invalidate();

    }
}
