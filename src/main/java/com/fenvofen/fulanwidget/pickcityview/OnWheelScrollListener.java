package com.fenvofen.fulanwidget.pickcityview;

/**
 * <p/>
 * 滚轮 滚动监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚动 开始 调用
     * @param wheel
     *          滚轮
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动 结束 调用
     * @param wheel
     *          滚轮
     */
    void onScrollingFinished(WheelView wheel);
}
