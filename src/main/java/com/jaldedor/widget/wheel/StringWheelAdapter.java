package com.jaldedor.widget.wheel;

/**
 * The String array wheel adapter
 */
public class StringWheelAdapter extends ArrayWheelAdapter<String> {

	/**
	 * Constructor
	 * @param items the items
	 * @param length the max items length
	 */
	public StringWheelAdapter(String[] items, int length) {
		super(items, length);
	}
	
	/**
	 * Constructor
	 * @param items the items
	 */
	public StringWheelAdapter(String[] items) {
		super(items);
	}

	@Override
	public int getMaximumLength() {
		// Starts from the current mlength and writes the result back, so the value never shrinks.
		// A length passed to the constructor acts as a floor. A null item throws.
		for(String item : mItems) {
			int itemlen = item.length();
			if(itemlen > mlength)
				mlength = itemlen;
		}
		return mlength;
	}
}
