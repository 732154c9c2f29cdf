package com.fenvofen.mall.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 论坛首页的竖直布局：顶部区域、指示器、ViewPager。滚回顶部时通知 OnScrollAtTopListener。
 */
public class StickyNavLayout extends LinearLayout {
    private OnScrollAtTopListener onScrollAtTopListener;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnScrollAtTopListener(OnScrollAtTopListener listener) {
        this.onScrollAtTopListener = listener;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (y == 0 && onScrollAtTopListener != null) {
            onScrollAtTopListener.onScrollAtTop();
        }
    }

    public interface OnScrollAtTopListener {
        void onScrollAtTop();
    }
}
