/*
 * Shows a fixed list of views as pager pages. Each page object is the View itself, so
 * isViewFromObject compares by identity, and instantiateItem and destroyItem add or remove the
 * list's view at that position.
 */
package com.jaldedor.m.guider;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class JaldeDorWelcomePagerAdapter extends PagerAdapter 
{
	public List<View> m_WelcomePagerView_List;
	
	public JaldeDorWelcomePagerAdapter(List<View> aViewList)
	{
		m_WelcomePagerView_List = aViewList;
	}
	
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public int getCount() {
		// The page count follows the list size, so the list must not change without the pager
		// being told.
		return m_WelcomePagerView_List.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(m_WelcomePagerView_List.get(position), 0);
		return m_WelcomePagerView_List.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(m_WelcomePagerView_List.get(position));
	}

}
