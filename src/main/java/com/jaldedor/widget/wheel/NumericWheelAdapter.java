package com.jaldedor.widget.wheel;

/**
 * Numeric wheel adapter: the whole numbers from min to max, step 1.
 */
public class NumericWheelAdapter extends StepNumericWheelAdapter {

	/**
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		super(minValue, maxValue, 1);
	}
}
