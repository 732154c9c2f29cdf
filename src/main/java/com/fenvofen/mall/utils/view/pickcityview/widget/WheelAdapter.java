package com.fenvofen.mall.utils.view.pickcityview.widget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	/**
	 * 获取最大长度
	 * @return the maximum item length
	 */
	public int getMaximumLength();
	
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
}
