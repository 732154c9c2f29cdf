package com.fenvofen.fulanwidget.pickcityview;

/**
 * <p/>
 * 轮 适配器
 */
public interface WheelAdapter {

    /**
     * 获得 item 的数目
     * @return item 的数量
     */
    int getItemsCount();

    /**
     * 默认 Item 长度
     * @return 最大长度
     */
    int getMaximumLength();

    /**
     * 获得 滚轮 item
     * 
     * @param index
     *            item 索引
     *            
     * @return item 内容
     */
    String getItem(int index);
}
