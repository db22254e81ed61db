// A stand-in for MPAndroidChart's LineDataSet, which can't be had here as a jar.
// Written from what this app calls: the points of one line and how the line is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one line with its label and look. Widths and sizes are in dp. The fill colour
 * and alpha are kept as given; the stand-in draws no fill under the line.
 */
public class LineDataSet {

	private final List<Entry> m_Entries;
	private final String m_Label;

	private int m_Color = Color.DKGRAY;
	private int m_CircleColor = Color.DKGRAY;
	private int m_HighLightColor = Color.RED;
	private int m_FillColor = Color.LTGRAY;
	private int m_FillAlpha = 255;
	private float m_LineWidth = 1f;
	private float m_CircleSize = 4f;
	/** Dash pattern (on, off) and phase; null draws a solid line. */
	private float[] m_Dash;
	private float m_DashPhase;

	public LineDataSet(ArrayList<Entry> aEntries, String aLabel) {
		m_Entries = (aEntries != null) ? aEntries : new ArrayList<Entry>();
		m_Label = aLabel;
	}

	public List<Entry> getEntries() {
		return m_Entries;
	}

	/**
	 * Draws the line dashed: aLineLength on, aSpaceLength off, starting aPhase into the pattern.
	 * Zero lengths leave the line solid.
	 */
	public void enableDashedLine(float aLineLength, float aSpaceLength, float aPhase) {
		if (aLineLength > 0f && aSpaceLength > 0f) {
			m_Dash = new float[] { aLineLength, aSpaceLength };
			m_DashPhase = aPhase;
		} else {
			m_Dash = null;
			m_DashPhase = 0f;
		}
	}

	public float[] getDash() {
		return m_Dash;
	}

	public float getDashPhase() {
		return m_DashPhase;
	}

	public void setColor(int aColor) {
		m_Color = aColor;
	}

	public int getColor() {
		return m_Color;
	}

	public void setCircleColor(int aColor) {
		m_CircleColor = aColor;
	}

	public int getCircleColor() {
		return m_CircleColor;
	}

	public void setLineWidth(float aWidth) {
		m_LineWidth = aWidth;
	}

	public float getLineWidth() {
		return m_LineWidth;
	}

	public void setCircleSize(float aSize) {
		m_CircleSize = aSize;
	}

	public float getCircleSize() {
		return m_CircleSize;
	}

	public void setFillAlpha(int aAlpha) {
		m_FillAlpha = aAlpha;
	}

	public void setFillColor(int aColor) {
		m_FillColor = aColor;
	}

	public void setHighLightColor(int aColor) {
		m_HighLightColor = aColor;
	}

	public int getHighLightColor() {
		return m_HighLightColor;
	}

	/**
	 * The point at x index aXIndex, or null when the line has none there.
	 */
	public Entry getEntryForXIndex(int aXIndex) {
		for (Entry aEntry : m_Entries) {
			if (aEntry != null && aEntry.getXIndex() == aXIndex) {
				return aEntry;
			}
		}
		return null;
	}
}
