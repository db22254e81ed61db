package com.jaldedor.widget.wheel;

/**
 * Wheel changed listener interface.
 * 在滚动时，选中条目发生变化时，触发通知.
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
