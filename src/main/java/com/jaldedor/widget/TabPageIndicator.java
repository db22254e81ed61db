/*
 * Keeps a row of tab views in step with a ViewPager's pages. setViewPager has to run first: it
 * makes the indicator the pager's page change listener and builds the tabs through
 * notifyDataSetChanged, which reads the adapter and then calls setCurrentItem. A tap on a tab
 * moves the pager, the pager reports the new page to onPageSelected, and that marks the matching
 * tab selected and scrolls the row so the tab sits in the middle. m_SelectedTabIndex carries the
 * selection across rebuilds of the tabs.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.mainui.social.IconPagerAdapter;
import com.jaldedor.mainui.social.PageIndicator;

/**
 * A row of tabs over a ViewPager, one per page, titled by the adapter's getPageTitle (with the
 * icon of an IconPagerAdapter). Tapping a tab shows its page; the tab of the page shown is
 * selected. The indicator takes over the pager's page change listener and hands every event on
 * to the listener given with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator
{
	/**
	 * Holds the tabs in page order: child i is the tab for page i, and its tag is i.
	 */
	private final LinearLayout m_TabLayout;
	private ViewPager m_ViewPager;
	private ViewPager.OnPageChangeListener m_Listener;
	/**
	 * The last page passed to setCurrentItem, kept so that a rebuild can select it again.
	 */
	private int m_SelectedTabIndex;
	/**
	 * The centring scroll posted by AnimateToTab, or null once it has run; at most one is queued
	 * at a time.
	 */
	private Runnable m_TabSelector;

	private final OnClickListener m_TabClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// The tag is the page index set in AddTab. The tab's look changes only later, when the
			// pager calls onPageSelected.
			int aIndex = (Integer) view.getTag();
			m_ViewPager.setCurrentItem(aIndex);
		}
	};

	public TabPageIndicator(Context context)
	{
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		m_TabLayout = new LinearLayout(context);
		m_TabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(m_TabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager aView)
	{
		// Binding the same pager again returns at once, so the tabs are not rebuilt.
		if (m_ViewPager == aView)
		{
			return;
		}
		if (m_ViewPager != null)
		{
			// The old pager stops sending its page events to this indicator.
			m_ViewPager.setOnPageChangeListener(null);
		}
		if (aView.getAdapter() == null)
		{
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		m_ViewPager = aView;
		aView.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager aView, int aInitialPosition)
	{
		setViewPager(aView);
		setCurrentItem(aInitialPosition);
	}

	@Override
	public void notifyDataSetChanged()
	{
		// Rebuilds every tab from scratch. A pager must be bound, because this reads m_ViewPager's
		// adapter.
		m_TabLayout.removeAllViews();
		PagerAdapter aAdapter = m_ViewPager.getAdapter();
		IconPagerAdapter aIconAdapter = (aAdapter instanceof IconPagerAdapter) ? (IconPagerAdapter) aAdapter : null;
		int aCount = aAdapter.getCount();
		for (int i = 0; i < aCount; i++)
		{
			CharSequence aTitle = aAdapter.getPageTitle(i);
			// 0 means no icon, and AddTab tests for it.
			int aIconResId = (aIconAdapter != null) ? aIconAdapter.getIconResId(i) : 0;
			AddTab(i, (aTitle == null) ? "" : aTitle, aIconResId);
		}
		// Keeps the selection on a page that exists: with 3 pages and 5 selected, page 2 is
		// chosen; with no pages, 0.
		if (m_SelectedTabIndex >= aCount)
		{
			m_SelectedTabIndex = Math.max(0, aCount - 1);
		}
		setCurrentItem(m_SelectedTabIndex);
		requestLayout();
	}

	private void AddTab(int aIndex, CharSequence aText, int aIconResId)
	{
		Context aContext = getContext();
		float aDensity = aContext.getResources().getDisplayMetrics().density;
		TextView aTab = new TextView(aContext);
		aTab.setTag(aIndex);
		aTab.setFocusable(true);
		aTab.setOnClickListener(m_TabClickListener);
		aTab.setText(aText);
		aTab.setGravity(Gravity.CENTER);
		aTab.setMaxLines(1);
		aTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// The selected state comes first because the first matching state set wins; the empty set
		// gives the fallback colour.
		aTab.setTextColor(new ColorStateList(
				new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} },
				new int[] { aContext.getResources().getColor(R.color.vpi_tab_text_selected),
						aContext.getResources().getColor(R.color.vpi_tab_text_normal) }));
		aTab.setBackgroundResource(R.drawable.vpi_tab_indicator);
		// Padding in dp converted to pixels: at density 2 this is 32 across and 20 down.
		int aPadH = (int) (16 * aDensity);
		int aPadV = (int) (10 * aDensity);
		aTab.setPadding(aPadH, aPadV, aPadH, aPadV);
		if (aIconResId != 0)
		{
			aTab.setCompoundDrawablesWithIntrinsicBounds(aIconResId, 0, 0, 0);
		}
		// Weight 1 lets the tabs share any spare width when fill viewport stretches the row wider
		// than the tabs need.
		m_TabLayout.addView(aTab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	@Override
	public void setCurrentItem(int aItem)
	{
		if (m_ViewPager == null)
		{
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// An index with no tab leaves every tab unselected and scrolls nowhere.
		m_SelectedTabIndex = aItem;
		m_ViewPager.setCurrentItem(aItem);

		int aTabCount = m_TabLayout.getChildCount();
		for (int i = 0; i < aTabCount; i++)
		{
			View aChild = m_TabLayout.getChildAt(i);
			boolean aIsSelected = (i == aItem);
			aChild.setSelected(aIsSelected);
			if (aIsSelected)
			{
				AnimateToTab(aItem);
			}
		}
	}

	private void AnimateToTab(int aPosition)
	{
		final View aTabView = m_TabLayout.getChildAt(aPosition);
		if (m_TabSelector != null)
		{
			// Only the latest selection is scrolled to; an older pending scroll is dropped.
			removeCallbacks(m_TabSelector);
		}
		m_TabSelector = new Runnable()
		{
			@Override
			public void run()
			{
				// Runs after layout, so the tab's left edge and width are known. This centres the
				// tab: left 300 and width 100 in a view 400 wide gives 300 - 150 = 150.
				int aScrollPos = aTabView.getLeft() - (getWidth() - aTabView.getWidth()) / 2;
				smoothScrollTo(aScrollPos, 0);
				m_TabSelector = null;
			}
		};
		post(m_TabSelector);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (m_TabSelector != null)
		{
			// Drops a pending scroll so it cannot run on a detached view.
			removeCallbacks(m_TabSelector);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener aListener)
	{
		m_Listener = aListener;
	}

	@Override
	public void onPageScrollStateChanged(int aState)
	{
		if (m_Listener != null)
		{
			m_Listener.onPageScrollStateChanged(aState);
		}
	}

	@Override
	public void onPageScrolled(int aPosition, float aPositionOffset, int aPositionOffsetPixels)
	{
		if (m_Listener != null)
		{
			m_Listener.onPageScrolled(aPosition, aPositionOffset, aPositionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int aPosition)
	{
		// The tabs are updated before the client listener hears of the page.
		setCurrentItem(aPosition);
		if (m_Listener != null)
		{
			m_Listener.onPageSelected(aPosition);
		}
	}
}
