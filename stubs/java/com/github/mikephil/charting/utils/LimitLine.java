// A stand-in for MPAndroidChart's LimitLine, which can't be had here as a jar.
// Written from what this app calls: a horizontal line at a fixed value, optionally labelled.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * A horizontal line across the chart at one value. Its width is in dp.
 */
public class LimitLine {

	/** Where the line's value is written: at its right end. */
	public enum LimitLabelPosition {
		RIGHT
	}

	private final float m_Limit;
	private float m_LineWidth = 2f;
	private int m_LineColor = Color.GRAY;
	private float[] m_Dash;
	private float m_DashPhase;
	private boolean m_DrawValue = true;
	private LimitLabelPosition m_LabelPosition = LimitLabelPosition.RIGHT;

	public LimitLine(float aLimit) {
		m_Limit = aLimit;
	}

	public float getLimit() {
		return m_Limit;
	}

	public void setLineWidth(float aWidth) {
		m_LineWidth = aWidth;
	}

	public float getLineWidth() {
		return m_LineWidth;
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

	public void setDrawValue(boolean aDraw) {
		m_DrawValue = aDraw;
	}

	public boolean isDrawValueEnabled() {
		return m_DrawValue;
	}

	public void setLabelPosition(LimitLabelPosition aPosition) {
		m_LabelPosition = aPosition;
	}

	public void setLineColor(int aColor) {
		m_LineColor = aColor;
	}

	public int getLineColor() {
		return m_LineColor;
	}
}
