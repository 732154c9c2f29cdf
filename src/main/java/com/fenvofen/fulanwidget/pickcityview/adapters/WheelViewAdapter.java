package com.fenvofen.fulanwidget.pickcityview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p/>
 * 滚轮数组 可视 适配器
 */
public interface WheelViewAdapter {

    /**
     *  获得 item 的数目
     *
     * @return      item 的数目
     */
    int getItemsCount();

    /**
     * 读取 item 视图
     *
     * @param index
     *            item 的索引
     * @param convertView
     *            可重用{@link View} 对象
     * @param parent
     *            父容器
     *            
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获得 空的 item 视图
     * 
     * @param convertView
     *            可重用{@link View} 对象
     * @param parent
     *            父容器
     *            
     * @return 项视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册 数据集观察器
     *
     * @param observer
     *            注册 对象 {@link DataSetObserver}
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消 注册 数据集观察器
     *
     * @param observer
     *            取消 注册 对象 {@link DataSetObserver}
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
