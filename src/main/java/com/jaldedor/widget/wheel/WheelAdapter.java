package com.jaldedor.widget.wheel;

/**
 * Wheel adapter.
 * 数据的描述都在这里，包括索引号，值等.
 */
public interface WheelAdapter {
	    /**
	     * Gets items count
	     * 获取值的数目
	     * @return the count of wheel items
	     */
	    int getItemsCount();
	    
	    /**
	     * Gets a wheel item by index.
	     * 根据索引获取值，已经符号化好
	     * @param index the item index
	     * @return the wheel item text or null
	     */
	    String getItem(int index);

		/**
	     * Gets maximum item length. It is used to determine the wheel width.
		 * If -1 is returned there will be used the default wheel width.
		 * @return the maximum item length or -1
		 */
		int getMaximumLength();

    /**
     * 返回真实的数据
     * @param index the item index
     * @return the item object or null
     */
    Object getObjItem(int index);
}
