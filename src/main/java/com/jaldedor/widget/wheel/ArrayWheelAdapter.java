package com.jaldedor.widget.wheel;

/**
 * The simple Array wheel adapter
 *
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	
	// items
	protected T mItems[];

    /**
     * -1 follows the WheelAdapter rule that the default wheel width is used.
     */
    public static final int DEFAULT_LENGTH = -1;
	
	// limits
	protected int mlength = DEFAULT_LENGTH;

	/**
	 * Constructor
	 * @param items the items
	 * @param length the max items length
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		// The array is kept by reference. Its elements must be non-null, because getItem calls
		// toString on them.
		this.mItems = items;
		this.mlength = length;
	}
	
	/**
	 * Constructor
	 * @param items the items
	 */
	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

    @Override
	public String getItem(int index) {
		if (index >= 0 && index < mItems.length) {
			return mItems[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public int getMaximumLength() {
		return mlength;
	}

    @Override
    public T getObjItem(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < mItems.length) {
            return mItems[index];
        }
        return null;
    }

}
