package com.jaldedor.widget.wheel;

import java.util.Locale;

/**
 * 双精度的数字适配器
 * 带一个小数点
 *
 */
public class DoubleWheelAdapter implements WheelAdapter {
	// Default values
	public static final int DEFAULT_MAX_VALUE = 9;
	private static final int DEFAULT_MIN_VALUE = 0;

	/**
	 * Item i shows (minValue + i) * factor. For example, min 0, max 9 and factor 0.1 give 0.0
	 * through 0.9.
	 */
	private double mFactor = 0.1; 
	
	// Values
	private int minValue;
	private int maxValue;

	/**
	 * Default constructor
	 */
	public DoubleWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}
	
	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public DoubleWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, 0.1);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param factor the factor applied to each value
	 */
	public DoubleWheelAdapter(int minValue, int maxValue, double factor) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		mFactor = factor;

	}

	/**
	 * 获取单位因子
     */
	public double getFactor() {
		return mFactor;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// Formatting uses the default locale, so some locales show a comma as the decimal
			// separator.
			return String.format(Locale.getDefault(),"%.1f", value*mFactor);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// Example: max 25 with factor 0.1 gives 2.5, whose text "2.5" is 3 characters long; a
		// negative minimum adds one for the minus sign.
		double max = Math.max(Math.abs(maxValue*mFactor), Math.abs(minValue*mFactor));
		int maxLen = String.format(Locale.getDefault(), "%.1f", max).length();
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
