/*
 * Turns touch into wheel movement. Drags go from the GestureDetector to DoScroll; flings and
 * settling run on the Scroller, and ScrollStep advances them every frame through the handler;
 * Justify brings the wheel to rest. All of these paths share m_ScrollingOffset, the pixel offset
 * from m_CurrentItem. DoScroll keeps it under one item height by moving the current item and
 * telling the changing listeners. StartScrolling must run before StartAnimation, because
 * ScrollStep does nothing unless m_IsScrollingPerformed is set. onDraw then paints the rows around
 * the current item, shifted by the offset.
 */
package com.jaldedor.widget.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.jaldedor.R;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel. The items come from a WheelAdapter; the item in the middle is the
 * current one, shown in the selected colour with the label (a unit) beside it. The user drags or
 * flings the wheel; when it stops, it settles on the nearest item, moved by the interpolator.
 *
 * Values are adapter indexes. A cyclic wheel runs round from the last item to the first.
 */
public class WheelView extends View
{
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/**
	 * Length of a settling movement, in milliseconds.
	 */
	private static final int SCROLLING_DURATION = 400;
	/**
	 * Pixels: a settle distance this small or smaller is applied at once, and a fling this close
	 * to its end is stopped.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/**
	 * Milliseconds between animation steps, about sixty steps a second.
	 */
	private static final int ANIMATION_FRAME_DELAY = 16;

	private WheelAdapter m_Adapter;
	private int m_CurrentItem = 0;
	private boolean m_IsCyclic = false;
	private String m_Label = "";

	private int m_VisibleItems = DEFAULT_VISIBLE_ITEMS;
	private int m_CenterLineColor;
	private int m_TextColor;
	private int m_SelectedTextColor;
	private float m_TextSize;
	private int m_ContentPadding;
	private int m_ItemInterval;
	private boolean m_SelectedMarkVisible = true;

	private Paint m_ItemPaint;
	private Paint m_SelectedPaint;
	private Paint m_LabelPaint;
	private Paint m_LinePaint;

	/** Offset of the wheel from its current item, in pixels (positive: dragged down). */
	private int m_ScrollingOffset;
	/**
	 * True from StartScrolling to FinishScrolling, so each movement gives one start and one finish
	 * to the scroll listeners.
	 */
	private boolean m_IsScrollingPerformed;
	private GestureDetector m_GestureDetector;
	private Scroller m_Scroller;
	/**
	 * The Scroller's Y at the previous step. Every scroller run starts at 0, so this is reset to 0
	 * before each one, and ScrollStep feeds only the difference to DoScroll.
	 */
	private int m_LastScrollY;
	/**
	 * Tells ScrollStep whether the scroller is running a settle rather than a fling, which decides
	 * what happens when it ends.
	 */
	private boolean m_IsJustifying;
	/**
	 * While a finger is down, ScrollStep returns without posting again, so any animation stops
	 * until release.
	 */
	private boolean m_IsTouching;
	/** Moves a fling or a settling on, one step per frame. */
	private final Handler m_AnimationHandler = new Handler(Looper.getMainLooper());
	private final Runnable m_ScrollStep = new Runnable()
	{
		@Override
		public void run()
		{
			ScrollStep();
		}
	};

