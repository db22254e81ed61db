/*
 * Pages a fixed set of prebuilt views in a ViewPager. The page count and the titles come from the
 * title array, which holds three resource strings by default or whatever SetPageTitle sets.
 * instantiateItem and destroyItem add and remove the view at the same index of the list given to
 * SetList. SetList must therefore supply at least as many views as there are titles before the
 * pager asks for pages. Neither setter notifies the pager itself.
 */
package com.jaldedor.m.assessment.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.R;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter
{
	private List<View> m_Views;
	private String[] m_TabStringArray = new String[3];

	public HomeViewPagerAdapter(Context aContext)
	{
		m_TabStringArray[0] = aContext.getResources().getString(
				R.string.assessment_vp_tab1);
		m_TabStringArray[1] = aContext.getResources().getString(
				R.string.assessment_vp_tab2);
		m_TabStringArray[2] = aContext.getResources().getString(
				R.string.assessment_vp_tab3);
	}

	public void SetList(List<View> aViewList)
	{
		m_Views = aViewList;
	}

	/**
	 * 设置page标题文本数组
	 */
	public void SetPageTitle(String[] pageTitleStringArray)
	{
		m_TabStringArray = pageTitleStringArray;
	}

	@Override
	public int getCount()
	{
		// The count follows the title array, not the view list.
		return m_TabStringArray.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Pages are keyed by the views themselves, since instantiateItem returns the view it adds.
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// The modulo keeps the index inside the array, so position 4 with three titles uses title
		// index 1.
		return m_TabStringArray[position % m_TabStringArray.length];
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object)
	{
		view.removeView(m_Views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		view.addView(m_Views.get(position));
		return m_Views.get(position);
	}
}
