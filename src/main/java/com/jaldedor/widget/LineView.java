/*
 * Draws a line chart from three lists. Left texts mark horizontal grid lines spaced evenly from
 * the bottom of the plot to its top, and bottom texts sit under evenly spaced x positions. Each
 * inner list of the data list becomes one polyline with a dot at every value. The setters only
 * store their lists, turning null into an empty list, and invalidate. onDraw computes all geometry
 * from the current text widths and view size on each pass. The number of x positions is the
 * longest of the bottom text list and the data lists. Every value is scaled against setMaxValue,
 * or against the largest value when that is 0 or less.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A line chart for the history screens: the left texts mark the value axis from the bottom up,
 * the bottom texts (dates) the points; each list of the data list is one line.
 */
public class LineView extends View
{
	/**
	 * Line l takes colour l % 4, so a fifth line reuses the first colour.
	 */
	private static final int[] LINE_COLORS = { Color.parseColor("#51bfb4"), Color.parseColor("#ed7c5a"),
			Color.parseColor("#41c2e2"), Color.parseColor("#f5b800") };

	private ArrayList<String> m_BottomTextList = new ArrayList<String>();
	private ArrayList<String> m_LeftTextList = new ArrayList<String>();
	private ArrayList<ArrayList<Integer>> m_DataLists = new ArrayList<ArrayList<Integer>>();
	private int m_MaxValue = 0;

	private final Paint m_TextPaint;
	private final Paint m_GridPaint;
	private final Paint m_LinePaint;
	private final Paint m_PointPaint;
	private final float m_Density;

	public LineView(Context context)
	{
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_Density = context.getResources().getDisplayMetrics().density;

		m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_TextPaint.setColor(Color.GRAY);
		// Text size is 10 sp; the same paint draws the left and bottom texts, only switching
		// alignment.
		m_TextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);

		m_GridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_GridPaint.setColor(Color.parseColor("#e0e0e0"));
		// Grid lines are 1 dp thick.
		m_GridPaint.setStrokeWidth(m_Density);

		m_LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_LinePaint.setStyle(Paint.Style.STROKE);
		m_LinePaint.setStrokeWidth(2 * m_Density);

		m_PointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setBottomTextList(ArrayList<String> aBottomTextList)
	{
		m_BottomTextList = (aBottomTextList == null) ? new ArrayList<String>() : aBottomTextList;
		invalidate();
	}

	public void setLeftTextList(ArrayList<String> aLeftTextList)
	{
		m_LeftTextList = (aLeftTextList == null) ? new ArrayList<String>() : aLeftTextList;
		invalidate();
	}

	/**
	 * The value at the top of the chart; 0 uses the largest value of the data.
	 */
	public void setMaxValue(int aMaxValue)
	{
		m_MaxValue = aMaxValue;
		invalidate();
	}