	private final List<OnWheelChangedListener> m_ChangingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> m_ScrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context)
	{
		super(context);
		InitWheel(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitWheel(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitWheel(context, attrs);
	}

	private void InitWheel(Context aContext, AttributeSet aAttrs)
	{
		float aDensity = aContext.getResources().getDisplayMetrics().density;
		float aDefaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				aContext.getResources().getDisplayMetrics());

		TypedArray a = aContext.obtainStyledAttributes(aAttrs, R.styleable.WheelViewAttr);
		m_CenterLineColor = a.getColor(R.styleable.WheelViewAttr_CenterLineColor, 0xFF51BFB4);
		m_TextColor = a.getColor(R.styleable.WheelViewAttr_TextsColor, 0xFF999999);
		m_SelectedTextColor = a.getColor(R.styleable.WheelViewAttr_SelectedTextColor, 0xFF333333);
		m_TextSize = a.getDimension(R.styleable.WheelViewAttr_TextsSize, aDefaultTextSize);
		m_ContentPadding = a.getDimensionPixelSize(R.styleable.WheelViewAttr_ContentPadding, (int) (8 * aDensity));
		m_ItemInterval = a.getDimensionPixelSize(R.styleable.WheelViewAttr_ItemInterval, (int) (14 * aDensity));
		m_VisibleItems = a.getInt(R.styleable.WheelViewAttr_DefaultVisiableItemsCount, DEFAULT_VISIBLE_ITEMS);
		m_SelectedMarkVisible = a.getBoolean(R.styleable.WheelViewAttr_SelectedMarkVisible, true);
		a.recycle();
		// A count below 1 would leave no rows to measure, so the default is used instead.
		if (m_VisibleItems < 1)
		{
			m_VisibleItems = DEFAULT_VISIBLE_ITEMS;
		}

		m_ItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_ItemPaint.setTextSize(m_TextSize);
		m_ItemPaint.setColor(m_TextColor);
		m_ItemPaint.setTextAlign(Paint.Align.CENTER);

		m_SelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The selected text is drawn larger, and GetItemHeight measures with this paint, so every
		// row has room for it.
		m_SelectedPaint.setTextSize(m_TextSize * 1.1f);
		m_SelectedPaint.setColor(m_SelectedTextColor);
		m_SelectedPaint.setFakeBoldText(true);
		m_SelectedPaint.setTextAlign(Paint.Align.CENTER);

		m_LabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_LabelPaint.setTextSize(m_TextSize * 0.8f);
		m_LabelPaint.setColor(m_SelectedTextColor);
		m_LabelPaint.setTextAlign(Paint.Align.LEFT);

		m_LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_LinePaint.setColor(m_CenterLineColor);
		m_LinePaint.setStrokeWidth(Math.max(1, aDensity));

		m_GestureDetector = new GestureDetector(aContext, m_GestureListener);
		m_GestureDetector.setIsLongpressEnabled(false);
		m_Scroller = new Scroller(aContext);
	}

	public WheelAdapter getAdapter()
	{
		return m_Adapter;
	}

	/**
	 * Sets the items. The current item stays, limited to the new last item.
	 */
	public void setAdapter(WheelAdapter aAdapter)
	{
		m_Adapter = aAdapter;
		int aCount = GetItemsCount();
		if (m_CurrentItem >= aCount)
		{
			// Limits the current item to the new range: current 9 with 5 items becomes 4, and an
			// empty adapter gives 0. No changing listener is told of this.
			m_CurrentItem = Math.max(0, aCount - 1);
		}
		m_ScrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setInterpolator(Interpolator aInterpolator)
	{
		// Stops any run on the old scroller before it is replaced.
		m_Scroller.forceFinished(true);
		m_Scroller = new Scroller(getContext(), aInterpolator);
	}

	public boolean isCyclic()
	{
		return m_IsCyclic;
	}

	public void setCyclic(boolean aIsCyclic)
	{
		m_IsCyclic = aIsCyclic;
		invalidate();
	}

	public String getLabel()
	{
		return m_Label;
	}

	/**
	 * Sets the unit drawn beside the current item; "" or null for none.
	 */
	public void setLabel(String aLabel)
	{
		m_Label = (aLabel == null) ? "" : aLabel;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem()
	{
		return m_CurrentItem;
	}

	/**
	 * Makes aIndex the current item and tells the changing listeners. An index outside the items
	 * runs round on a cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int aIndex)
	{
		int aCount = GetItemsCount();
		if (aCount == 0)
		{
			return;
		}
		if (aIndex < 0 || aIndex >= aCount)
		{
			if (!m_IsCyclic)
			{
				return;
			}
			// Wraps the index into range: with 10 items, -3 gives ((-3 % 10) + 10) % 10 = 7, and
			// 23 gives 3.
			aIndex = ((aIndex % aCount) + aCount) % aCount;
		}
		if (aIndex != m_CurrentItem)
		{
			int aOld = m_CurrentItem;
			m_CurrentItem = aIndex;
			// Drops any part-scrolled position, so the new item sits exactly in the middle.
			m_ScrollingOffset = 0;
			NotifyChangingListeners(aOld, m_CurrentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener aListener)
	{
		m_ChangingListeners.add(aListener);
	}

	public void removeChangingListener(OnWheelChangedListener aListener)
	{
		m_ChangingListeners.remove(aListener);
	}

	public void addScrollingListener(OnWheelScrollListener aListener)
	{
		m_ScrollingListeners.add(aListener);
	}

	public void removeScrollingListener(OnWheelScrollListener aListener)
	{
		m_ScrollingListeners.remove(aListener);
	}

	private void NotifyChangingListeners(int aOld, int aNew)
	{
		// Iterates over a copy, so a listener may add or remove listeners during the call.
		for (OnWheelChangedListener aListener : new LinkedList<OnWheelChangedListener>(m_ChangingListeners))
		{
			aListener.onChanged(this, aOld, aNew);
		}
	}

	private int GetItemsCount()
	{
		return (m_Adapter == null) ? 0 : m_Adapter.getItemsCount();
	}

	private int GetItemHeight()
	{
		Paint.FontMetrics aFm = m_SelectedPaint.getFontMetrics();
		// The selected text height rounded up, plus the gap: ascent -20.5 and descent 5.2 give
		// ceil(25.7) = 26, and an interval of 28 makes 54.
		return (int) Math.ceil(aFm.descent - aFm.ascent) + m_ItemInterval;
	}

	/**
	 * @return the text of the item aOffset rows away from the current one, or null where a wheel
	 *         that is not cyclic has no item
	 */
	private String GetTextAt(int aOffset)
	{
		int aCount = GetItemsCount();
		if (aCount == 0)
		{
			return null;
		}
		int aIndex = m_CurrentItem + aOffset;
		if (aIndex < 0 || aIndex >= aCount)
		{
			if (!m_IsCyclic)
			{
				return null;
			}
			aIndex = ((aIndex % aCount) + aCount) % aCount;
		}
		return m_Adapter.getItem(aIndex);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int aWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int aWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int aHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int aHeightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Without an adapter, or with a length of 0 or less, room is kept for 4 characters.
		int aMaxLength = (m_Adapter == null) ? -1 : m_Adapter.getMaximumLength();
		if (aMaxLength <= 0)
		{
			aMaxLength = 4;
		}
		float aItemsWidth = m_SelectedPaint.measureText("0") * aMaxLength;
		// The label's width is counted twice, since onDraw shifts the items left by half of it and
		// draws the label to their right.
		float aLabelWidth = (m_Label.length() > 0) ? m_LabelPaint.measureText(m_Label) * 2 : 0;
		int aWidth = (int) Math.ceil(aItemsWidth + aLabelWidth) + 2 * m_ContentPadding
				+ getPaddingLeft() + getPaddingRight();
		int aHeight = GetItemHeight() * m_VisibleItems + getPaddingTop() + getPaddingBottom();

		// EXACTLY takes the given size, AT_MOST caps the estimate, and UNSPECIFIED keeps the
		// estimate.
		if (aWidthMode == MeasureSpec.EXACTLY)
		{
			aWidth = aWidthSize;
		}
		else if (aWidthMode == MeasureSpec.AT_MOST)
		{
			aWidth = Math.min(aWidth, aWidthSize);
		}
		if (aHeightMode == MeasureSpec.EXACTLY)
		{
			aHeight = aHeightSize;
		}
		else if (aHeightMode == MeasureSpec.AT_MOST)
		{
			aHeight = Math.min(aHeight, aHeightSize);
		}
		setMeasuredDimension(aWidth, aHeight);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (GetItemsCount() == 0)
		{
			return;
		}
		int aItemHeight = GetItemHeight();
		int aContentTop = getPaddingTop();
		int aContentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float aCenterY = aContentTop + aContentHeight / 2f;
		float aCenterX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		if (m_Label.length() > 0)
		{
			// Moves the items left by half the label's width, so that item and label together sit
			// near the middle.
			aCenterX -= m_LabelPaint.measureText(m_Label) / 2f;
		}

		if (m_SelectedMarkVisible)
		{
			float aTop = aCenterY - aItemHeight / 2f;
			float aBottom = aCenterY + aItemHeight / 2f;
			canvas.drawLine(0, aTop, getWidth(), aTop, m_LinePaint);
			canvas.drawLine(0, aBottom, getWidth(), aBottom, m_LinePaint);
		}

		canvas.save();
		canvas.clipRect(new Rect(0, aContentTop, getWidth(), aContentTop + aContentHeight));
		// Draws one row more on each side than fits, so rows sliding in during a scroll are
		// already shown: 5 visible rows draw offsets -3 to 3.
		int aHalf = m_VisibleItems / 2 + 1;
		for (int i = -aHalf; i <= aHalf; i++)
		{
			String aText = GetTextAt(i);
			if (aText == null)
			{
				continue;
			}
			float aItemCenter = aCenterY + i * aItemHeight + m_ScrollingOffset;
			// Whichever row is within half an item of the middle is drawn as selected; mid-drag
			// this can be a neighbour of the current item.
			boolean aSelected = Math.abs(aItemCenter - aCenterY) < aItemHeight / 2f;
			Paint aPaint = aSelected ? m_SelectedPaint : m_ItemPaint;
			// Items fade towards the edges of the wheel.
			float aDistance = Math.abs(aItemCenter - aCenterY) / (aContentHeight / 2f + aItemHeight);
			// The fade is limited to 0.15, so distant rows keep alpha 38 rather than vanishing.
			aPaint.setAlpha((int) (255 * Math.max(0.15f, 1f - aDistance)));
			Paint.FontMetrics aFm = aPaint.getFontMetrics();
			// Puts the text's vertical middle on the row centre.
			float aBaseline = aItemCenter - (aFm.ascent + aFm.descent) / 2f;
			canvas.drawText(aText, aCenterX, aBaseline, aPaint);
			// The paints are shared between rows, so full alpha is restored for the next one.
			aPaint.setAlpha(255);
		}
		canvas.restore();

		if (m_Label.length() > 0)
		{
			// The label stays fixed in the middle, to the right of the current item's text, and is
			// drawn outside the clip.
			String aText = GetTextAt(0);
			float aTextWidth = (aText == null) ? 0 : m_SelectedPaint.measureText(aText);
			Paint.FontMetrics aFm = m_LabelPaint.getFontMetrics();
			float aBaseline = aCenterY - (aFm.ascent + aFm.descent) / 2f;
			canvas.drawText(m_Label, aCenterX + aTextWidth / 2f + m_ContentPadding / 2f, aBaseline, m_LabelPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (GetItemsCount() == 0 || !isEnabled())
		{
			// An empty or disabled wheel still takes every event, but does nothing with it.
			return true;
		}
		int aAction = event.getActionMasked();
		if (aAction == MotionEvent.ACTION_DOWN)
		{
			m_IsTouching = true;
			if (getParent() != null)
			{
				// Stops a scrolling parent from taking over a vertical drag on the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		boolean aHandled = m_GestureDetector.onTouchEvent(event);
		if (aAction == MotionEvent.ACTION_UP || aAction == MotionEvent.ACTION_CANCEL)
		{
			m_IsTouching = false;
			// A fling moves on by itself; any other release settles the wheel.
			if (!aHandled || aAction == MotionEvent.ACTION_CANCEL)
			{
				Justify();
			}
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener m_GestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			if (m_IsScrollingPerformed)
			{
				// A touch during a fling or settle halts the scroller; ScrollStep also stops while
				// m_IsTouching is set.
				m_Scroller.forceFinished(true);
				return true;
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			StartScrolling();
			// distanceY is the last position minus the new one, so it is negated: a finger moving
			// down gives a positive offset.
			DoScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			int aItemHeight = GetItemHeight();
			// A cyclic wheel has almost no limit; half of Integer.MAX_VALUE leaves room to
			// subtract the offset without overflow.
			int aMaxY = Integer.MAX_VALUE / 2;
			int aMinY = -aMaxY;
			if (!m_IsCyclic)
			{
				aMaxY = m_CurrentItem * aItemHeight;
				// Not cyclic, the fling may reach only the first or last item: with 10 items,
				// current 3 and height 50, the offset may go from -300 to 150.
				aMinY = -(GetItemsCount() - 1 - m_CurrentItem) * aItemHeight;
			}
			m_LastScrollY = 0;
			m_IsJustifying = false;
			m_Scroller.forceFinished(true);
			// The scroller starts at 0, so the limits are shifted by the current offset, and the
			// velocity is halved.
			m_Scroller.fling(0, 0, 0, (int) velocityY / 2, 0, 0, aMinY - m_ScrollingOffset, aMaxY - m_ScrollingOffset);
			StartScrolling();
			StartAnimation();
			return true;
		}
	};

	private void StartScrolling()
	{
		if (!m_IsScrollingPerformed)
		{
			m_IsScrollingPerformed = true;
			for (OnWheelScrollListener aListener : new LinkedList<OnWheelScrollListener>(m_ScrollingListeners))
			{
				aListener.onScrollingStarted(this);
			}
		}
	}

	private void FinishScrolling()
	{
		if (m_IsScrollingPerformed)
		{
			m_IsScrollingPerformed = false;
			for (OnWheelScrollListener aListener : new LinkedList<OnWheelScrollListener>(m_ScrollingListeners))
			{
				aListener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/**
	 * Moves the wheel by aDelta pixels; every whole item passed changes the current item.
	 */
	private void DoScroll(int aDelta)
	{
		int aCount = GetItemsCount();
		int aItemHeight = GetItemHeight();
		m_ScrollingOffset += aDelta;

		// Whole items passed: with height 50, current 5 and a new offset of 120, two items are
		// passed and item 3 becomes current, leaving an offset of 20.
		int aItems = m_ScrollingOffset / aItemHeight;
		int aPos = m_CurrentItem - aItems;
		if (m_IsCyclic && aCount > 0)
		{
			aPos = ((aPos % aCount) + aCount) % aCount;
		}
		else
		{
			// Not cyclic: the wheel stops at its first and last items.
			if (aPos < 0)
			{
				aItems = m_CurrentItem;
				aPos = 0;
				// Lets the wheel pull at most half an item past its first item: current 1 and
				// offset 200 give min(200, 50 + 25) = 75, which leaves 25 once the item is moved.
				m_ScrollingOffset = Math.min(m_ScrollingOffset, aItems * aItemHeight + aItemHeight / 2);
			}
			else if (aPos >= aCount)
			{
				aItems = m_CurrentItem - aCount + 1;
				aPos = aCount - 1;
				m_ScrollingOffset = Math.max(m_ScrollingOffset, aItems * aItemHeight - aItemHeight / 2);
			}
		}

		// Saved before the listeners run, because a listener calling setCurrentItem resets
		// m_ScrollingOffset.
		int aOffset = m_ScrollingOffset;
		if (aPos != m_CurrentItem)
		{
			int aOld = m_CurrentItem;
			m_CurrentItem = aPos;
			NotifyChangingListeners(aOld, m_CurrentItem);
		}
		m_ScrollingOffset = aOffset - aItems * aItemHeight;
		invalidate();
	}

	/**
	 * Settles the wheel on the nearest item.
	 */
	private void Justify()
	{
		int aItemHeight = GetItemHeight();
		int aOffset = m_ScrollingOffset;
		if (Math.abs(aOffset) > aItemHeight / 2)
		{
			// Past half an item, the wheel settles on the neighbouring item instead: offset 40
			// with height 50 becomes -10, so a move of 10 carries the wheel on by one item.
			aOffset += (aOffset > 0) ? -aItemHeight : aItemHeight;
			if (!m_IsCyclic && ((aOffset < m_ScrollingOffset && m_CurrentItem == 0)
					|| (aOffset > m_ScrollingOffset && m_CurrentItem == GetItemsCount() - 1)))
			{
				// At the first or last item of a wheel that is not cyclic, there is no neighbour,
				// so the wheel returns to the edge item.
				aOffset = m_ScrollingOffset;
			}
		}
		if (Math.abs(aOffset) > MIN_DELTA_FOR_SCROLLING)
		{
			m_LastScrollY = 0;
			m_IsJustifying = true;
			m_Scroller.forceFinished(true);
			// Moves by -aOffset; ScrollStep hands this to DoScroll step by step.
			m_Scroller.startScroll(0, 0, 0, -aOffset, SCROLLING_DURATION);
			StartAnimation();
		}
		else
		{
			if (aOffset != 0)
			{
				// A leftover of one pixel or less is applied without animation.
				DoScroll(-aOffset);
			}
			m_ScrollingOffset = 0;
			FinishScrolling();
		}
	}

	private void StartAnimation()
	{
		// Removing first ensures that only one chain of steps runs at a time.
		m_AnimationHandler.removeCallbacks(m_ScrollStep);
		m_AnimationHandler.post(m_ScrollStep);
	}

	private void ScrollStep()
	{
		if (!m_IsScrollingPerformed || m_IsTouching)
		{
			return;
		}
		if (m_Scroller.computeScrollOffset())
		{
			int aCurrY = m_Scroller.getCurrY();
			int aDelta = aCurrY - m_LastScrollY;
			m_LastScrollY = aCurrY;
			if (aDelta != 0)
			{
				DoScroll(aDelta);
			}
			// Near the end of a fling the wheel settles at once.
			if (!m_IsJustifying && Math.abs(aCurrY - m_Scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING)
			{
				m_Scroller.forceFinished(true);
			}
			// Posts itself again for as long as the scroller runs.
			m_AnimationHandler.postDelayed(m_ScrollStep, ANIMATION_FRAME_DELAY);
		}
		else if (m_IsJustifying)
		{
			m_IsJustifying = false;
			if (m_ScrollingOffset != 0)
			{
				// Applies any rounding leftover of the settle, then ends the movement.
				DoScroll(-m_ScrollingOffset);
			}
			m_ScrollingOffset = 0;
			FinishScrolling();
		}
		else
		{
			// The fling has ended, so settle on the nearest item.
			Justify();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops any further steps once the view is detached.
		m_AnimationHandler.removeCallbacks(m_ScrollStep);
	}
}
