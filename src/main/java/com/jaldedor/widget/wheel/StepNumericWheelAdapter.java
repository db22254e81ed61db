package com.jaldedor.widget.wheel;

/**
 * 步进化的值适配器，可以不是 1
 * 在0-59的情况下，设置为6，呈现的是 0，6，12...
 */
public class StepNumericWheelAdapter implements WheelAdapter {
	// Default values
	public static final int DEFAULT_MAX_VALUE = 9;
	private static final int DEFAULT_MIN_VALUE = 0;
	
	// Values
	private int minValue;
	private int maxValue;

	/**
	 * Item i shows (minValue + i) * step, so min and max count steps rather than values. For
	 * example, 0..9 with step 6 gives 0, 6, ..., 54.
	 */
	private int mStepValue = 1;
	/**
	 * Default constructor
	 */
	public StepNumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, 1);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param step the step value, 0 is treated as 1
	 */
	public StepNumericWheelAdapter(int minValue, int maxValue, int step) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		// A step of 0 becomes 1; otherwise every item would read 0. setStepValue stores 0 as
		// given.
		if(step == 0)
			mStepValue = 1;
		else
			mStepValue = step;
	}

	public int getStepValue() {
		return mStepValue;
	}

	public void setStepValue(int step) {
		mStepValue = step;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return Integer.toString(value*mStepValue);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// Example: max 9 with step 6 gives 54, which is 2 characters; a negative minimum adds one
		// for the minus sign.
		int max = Math.max(Math.abs(maxValue*mStepValue), Math.abs(minValue*mStepValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}

    @Override
    public Object getObjItem(int index) {
        return null;
    }
}
