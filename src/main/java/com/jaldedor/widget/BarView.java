/*
 * Draws a slot for every entry of the longer of the value list and the bottom text list. Each slot
 * gets a full-height background bar and, when it has a value, a foreground bar rising from the
 * bottom. The values live in the public mlist, which setDataList replaces and setBottomTextList
 * pads with zeros. onDraw scales each value against the maximum passed to setDataList or, when
 * that is 0 or less, against the largest value in mlist. The width follows the parent; the height
 * defaults to 120 dp unless the parent fixes or caps it.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A bar chart: one bar per value, its height the share of the maximum, with the bottom texts
 * (e.g. the hours of the day) under the bars.
 */
public class BarView extends View
{
	/** The values last given to setDataList; callers change an entry and hand the list back. */
	public ArrayList<Integer> mlist = new ArrayList<Integer>();

	private ArrayList<String> m_BottomTextList = new ArrayList<String>();
	/**
	 * Values of 0 or less make onDraw use the largest entry of mlist instead.
	 */
	private int m_MaxValue = 0;

	private final Paint m_BarPaint;
	private final Paint m_BarBgPaint;
	private final Paint m_TextPaint;
	/**
	 * Pixels per dp, used to turn the fixed dp sizes below into pixels.
	 */
	private final float m_Density;

	public BarView(Context context)
	{
		this(context, null);
	}

	public BarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_Density = context.getResources().getDisplayMetrics().density;

		m_BarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_BarPaint.setColor(Color.parseColor("#51bfb4"));

		m_BarBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_BarBgPaint.setColor(Color.parseColor("#f0f0f0"));

		m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_TextPaint.setColor(Color.GRAY);
		// Text size is 10 sp, so it follows the user's font scale.
		m_TextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
		m_TextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setBarColor(int aColor)
	{
		m_BarPaint.setColor(aColor);
		invalidate();
	}

	public void setBarTextColor(int aColor)
	{
		m_TextPaint.setColor(aColor);
		invalidate();
	}

	public void setBottomTextList(ArrayList<String> aBottomTextList)
	{
		// The caller's list is kept by reference, not copied.
		m_BottomTextList = (aBottomTextList == null) ? new ArrayList<String>() : aBottomTextList;
		// One empty bar per label, so that callers may change an entry before any setDataList.
		while (mlist.size() < m_BottomTextList.size())
		{
			mlist.add(0);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * @param aDataList one value per bar
	 * @param aMax      the value of a full bar; 0 or less uses the largest value
	 */
	public void setDataList(ArrayList<Integer> aDataList, int aMax)
	{
		// Replacing mlist drops the zero padding from setBottomTextList, but onDraw still draws
		// one slot per label.
		mlist = (aDataList == null) ? new ArrayList<Integer>() : aDataList;
		m_MaxValue = aMax;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int aWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The default height is 120 dp. EXACTLY uses the spec size, and AT_MOST caps the default:
		// at density 2 the default is 240 px, and AT_MOST 200 gives 200.
		int aHeight = (int) (120 * m_Density);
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
		// The slot count is the longer of the two lists, so labels without values still get
		// background bars; with both lists empty nothing is drawn.
		int aCount = Math.max(mlist.size(), m_BottomTextList.size());
		if (aCount == 0)
		{
			return;
		}
		float aLeft = getPaddingLeft();
		float aRight = getWidth() - getPaddingRight();
		Paint.FontMetrics aFm = m_TextPaint.getFontMetrics();
		float aTextHeight = aFm.descent - aFm.ascent;
		// Room for a text line plus 4 dp is kept under the bars only when there are labels.
		float aBottom = getHeight() - getPaddingBottom() - (m_BottomTextList.isEmpty() ? 0 : aTextHeight + 4 * m_Density);
		float aTop = getPaddingTop();

		int aMax = m_MaxValue;
		// Null entries are ignored. If no value is above 0, aMax stays at most 0 and the guard
		// below draws no foreground bars.
		if (aMax <= 0)
		{
			for (Integer aValue : mlist)
			{
				if (aValue != null && aValue > aMax)
				{
					aMax = aValue;
				}
			}
		}

		// Slot width example: 480 px of content and 24 slots give 20 px slots, and bars 0.6 * 20 =
		// 12 px wide; 2 dp is the narrowest bar.
		float aSlot = (aRight - aLeft) / aCount;
		float aBarWidth = Math.max(2 * m_Density, aSlot * 0.6f);
		for (int i = 0; i < aCount; i++)
		{
			// The bar centre is the middle of slot i: with 20 px slots and no padding, slot 3 is
			// centred at 70 px.
			float aCenterX = aLeft + aSlot * i + aSlot / 2f;
			RectF aBg = new RectF(aCenterX - aBarWidth / 2f, aTop, aCenterX + aBarWidth / 2f, aBottom);
			canvas.drawRect(aBg, m_BarBgPaint);

			if (i < mlist.size() && mlist.get(i) != null && aMax > 0)
			{
				// The ratio is clamped to 0..1, so a value above the maximum fills the bar and a
				// negative one draws nothing; value 30 with max 60 fills half the height.
				float aRatio = Math.min(1f, Math.max(0f, mlist.get(i) / (float) aMax));
				RectF aBar = new RectF(aBg.left, aBottom - (aBottom - aTop) * aRatio, aBg.right, aBottom);
				canvas.drawRect(aBar, m_BarPaint);
			}

			if (i < m_BottomTextList.size() && m_BottomTextList.get(i) != null)
			{
				// The baseline sits one descent above the bottom padding, so descenders stay
				// inside the view.
				canvas.drawText(m_BottomTextList.get(i), aCenterX, getHeight() - getPaddingBottom() - aFm.descent,
						m_TextPaint);
			}
		}
	}
}
