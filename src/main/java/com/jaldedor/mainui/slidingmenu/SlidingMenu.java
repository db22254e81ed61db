package com.jaldedor.mainui.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A side menu that lies behind the content: toggle() slides the content to the right, uncovering
 * the menu, and back again. While the menu shows, a tap on the content part still in view closes
 * it.
 */
public class SlidingMenu extends FrameLayout
{
	private static final int SLIDE_DURATION = 250;

	private final FrameLayout m_BehindContainer;
	private final FrameLayout m_AboveContainer;
	/** Width of the content part that stays in view while the menu shows. */
	private int m_BehindOffset;
	private boolean m_MenuShowing = false;

	public SlidingMenu(Context context)
	{
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_BehindOffset = (int) (60 * context.getResources().getDisplayMetrics().density);

		m_BehindContainer = new FrameLayout(context);
		m_AboveContainer = new FrameLayout(context)
		{
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev)
			{
				// The uncovered content only closes the menu.
				return m_MenuShowing || super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev)
			{
				if (m_MenuShowing)
				{
					if (ev.getAction() == MotionEvent.ACTION_UP)
					{
						toggle();
					}
					return true;
				}
				return super.onTouchEvent(ev);
			}
		};
		addView(m_BehindContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(m_AboveContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		m_BehindContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sets the menu, the view behind the content.
	 */
	public void setMenu(View aMenu)
	{
		m_BehindContainer.removeAllViews();
		m_BehindContainer.addView(aMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sets the content, the view above the menu.
	 */
	public void setContent(View aContent)
	{
		m_AboveContainer.removeAllViews();
		m_AboveContainer.addView(aContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing()
	{
		return m_MenuShowing;
	}

	/**
	 * Shows the menu when the content shows, and the content when the menu shows.
	 */
	public void toggle()
	{
		float aTo;
		if (m_MenuShowing)
		{
			m_MenuShowing = false;
			aTo = 0;
		}
		else
		{
			m_MenuShowing = true;
			m_BehindContainer.setVisibility(View.VISIBLE);
			aTo = Math.max(0, getWidth() - m_BehindOffset);
		}
		m_AboveContainer.animate().cancel();
		m_AboveContainer.animate().translationX(aTo).setDuration(SLIDE_DURATION)
				.setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter()
				{
					@Override
					public void onAnimationEnd(Animator animation)
					{
						if (!m_MenuShowing)
						{
							m_BehindContainer.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/** Where a touch that may open the menu went down, or -1. */
	private float m_DownX = -1;

	/**
	 * While the menu is enabled, a drag to the right that starts at the left edge opens it; the
	 * views under the finger then get a cancel.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (!m_MenuShowing && isEnabled())
		{
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			{
				m_DownX = ev.getX() < m_BehindOffset / 2 ? ev.getX() : -1;
			}
			else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && m_DownX >= 0 && ev.getX() - m_DownX > m_BehindOffset)
			{
				m_DownX = -1;
				toggle();
				MotionEvent aCancel = MotionEvent.obtain(ev);
				aCancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(aCancel);
				aCancel.recycle();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev) || m_DownX >= 0;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (m_MenuShowing)
		{
			m_AboveContainer.animate().cancel();
			m_AboveContainer.setTranslationX(Math.max(0, w - m_BehindOffset));
		}
	}
}
