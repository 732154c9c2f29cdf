package com.fenvofen.fulanwidget.pickcityview;

/**
 * <p/>
 * 滚轮 选中监听器
 */
public interface OnWheelClickedListener {

    /**
     * 被选中后，调用该方法
     *
     * @param wheel
     *            滚轮
     * @param itemIndex
     *            item 索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
