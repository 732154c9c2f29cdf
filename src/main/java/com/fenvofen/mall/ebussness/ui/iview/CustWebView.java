/*
 * Lets the parent take a downward drag that starts with the page at its top, and otherwise asks
 * the parent not to intercept. The choice is fixed on the first move of more than 2 pixels and
 * holds for the gesture; events with two or more pointers stay with the WebView.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustWebView extends WebView {

    public CustWebView(Context context) {
        this(context, null);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    float downY = 0;
    boolean allowDragTop = true;
    boolean needConsumeTouch = true;

    /**
     * 页面在顶部时继续下拉,把拖动交给父布局处理;
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A pinch or other multi-pointer event resets the flag and skips the drag check, so the
        // WebView keeps it.
        if(ev.getPointerCount() > 1){
            needConsumeTouch = true;
        }else {
            if (ev.getAction() == ev.ACTION_DOWN) {
                downY = ev.getRawY();
                needConsumeTouch = true;
                allowDragTop = isAtTop() ? true : false;
            } else if (ev.getAction() == ev.ACTION_MOVE) {
                if (!needConsumeTouch) {
                    // 第一次判定已经为false;连续过程默认交给系统处理;只捕获一次 move;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (allowDragTop) {
                    // Down at raw y 300 and a move at 303 gives 3 > 2, so the parent takes over.
                    if (ev.getRawY() - downY > 2) {
                        needConsumeTouch = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
            }
        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop(){
        if(getScrollY() != 0){
            return false;
        }
        return true;
    }

}
