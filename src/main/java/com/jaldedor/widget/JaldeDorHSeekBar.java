/*
 * A SeekBar that reports touch-down and touch-end to an optional listener before the normal
 * SeekBar handling runs. The result of that normal handling is always returned.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class JaldeDorHSeekBar extends SeekBar{
	/*
	 * Master Data
	 */
	private HSeekBarTouchEvent m_CallBack;
	
	public JaldeDorHSeekBar(Context context) {
		super(context);
	}
	public JaldeDorHSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if(m_CallBack != null)
					m_CallBack.TouchDown();
				
				break;
			// A cancelled gesture is reported through TouchUp, exactly like a lift.
			case MotionEvent.ACTION_CANCEL:
				if(m_CallBack != null)
					m_CallBack.TouchUp();
				
				break;
			case MotionEvent.ACTION_UP:
				if(m_CallBack != null)
					m_CallBack.TouchUp();
				
				break;
		}
		
		// The listener runs first, and returning the superclass result keeps the usual dragging
		// behaviour.
		return super.onTouchEvent(event);
	}
	
	public void SetCallBack(HSeekBarTouchEvent aCallBack)
	{
		m_CallBack = aCallBack;
	}
	
	public interface HSeekBarTouchEvent
	{
		public void TouchDown();
		public void TouchUp();
		public void TouchCanel();
	}

}
