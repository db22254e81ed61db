/*
 * Abstract list adapter base holding one optional OnSwipeClickListener for subclasses; removeItem
 * does nothing here and can be overridden.
 */
package com.jaldedor.widget;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class SwipeListAdapter extends BaseAdapter{
	protected OnSwipeClickListener mListener = null;
	
	protected void setSwipeClickListener(OnSwipeClickListener l) {	
		mListener = l;
	}
	
	public void removeItem(int position) {
		
	}
	
    public static interface OnSwipeClickListener {
  		public void onSwipeAreaClick(View v, View parent, int position, int state);	
  	}
}
