/*
 * Draws a circle for each page of a bound ViewPager, plus a filled circle for the current page,
 * along the axis chosen by the orientation attribute. setViewPager must get a pager that already
 * has an adapter, and it must come before setCurrentItem. Binding makes this view the pager's page
 * change listener. The scroll, select and state callbacks update the page, offset, snap page and
 * scroll state, then pass each event on to the listener from setOnPageChangeListener. onMeasure
 * and onDraw read the page count from the adapter on each pass and share one spacing: circles 2
 * radii wide with a one-radius gap, so centres are 3 radii apart. With snap off the filled circle
 * follows the scroll offset; with snap on it moves only when a page is selected.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.view.View;

import com.jaldedor.R;
import com.jaldedor.mainui.social.PageIndicator;

/**
 * A row of circles under a ViewPager, one per page; the circle of the page shown is filled.
 * The indicator takes over the pager's page change listener and hands every event on to the
 * listener given with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator
{
	/**
	 * Radius in pixels, 3 dp by default; it sets both the size of the circles and their spacing.
	 */
	private float m_Radius;
	private final Paint m_PageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_StrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_FillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int m_Orientation;
	private boolean m_Centered;
	/**
	 * When true, the filled circle sits on m_SnapPage and ignores the scroll offset.
	 */
	private boolean m_Snap;

	private ViewPager m_ViewPager;
	private ViewPager.OnPageChangeListener m_Listener;
	private int m_CurrentPage;
	/**
	 * The page the filled circle uses in snap mode, set when a page is selected or a pager is
	 * bound.
	 */
	private int m_SnapPage;
	/**
	 * Fraction from 0 to 1 of the way from m_CurrentPage to the next page, as reported by
	 * onPageScrolled.
	 */
	private float m_PageOffset;
	/**
	 * The last pager scroll state, which onPageSelected checks.
	 */
	private int m_ScrollState;

	public CirclePageIndicator(Context context)
	{
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float aDensity = context.getResources().getDisplayMetrics().density;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		m_Orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL);
		m_Centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true);
		m_StrokePaint.setStyle(Paint.Style.STROKE);
		// The stroke width defaults to 1 dp. A width of 0 makes onDraw skip the outline.
		m_StrokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, aDensity));
		m_FillPaint.setStyle(Paint.Style.FILL);
		m_FillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFF51BFB4));
		m_PageFillPaint.setStyle(Paint.Style.FILL);
		// The default page fill is fully transparent, which makes onDraw skip the per-page fill
		// through its alpha check.
		m_PageFillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0x00000000));
		m_Radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * aDensity);
		m_Snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false);
		m_StrokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		// The TypedArray must be recycled once all attributes are read.
		a.recycle();
	}

	public void setFillColor(int aFillColor)
	{
		m_FillPaint.setColor(aFillColor);
		invalidate();
	}

	public void setRadius(float aRadius)
	{
		m_Radius = aRadius;
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager aView)
	{
		// Binding the same pager again returns early, so its listener and the current page are not
		// reset.
		if (m_ViewPager == aView)
		{
			return;
		}
		if (m_ViewPager != null)
		{
			// The old pager's listener is cleared so that it no longer drives this view.
			m_ViewPager.setOnPageChangeListener(null);
		}
		// The page count comes from the adapter, so a pager without one is refused.
		if (aView.getAdapter() == null)
		{
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		m_ViewPager = aView;
		// This replaces any listener the pager already had; callers who want page events pass
		// theirs to this view's setOnPageChangeListener instead.
		m_ViewPager.setOnPageChangeListener(this);
		m_CurrentPage = m_ViewPager.getCurrentItem();
		m_SnapPage = m_CurrentPage;
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager aView, int aInitialPosition)
	{
		setViewPager(aView);
		// The pager is bound first because setCurrentItem throws while no pager is bound.
		setCurrentItem(aInitialPosition);
	}

	@Override
	public void setCurrentItem(int aItem)
	{
		if (m_ViewPager == null)
		{
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		m_ViewPager.setCurrentItem(aItem);
		// Setting the page directly moves the filled circle even before the pager reports a
		// scroll.
		m_CurrentPage = aItem;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener aListener)
	{
		m_Listener = aListener;
	}

	@Override
	public void notifyDataSetChanged()
	{
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int aState)
	{
		m_ScrollState = aState;
		if (m_Listener != null)
		{
			m_Listener.onPageScrollStateChanged(aState);
		}
	}

	@Override
	public void onPageScrolled(int aPosition, float aPositionOffset, int aPositionOffsetPixels)
	{
		// The position is the left page of the scroll: halfway from page 1 to page 2 gives
		// position 1 and offset 0.5, so a non-snap circle is drawn 1.5 spacings along the row.
		m_CurrentPage = aPosition;
		m_PageOffset = aPositionOffset;
		invalidate();
		if (m_Listener != null)
		{
			m_Listener.onPageScrolled(aPosition, aPositionOffset, aPositionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int aPosition)
	{
		// Without snap, a selection during a drag or settle is left to onPageScrolled, so the page
		// is taken here only while the pager is idle.
		if (m_Snap || m_ScrollState == ViewPager.SCROLL_STATE_IDLE)
		{
			m_CurrentPage = aPosition;
			m_SnapPage = aPosition;
			invalidate();
		}
		if (m_Listener != null)
		{
			m_Listener.onPageSelected(aPosition);
		}
	}

	/**
	 * Returns 0 without a pager or adapter, which gives a minimal measure and an empty draw.
	 */
	private int GetPageCount()
	{
		if (m_ViewPager == null || m_ViewPager.getAdapter() == null)
		{
			return 0;
		}
		return m_ViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int aCount = GetPageCount();
		// Long side example: 4 pages with radius 6 px give 4 * 12 + 3 * 6 = 66 px, plus padding
		// and 1 px that covers truncation.
		int aLong = (int) (getPaddingLeft() + getPaddingRight() + aCount * 2 * m_Radius
				+ Math.max(0, aCount - 1) * m_Radius + 1);
		// The short side fits one circle: 2 radii plus padding and 1 px.
		int aShort = (int) (2 * m_Radius + getPaddingTop() + getPaddingBottom() + 1);
		if (m_Orientation == LinearLayout.HORIZONTAL)
		{
			// resolveSize keeps the wanted size within what the parent's spec allows.
			setMeasuredDimension(resolveSize(aLong, widthMeasureSpec), resolveSize(aShort, heightMeasureSpec));
		}
		else
		{
			setMeasuredDimension(resolveSize(aShort, widthMeasureSpec), resolveSize(aLong, heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int aCount = GetPageCount();
		if (aCount == 0)
		{
			return;
		}
		// The page is clamped here because the adapter may have fewer pages than when the page was
		// last set.
		if (m_CurrentPage >= aCount)
		{
			m_CurrentPage = aCount - 1;
		}

		int aLongSize, aLongPaddingBefore, aLongPaddingAfter, aShortPaddingBefore;
		if (m_Orientation == LinearLayout.HORIZONTAL)
		{
			aLongSize = getWidth();
			aLongPaddingBefore = getPaddingLeft();
			aLongPaddingAfter = getPaddingRight();
			aShortPaddingBefore = getPaddingTop();
		}
		else
		{
			aLongSize = getHeight();
			aLongPaddingBefore = getPaddingTop();
			aLongPaddingAfter = getPaddingBottom();
			aShortPaddingBefore = getPaddingLeft();
		}

		float aDistance = m_Radius * 3;
		float aShortOffset = aShortPaddingBefore + m_Radius;
		float aLongOffset = aLongPaddingBefore + m_Radius;
		if (m_Centered)
		{
			// Centring example: width 200, no padding, 4 pages, radius 6 give spacing 18 and
			// offset 6 + 100 - 36 + 3 = 73. The centres are 73, 91, 109 and 127, whose middle is
			// 100.
			aLongOffset += ((aLongSize - aLongPaddingBefore - aLongPaddingAfter) / 2f) - ((aCount * aDistance) / 2f)
					+ m_Radius / 2f;
		}

		// The fill radius shrinks by half the stroke width so the fill stays inside the outline.
		float aPageRadius = m_Radius;
		if (m_StrokePaint.getStrokeWidth() > 0)
		{
			aPageRadius -= m_StrokePaint.getStrokeWidth() / 2f;
		}
		for (int i = 0; i < aCount; i++)
		{
			float aDrawLong = aLongOffset + i * aDistance;
			float aX = (m_Orientation == LinearLayout.HORIZONTAL) ? aDrawLong : aShortOffset;
			float aY = (m_Orientation == LinearLayout.HORIZONTAL) ? aShortOffset : aDrawLong;
			if (m_PageFillPaint.getAlpha() > 0)
			{
				canvas.drawCircle(aX, aY, aPageRadius, m_PageFillPaint);
			}
			// The radii differ only when the stroke width is above 0, so this draws the outline
			// only then.
			if (aPageRadius != m_Radius)
			{
				canvas.drawCircle(aX, aY, m_Radius, m_StrokePaint);
			}
		}

		// Snap mode uses the selected page with no offset; otherwise page plus offset times the
		// spacing.
		float aCurrent = (m_Snap ? m_SnapPage : m_CurrentPage) * aDistance;
		if (!m_Snap)
		{
			aCurrent += m_PageOffset * aDistance;
		}
		float aX = (m_Orientation == LinearLayout.HORIZONTAL) ? aLongOffset + aCurrent : aShortOffset;
		float aY = (m_Orientation == LinearLayout.HORIZONTAL) ? aShortOffset : aLongOffset + aCurrent;
		// The filled circle is drawn last so it covers the page circle under it.
		canvas.drawCircle(aX, aY, m_Radius, m_FillPaint);
	}
}
