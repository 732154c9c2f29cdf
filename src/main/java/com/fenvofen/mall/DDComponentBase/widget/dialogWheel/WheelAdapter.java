package com.fenvofen.mall.DDComponentBase.widget.dialogWheel;

/**
 * Text-based item source for a wheel, with items addressed by index.
 */
public interface WheelAdapter {
	/**
	 * 获取显示条目的个数
	 * @return the count of item
	 */
	public int getItemsCount();
	
	/**
	 * 获取条目的内容
	 */
	public String getItem(int index);
	public int getMaximumLength();
}
