package com.fenvofen.mall.DDComponentBase.widget.dialogWheel;

/**
 * Notified when a wheel begins and ends scrolling; both calls receive that wheel.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     * @param wheel  the wheel view which scrolling is started
     */
     void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended
     * @param wheel  the wheel view which scrolling is finished
     */
     void onScrollingFinished(WheelView wheel);
}
