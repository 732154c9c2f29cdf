/*
 * Lets the parent take an upward drag that starts with the content already at the bottom, and
 * otherwise asks the parent not to intercept. The choice is made once per gesture, on the first
 * move of more than 2 pixels.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float downY = 0;
    boolean allowDragBottom = true;
    boolean needConsumeTouch = true;

    /**
     * 滚动到底部后继续上拉时,把拖动交给父布局处理;
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == ev.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;
            // At the bottom when scrollY plus height is within 2 pixels of the range, e.g. 1200 +
            // 800 >= 2000 - 2.
            allowDragBottom = (getScrollY() + getMeasuredHeight()) >= (computeVerticalScrollRange() - 2) ? true : false;
        } else if (ev.getAction() == ev.ACTION_MOVE) {
            if(!needConsumeTouch){
                // 第一次判定已经为false;连续过程默认交给系统处理;只捕获一次 move;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            if (allowDragBottom) {
                // Down at raw y 500 and a move at 497 gives 3 > 2, so this and later moves go to
                // the parent.
                if (downY - ev.getRawY() > 2) {
                    needConsumeTouch = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

}
