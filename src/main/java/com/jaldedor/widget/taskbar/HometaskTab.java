/*
 * A RelativeLayout that reports every touch-down to one callback shared by all instances through a
 * static field, then returns false so the touch still goes on to its children. setCallBack must be
 * given a non-null callback before the first press arrives.
 */
package com.jaldedor.widget.taskbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.norterio.utils.LogUtil;

public class HometaskTab extends RelativeLayout {

	/**
	 * Static, so the last setCallBack call replaces the callback for every instance.
	 */
	public static CallBack mCallBack = null;

	public HometaskTab(Context context) {
		super(context);
	}

	public HometaskTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static public void setCallBack(CallBack aCallBack) {
		mCallBack = aCallBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			LogUtil.d("xx", "TTonInterceptTouchEvent");
			LogUtil.d("xx", "call back");
			mCallBack.TabCallBack(this);

		}
		return false;
	}

	public interface CallBack {
		public void TabCallBack(HometaskTab tab);
	}

}
