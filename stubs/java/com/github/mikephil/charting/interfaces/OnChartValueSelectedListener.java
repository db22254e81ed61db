// A stand-in for MPAndroidChart's OnChartValueSelectedListener, which can't be had here as a jar.
// Written from what this app implements: told when a point is tapped, or when a tap selects none.
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {

	/**
	 * A point was selected; aDataSetIndex is the position of its line in the chart's data.
	 */
	void onValueSelected(Entry aEntry, int aDataSetIndex);

	/**
	 * A tap selected no point.
	 */
	void onNothingSelected();
}
