package com.fenvofen.mall.DDComponentBase.widget.dialogWheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based item source. convertView lets an old item view be reused instead of built again, and
 * registered observers are how the wheel learns that the data changed.
 */
public interface WheelViewAdapter {
	/**
	 * 获取条目的个数
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 获取条目的view
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 上方或者下方添加一个空的view，用于补位
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册一个数据观察者，用于更新
	 * @param observer the data set observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销刷新
	 * @param observer the data set observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