	public void setDataList(ArrayList<ArrayList<Integer>> aDataLists)
	{
		m_DataLists = (aDataLists == null) ? new ArrayList<ArrayList<Integer>>() : aDataLists;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int aWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The default height is 180 dp, set by the parent's height mode the same way as in
		// BarView.
		int aHeight = (int) (180 * m_Density);
		int aMode = MeasureSpec.getMode(heightMeasureSpec);
		if (aMode == MeasureSpec.EXACTLY)
		{
			aHeight = MeasureSpec.getSize(heightMeasureSpec);
		}
		else if (aMode == MeasureSpec.AT_MOST)
		{
			aHeight = Math.min(aHeight, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(aWidth, aHeight);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Paint.FontMetrics aFm = m_TextPaint.getFontMetrics();
		float aTextHeight = aFm.descent - aFm.ascent;
		float aLeftTextWidth = 0;
		for (String aText : m_LeftTextList)
		{
			if (aText != null)
			{
				aLeftTextWidth = Math.max(aLeftTextWidth, m_TextPaint.measureText(aText));
			}
		}
		// The first and last bottom texts are centred on the outer points, so half of the widest
		// one is kept free at both sides.
		float aBottomTextWidth = 0;
		for (String aText : m_BottomTextList)
		{
			if (aText != null)
			{
				aBottomTextWidth = Math.max(aBottomTextWidth, m_TextPaint.measureText(aText));
			}
		}
		// Left margin example at density 2: a widest left text of 30 px needs 30 + 12 = 42, a
		// widest bottom text of 60 px needs 30, so the plot starts 42 px in.
		float aLeft = getPaddingLeft() + Math.max(aLeftTextWidth + 6 * m_Density, aBottomTextWidth / 2f);
		// The right margin is at least 8 dp, or half the widest bottom text when that is larger.
		float aRight = getWidth() - getPaddingRight() - Math.max(8 * m_Density, aBottomTextWidth / 2f);
		// Half a text height at the top keeps the topmost left text, centred on its line, inside
		// the view.
		float aTop = getPaddingTop() + aTextHeight / 2f;
		// The bottom keeps one text line plus 6 dp for the bottom texts.
		float aBottom = getHeight() - getPaddingBottom() - aTextHeight - 6 * m_Density;

		// Value axis: the first left text sits at the bottom, the last at the top.
		int aLeftCount = m_LeftTextList.size();
		for (int i = 0; i < aLeftCount; i++)
		{
			// Example: 5 texts, bottom 300 and top 20 give lines at 300, 230, 160, 90 and 20. A
			// single text goes on the bottom line, which also avoids dividing by zero.
			float aY = (aLeftCount == 1) ? aBottom : aBottom - (aBottom - aTop) * i / (aLeftCount - 1);
			canvas.drawLine(aLeft, aY, aRight, aY, m_GridPaint);
			String aText = m_LeftTextList.get(i);
			if (aText != null)
			{
				// Right alignment makes each label end 4 dp left of the plot. The alignment is set
				// here because the shared paint is switched to centre for the bottom texts.
				m_TextPaint.setTextAlign(Paint.Align.RIGHT);
				// Shifting the baseline by half of ascent plus descent centres the text's height
				// on the grid line.
				canvas.drawText(aText, aLeft - 4 * m_Density, aY - (aFm.ascent + aFm.descent) / 2f, m_TextPaint);
			}
		}
		if (aLeftCount == 0)
		{
			// Without left texts, a single axis line is still drawn at the bottom.
			canvas.drawLine(aLeft, aBottom, aRight, aBottom, m_GridPaint);
		}

		int aPoints = m_BottomTextList.size();
		for (ArrayList<Integer> aList : m_DataLists)
		{
			if (aList != null)
			{
				aPoints = Math.max(aPoints, aList.size());
			}
		}
		if (aPoints == 0)
		{
			return;
		}
		// Example: left 40, right 440 and 5 points give a step of 100 and x positions 40 to 440. A
		// single point sits in the middle of the plot.
		float aStep = (aPoints == 1) ? 0 : (aRight - aLeft) / (aPoints - 1);
		float aStartX = (aPoints == 1) ? (aLeft + aRight) / 2f : aLeft;

		m_TextPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < m_BottomTextList.size(); i++)
		{
			String aText = m_BottomTextList.get(i);
			if (aText != null)
			{
				// The baseline sits one descent above the bottom padding, so descenders stay
				// inside the view.
				canvas.drawText(aText, aStartX + aStep * i, getHeight() - getPaddingBottom() - aFm.descent, m_TextPaint);
			}
		}

		int aMax = m_MaxValue;
		if (aMax <= 0)
		{
			for (ArrayList<Integer> aList : m_DataLists)
			{
				if (aList == null)
				{
					continue;
				}
				for (Integer aValue : aList)
				{
					if (aValue != null && aValue > aMax)
					{
						aMax = aValue;
					}
				}
			}
		}
		if (aMax <= 0)
		{
			// Falls back to 1 so the division below never divides by zero; data with no value
			// above 0 then lies on the bottom line.
			aMax = 1;
		}

		float aRadius = 3 * m_Density;
		for (int l = 0; l < m_DataLists.size(); l++)
		{
			ArrayList<Integer> aList = m_DataLists.get(l);
			if (aList == null || aList.isEmpty())
			{
				continue;
			}
			int aColor = LINE_COLORS[l % LINE_COLORS.length];
			m_LinePaint.setColor(aColor);
			m_PointPaint.setColor(aColor);
			Path aPath = new Path();
			boolean aStarted = false;
			for (int i = 0; i < aList.size(); i++)
			{
				Integer aValue = aList.get(i);
				// Null values are skipped but keep their index, so [5, null, 7] joins point 0
				// directly to point 2 at its own x position.
				if (aValue == null)
				{
					continue;
				}
				// The ratio is clamped to 0..1: value 50 with max 200 sits a quarter of the way
				// up, and values above the maximum sit at the top.
				float aRatio = Math.min(1f, Math.max(0f, aValue / (float) aMax));
				float aX = aStartX + aStep * i;
				float aY = aBottom - (aBottom - aTop) * aRatio;
				if (!aStarted)
				{
					aPath.moveTo(aX, aY);
					aStarted = true;
				}
				else
				{
					aPath.lineTo(aX, aY);
				}
				canvas.drawCircle(aX, aY, aRadius, m_PointPaint);
			}
			// The path is drawn after this line's dots, so the line passes over them.
			canvas.drawPath(aPath, m_LinePaint);
		}
	}
}
