package com.fenvofen.fulanwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager 的标题栏：标题等分一行，下方指示条随页面滑动（scroll）移动，点击标题切换页面。
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private static final int COLOR_INDICATOR = Color.parseColor("#2AA4F4");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tabCount;
    private float scrollPosition;
    private ViewPager viewPager;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(COLOR_INDICATOR);
        paint.setStrokeWidth(6);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setText(titles.get(i));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        requestLayout();
    }

    public void scroll(int position, float offset) {
        scrollPosition = position + offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabCount > 0) {
            float tabWidth = (float) getWidth() / tabCount;
            float left = tabWidth * scrollPosition;
            float y = getHeight() - 3;
            canvas.drawLine(left, y, left + tabWidth, y, paint);
        }
    }
}
