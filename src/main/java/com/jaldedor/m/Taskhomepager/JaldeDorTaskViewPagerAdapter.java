/*
 * Supplies pages to a view pager from a caller-provided list of views. The count is 0 until
 * SetList is called. Each page's key object is the view itself.
 */
package com.jaldedor.m.Taskhomepager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class JaldeDorTaskViewPagerAdapter extends PagerAdapter {

	private
	List<View> m_Views;
	public JaldeDorTaskViewPagerAdapter(Context aContext)
	{
	}
	
	public void SetList(List<View> aViewList)
	{
		m_Views = aViewList;
	}

	@Override
	public int getCount() {
		return m_Views!=null?m_Views.size():0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This holds because instantiateItem returns the view it added.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) 
	{  
        // The position indexes the current list directly, so replacing the list while pages are
        // shown can remove the wrong view.
        view.removeView(m_Views.get(position));  
    }  

    @Override  
    public Object instantiateItem(ViewGroup view, int position) 
    {  
        view.addView(m_Views.get(position));  
        return m_Views.get(position);  
    }  
}
