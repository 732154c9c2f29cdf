package com.fenvofen.fulanwidget.pickcityview;

/**
 * <p/>
 * 滚轮 变化 状态监听器
 */
public interface OnWheelChangedListener {

    /**
     * 改变事件后，调用该方法
     *
     * @param wheel
     *            滚轮
     * @param oldValue
     *            原始值
     * @param newValue
     *            新设置的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
