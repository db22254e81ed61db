// A stand-in for MPAndroidChart's LineData, which can't be had here as a jar.
// Written from what this app calls: x labels, the lines, and limit lines.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.LimitLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a LineChart shows: the x labels (one per x index), the lines and the horizontal
 * limit lines.
 */
public class LineData {

	private final List<String> m_XVals;
	private final List<LineDataSet> m_DataSets;
	private final List<LimitLine> m_LimitLines = new ArrayList<LimitLine>();

	public LineData(ArrayList<String> aXVals, ArrayList<LineDataSet> aDataSets) {
		m_XVals = (aXVals != null) ? aXVals : new ArrayList<String>();
		m_DataSets = (aDataSets != null) ? aDataSets : new ArrayList<LineDataSet>();
	}

	public void addLimitLine(LimitLine aLimitLine) {
		if (aLimitLine != null) {
			m_LimitLines.add(aLimitLine);
		}
	}

	public List<String> getXVals() {
		return m_XVals;
	}

	public List<LineDataSet> getDataSets() {
		return m_DataSets;
	}

	public List<LimitLine> getLimitLines() {
		return m_LimitLines;
	}

	/**
	 * Number of x positions: the labels, or more if a point lies beyond the last label.
	 */
	public int getXCount() {
		int aCount = m_XVals.size();
		for (LineDataSet aSet : m_DataSets) {
			for (Entry aEntry : aSet.getEntries()) {
				if (aEntry != null && aEntry.getXIndex() + 1 > aCount) {
					aCount = aEntry.getXIndex() + 1;
				}
			}
		}
		return aCount;
	}
}
