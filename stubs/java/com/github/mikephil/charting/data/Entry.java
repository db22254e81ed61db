// A stand-in for MPAndroidChart's Entry, which can't be had here as a jar.
// Written from what this app calls: one value at one x position.
package com.github.mikephil.charting.data;

/**
 * One point of a line: its value and the index of its x position (its label in LineData).
 */
public class Entry {

	private final float m_Val;
	private final int m_XIndex;

	public Entry(float aVal, int aXIndex) {
		m_Val = aVal;
		m_XIndex = aXIndex;
	}

	public float getVal() {
		return m_Val;
	}

	public int getXIndex() {
		return m_XIndex;
	}
}
