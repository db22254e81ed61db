// A stand-in for MPAndroidChart's LineChart, which can't be had here as a jar.
// Written from what this app calls: a plain View that keeps its LineData and draws it plainly
// (lines, points, limit lines, optional labels and grid), reveals it left to right with animateX,
// and reports the tapped point to its OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.LimitLine;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

	private LineData m_Data;
	private OnChartValueSelectedListener m_Listener;

	/**
	 * Stored but never read, so no units are drawn, unlike MPAndroidChart, which can append its
	 * unit to the drawn values.
	 */
	private boolean m_DrawUnitsInChart = true;
	private boolean m_DrawYLabels = true;
	private boolean m_DrawXLabels = true;
	private boolean m_DrawYValues = true;
	private boolean m_StartAtZero = true;
	private boolean m_DrawBorder = true;
	private boolean m_DrawVerticalGrid = true;
	private boolean m_DrawHorizontalGrid = true;
	private boolean m_DrawGridBackground = true;
	private boolean m_HighlightEnabled = true;
	private boolean m_HighlightIndicatorEnabled = true;
	private boolean m_TouchEnabled = true;
	private boolean m_DragEnabled = true;
	private boolean m_ScaleEnabled = true;
	private boolean m_PinchZoom = false;
	private boolean m_DoubleTapToZoomEnabled = true;

	/** Selected point: its x index and the position of its line, or -1 when none. */
	private int m_HighlightXIndex = -1;
	private int m_HighlightDataSet = -1;

	/** Share of the x range drawn so far (animateX runs it from 0 to 1). */
	private float m_PhaseX = 1f;
	private ValueAnimator m_Animator;

	private final Paint m_LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_CirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_GridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path m_Path = new Path();
	private final RectF m_Content = new RectF();
	private final DecimalFormat m_ValueFormat = new DecimalFormat("0.#");

	private float m_MinY;
	private float m_MaxY;

	public LineChart(Context aContext) {
		super(aContext);
		init();
	}

	public LineChart(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		init();
	}

	public LineChart(Context aContext, AttributeSet aAttrs, int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
		init();
	}

	private void init() {
		m_LinePaint.setStyle(Paint.Style.STROKE);
		m_CirclePaint.setStyle(Paint.Style.FILL);
		m_GridPaint.setStyle(Paint.Style.STROKE);
		m_GridPaint.setStrokeWidth(dp(0.5f));
		m_TextPaint.setColor(Color.DKGRAY);
		m_TextPaint.setTextSize(dp(10f));
		setClickable(true);
	}

	private float dp(float aValue) {
		return aValue * getResources().getDisplayMetrics().density;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener aListener) {
		m_Listener = aListener;
	}

	/**
	 * Replaces what the chart shows. A previous selection is cleared.
	 */
	public void setData(LineData aData) {
		m_Data = aData;
		m_HighlightXIndex = -1;
		m_HighlightDataSet = -1;
	}

	public void setDrawUnitsInChart(boolean aEnabled) {
		m_DrawUnitsInChart = aEnabled;
	}

	public void setDrawYLabels(boolean aEnabled) {
		m_DrawYLabels = aEnabled;
	}

	public void setStartAtZero(boolean aEnabled) {
		m_StartAtZero = aEnabled;
	}

	public void setDrawYValues(boolean aEnabled) {
		m_DrawYValues = aEnabled;
	}

	public void setDrawXLabels(boolean aEnabled) {
		m_DrawXLabels = aEnabled;
	}

	public void setDrawBorder(boolean aEnabled) {
		m_DrawBorder = aEnabled;
	}

	public void setDrawVerticalGrid(boolean aEnabled) {
		m_DrawVerticalGrid = aEnabled;
	}

	public void setDrawHorizontalGrid(boolean aEnabled) {
		m_DrawHorizontalGrid = aEnabled;
	}

	public void setDrawGridBackground(boolean aEnabled) {
		m_DrawGridBackground = aEnabled;
	}

	public void setHighlightEnabled(boolean aEnabled) {
		m_HighlightEnabled = aEnabled;
		if (!aEnabled) {
			m_HighlightXIndex = -1;
			m_HighlightDataSet = -1;
		}
	}

	public void setHighlightIndicatorEnabled(boolean aEnabled) {
		m_HighlightIndicatorEnabled = aEnabled;
	}

	public void setTouchEnabled(boolean aEnabled) {
		m_TouchEnabled = aEnabled;
	}

	/** The stand-in neither drags, scales nor zooms; these are kept as given. */
	public void setDragEnabled(boolean aEnabled) {
		m_DragEnabled = aEnabled;
	}

	public void setScaleEnabled(boolean aEnabled) {
		m_ScaleEnabled = aEnabled;
	}

	public void setPinchZoom(boolean aEnabled) {
		m_PinchZoom = aEnabled;
	}

	public void setDoubleTapToZoomEnabled(boolean aEnabled) {
		m_DoubleTapToZoomEnabled = aEnabled;
	}

	/**
	 * Reveals the lines from left to right over aDurationMillis.
	 */
	public void animateX(int aDurationMillis) {
		if (m_Animator != null) {
			m_Animator.cancel();
		}
		m_Animator = ValueAnimator.ofFloat(0f, 1f);
		m_Animator.setDuration(aDurationMillis);
		m_Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator aAnimation) {
				m_PhaseX = (Float) aAnimation.getAnimatedValue();
				invalidate();
			}
		});
		m_PhaseX = 0f;
		m_Animator.start();
	}

	private boolean hasPoints() {
		if (m_Data == null) {
			return false;
		}
		for (LineDataSet aSet : m_Data.getDataSets()) {
			if (aSet != null && !aSet.getEntries().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** Works out the drawing area and the value range (points and limit lines). */
	private void computeFrame() {
		float aLeft = getPaddingLeft() + dp(8f);
		float aRight = getWidth() - getPaddingRight() - dp(8f);
		float aTop = getPaddingTop() + dp(12f);
		float aBottom = getHeight() - getPaddingBottom() - dp(8f);
		if (m_DrawYLabels) {
			aLeft += m_TextPaint.measureText("00000");
		}
		if (m_DrawXLabels) {
			aBottom -= m_TextPaint.getTextSize() + dp(4f);
		}
		boolean aHasLimitRight = false;
		for (LimitLine aLine : m_Data.getLimitLines()) {
			if (aLine.isDrawValueEnabled()) {
				aHasLimitRight = true;
			}
		}
		if (aHasLimitRight) {
			aTop += m_TextPaint.getTextSize();
		}
		m_Content.set(aLeft, aTop, aRight, aBottom);

		float aMin = Float.MAX_VALUE;
		float aMax = -Float.MAX_VALUE;
		for (LineDataSet aSet : m_Data.getDataSets()) {
			for (Entry aEntry : aSet.getEntries()) {
				if (aEntry == null) {
					continue;
				}
				aMin = Math.min(aMin, aEntry.getVal());
				aMax = Math.max(aMax, aEntry.getVal());
			}
		}
		for (LimitLine aLine : m_Data.getLimitLines()) {
			aMin = Math.min(aMin, aLine.getLimit());
			aMax = Math.max(aMax, aLine.getLimit());
		}
		if (m_StartAtZero) {
			aMin = Math.min(aMin, 0f);
			aMax = Math.max(aMax, 0f);
		}
		if (aMax - aMin < 1e-6f) {
			aMax += 1f;
			aMin -= 1f;
		}
		float aSpace = (aMax - aMin) * 0.1f;
		m_MaxY = aMax + aSpace;
		m_MinY = m_StartAtZero && aMin >= 0f ? aMin : aMin - aSpace;
	}

	private float xFor(int aXIndex) {
		int aCount = m_Data.getXCount();
		if (aCount <= 1) {
			return m_Content.centerX();
		}
		return m_Content.left + m_Content.width() * aXIndex / (aCount - 1);
	}

	private float yFor(float aValue) {
		return m_Content.bottom - m_Content.height() * (aValue - m_MinY) / (m_MaxY - m_MinY);
	}

	private void applyDash(Paint aPaint, float[] aDash, float aPhase) {
		if (aDash != null) {
			aPaint.setPathEffect(new DashPathEffect(new float[] { dp(aDash[0]), dp(aDash[1]) }, dp(aPhase)));
		} else {
			aPaint.setPathEffect(null);
		}
	}

	/**
	 * Unlike MPAndroidChart, no legend and no description text are drawn here.
	 */
	@Override
	protected void onDraw(Canvas aCanvas) {
		super.onDraw(aCanvas);
		if (!hasPoints()) {
			m_TextPaint.setTextAlign(Paint.Align.CENTER);
			aCanvas.drawText("暂无图表数据", getWidth() / 2f, getHeight() / 2f, m_TextPaint);
			m_TextPaint.setTextAlign(Paint.Align.LEFT);
			return;
		}
		computeFrame();
		int aXCount = m_Data.getXCount();

		if (m_DrawGridBackground) {
			m_CirclePaint.setColor(Color.rgb(240, 240, 240));
			aCanvas.drawRect(m_Content, m_CirclePaint);
		}
		m_GridPaint.setColor(Color.LTGRAY);
		m_GridPaint.setPathEffect(null);
		if (m_DrawHorizontalGrid) {
			for (int i = 0; i <= 4; i++) {
				float aY = m_Content.top + m_Content.height() * i / 4f;
				aCanvas.drawLine(m_Content.left, aY, m_Content.right, aY, m_GridPaint);
			}
		}
		if (m_DrawVerticalGrid) {
			for (int i = 0; i < aXCount; i++) {
				float aX = xFor(i);
				aCanvas.drawLine(aX, m_Content.top, aX, m_Content.bottom, m_GridPaint);
			}
		}
		if (m_DrawBorder) {
			m_GridPaint.setColor(Color.GRAY);
			aCanvas.drawRect(m_Content, m_GridPaint);
		}
		if (m_DrawYLabels) {
			m_TextPaint.setTextAlign(Paint.Align.RIGHT);
			// Five labels at even quarters of the padded range, not the rounded label steps
			// MPAndroidChart computes.
			for (int i = 0; i <= 4; i++) {
				float aValue = m_MinY + (m_MaxY - m_MinY) * i / 4f;
				aCanvas.drawText(m_ValueFormat.format(aValue), m_Content.left - dp(4f),
						yFor(aValue) + m_TextPaint.getTextSize() / 3f, m_TextPaint);
			}
			m_TextPaint.setTextAlign(Paint.Align.LEFT);
		}
		if (m_DrawXLabels) {
			m_TextPaint.setTextAlign(Paint.Align.CENTER);
			List<String> aXVals = m_Data.getXVals();
			for (int i = 0; i < aXVals.size(); i++) {
				if (aXVals.get(i) != null) {
					aCanvas.drawText(aXVals.get(i), xFor(i), m_Content.bottom + m_TextPaint.getTextSize() + dp(2f), m_TextPaint);
				}
			}
			m_TextPaint.setTextAlign(Paint.Align.LEFT);
		}

		for (LimitLine aLine : m_Data.getLimitLines()) {
			float aY = yFor(aLine.getLimit());
			m_LinePaint.setColor(aLine.getLineColor());
			m_LinePaint.setStrokeWidth(dp(aLine.getLineWidth()));
			applyDash(m_LinePaint, aLine.getDash(), aLine.getDashPhase());
			aCanvas.drawLine(m_Content.left, aY, m_Content.right, aY, m_LinePaint);
			if (aLine.isDrawValueEnabled()) {
				m_TextPaint.setColor(aLine.getLineColor());
				String aText = m_ValueFormat.format(aLine.getLimit());
				// RIGHT is the only position there is: the value sits above the right end.
				m_TextPaint.setTextAlign(Paint.Align.RIGHT);
				aCanvas.drawText(aText, m_Content.right, aY - dp(3f), m_TextPaint);
				m_TextPaint.setTextAlign(Paint.Align.LEFT);
				m_TextPaint.setColor(Color.DKGRAY);
			}
		}

		float aMaxX = (aXCount - 1) * m_PhaseX;
		List<LineDataSet> aSets = m_Data.getDataSets();
		for (int s = 0; s < aSets.size(); s++) {
			LineDataSet aSet = aSets.get(s);
			if (aSet == null) {
				continue;
			}
			if (m_HighlightEnabled && m_HighlightIndicatorEnabled && m_HighlightDataSet == s
					&& m_HighlightXIndex >= 0 && m_HighlightXIndex <= aMaxX) {
				// Only a vertical line marks the selection, whereas MPAndroidChart draws both a
				// vertical and a horizontal highlight line through the point.
				m_GridPaint.setColor(aSet.getHighLightColor());
				float aX = xFor(m_HighlightXIndex);
				aCanvas.drawLine(aX, m_Content.top, aX, m_Content.bottom, m_GridPaint);
			}
			m_Path.reset();
			boolean aFirst = true;
			for (Entry aEntry : aSet.getEntries()) {
				if (aEntry == null || aEntry.getXIndex() > aMaxX) {
					continue;
				}
				float aX = xFor(aEntry.getXIndex());
				float aY = yFor(aEntry.getVal());
				if (aFirst) {
					m_Path.moveTo(aX, aY);
					aFirst = false;
				} else {
					m_Path.lineTo(aX, aY);
				}
			}
			m_LinePaint.setColor(aSet.getColor());
			m_LinePaint.setStrokeWidth(dp(aSet.getLineWidth()));
			applyDash(m_LinePaint, aSet.getDash(), aSet.getDashPhase());
			aCanvas.drawPath(m_Path, m_LinePaint);

			float aRadius = dp(aSet.getCircleSize());
			for (Entry aEntry : aSet.getEntries()) {
				if (aEntry == null || aEntry.getXIndex() > aMaxX) {
					continue;
				}
				float aX = xFor(aEntry.getXIndex());
				float aY = yFor(aEntry.getVal());
				boolean aSelected = m_HighlightEnabled && m_HighlightDataSet == s
						&& m_HighlightXIndex == aEntry.getXIndex();
				m_CirclePaint.setColor(aSelected ? aSet.getHighLightColor() : aSet.getCircleColor());
				// The selected point is drawn at one and a half times the radius in the highlight
				// colour, which MPAndroidChart does not do.
				aCanvas.drawCircle(aX, aY, aSelected ? aRadius * 1.5f : aRadius, m_CirclePaint);
				if (m_DrawYValues) {
					m_TextPaint.setTextAlign(Paint.Align.CENTER);
					aCanvas.drawText(m_ValueFormat.format(aEntry.getVal()), aX, aY - aRadius - dp(3f), m_TextPaint);
					m_TextPaint.setTextAlign(Paint.Align.LEFT);
				}
			}
		}
	}

	/**
	 * A tap selects the point nearest to it (the nearest x position, then the nearest line there)
	 * and tells the listener; a tap that finds no point clears the selection.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent aEvent) {
		if (!m_TouchEnabled) {
			return false;
		}
		switch (aEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			selectAt(aEvent.getX(), aEvent.getY());
			performClick();
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void selectAt(float aTouchX, float aTouchY) {
		Entry aFound = null;
		int aFoundSet = -1;
		if (hasPoints() && getWidth() > 0 && getHeight() > 0) {
			computeFrame();
			int aXCount = m_Data.getXCount();
			int aXIndex = 0;
			if (aXCount > 1) {
				aXIndex = Math.round((aTouchX - m_Content.left) * (aXCount - 1) / m_Content.width());
				aXIndex = Math.max(0, Math.min(aXCount - 1, aXIndex));
			}
			float aBest = Float.MAX_VALUE;
			List<LineDataSet> aSets = m_Data.getDataSets();
			for (int s = 0; s < aSets.size(); s++) {
				Entry aEntry = aSets.get(s) == null ? null : aSets.get(s).getEntryForXIndex(aXIndex);
				if (aEntry == null) {
					continue;
				}
				float aDist = Math.abs(yFor(aEntry.getVal()) - aTouchY);
				if (aDist < aBest) {
					aBest = aDist;
					aFound = aEntry;
					aFoundSet = s;
				}
			}
		}
		if (aFound != null) {
			if (m_HighlightEnabled) {
				m_HighlightXIndex = aFound.getXIndex();
				m_HighlightDataSet = aFoundSet;
			}
			invalidate();
			if (m_Listener != null) {
				m_Listener.onValueSelected(aFound, aFoundSet);
			}
		} else {
			m_HighlightXIndex = -1;
			m_HighlightDataSet = -1;
			invalidate();
			if (m_Listener != null) {
				m_Listener.onNothingSelected();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (m_Animator != null) {
			m_Animator.cancel();
			m_PhaseX = 1f;
		}
		super.onDetachedFromWindow();
	}
}
