package com.fenvofen.mall.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvofen.mall.forum.R;

/**
 * 论坛首页的竖直布局：顶部区域、指示器、ViewPager。ViewPager 取本布局的高度减去指示器的高度，
 * 上拉时顶部区域滚走、指示器停在最上面；当前页的列表已在顶端时下拉把顶部拉回。滚回顶部时通知
 * OnScrollAtTopListener。
 */
public class StickyNavLayout extends LinearLayout {
    private OnScrollAtTopListener onScrollAtTopListener;
    private View mTop;
    private View mIndicator;
    private ViewGroup mViewPager;
    private final int mTouchSlop;
    private float mLastY;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mIndicator = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewGroup) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewPager.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - mIndicator.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mLastY;
            if (Math.abs(dy) > mTouchSlop && (dy < 0 && getScrollY() < mTop.getHeight()
                    || dy > 0 && getScrollY() > 0 && !canScrollUp(currentPage()))) {
                mLastY = ev.getY();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (mLastY - ev.getY()));
            mLastY = ev.getY();
        }
        return true;
    }

    private View currentPage() {
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            if (mViewPager.getChildAt(i).getLeft() == mViewPager.getScrollX()) {
                return mViewPager.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean canScrollUp(View view) {
        if (view == null) return false;
        if (view.canScrollVertically(-1)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (canScrollUp(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    public void setOnScrollAtTopListener(OnScrollAtTopListener listener) {
        this.onScrollAtTopListener = listener;
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, mTop.getHeight()));
        super.scrollTo(x, y);
        if (y == 0 && onScrollAtTopListener != null) {
            onScrollAtTopListener.onScrollAtTop();
        }
    }

    public interface OnScrollAtTopListener {
        void onScrollAtTop();
    }
}
