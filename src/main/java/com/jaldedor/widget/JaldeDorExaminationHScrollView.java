package com.jaldedor.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.LogUtil;

/**
 * Reports scroll only after it settles. The distance is the change in scrollX since the previous
 * report, and the direction comes from its sign.
 */
public class JaldeDorExaminationHScrollView extends HorizontalScrollView {
	/*
	 * Based on the HorizontalScrollView, adds a listener that is notified
	 * with the distance and direction once the scroll view stops moving.
	 */
	
	/**
	 * Move Direction - Left or Right!
	 *@category Enum
	 */
	public enum EHScrollViewMoveDirection{MOVETOLEFT,MOVETORIGHT};
	
	/*
	 * CallBack Interface!
	 */
	public interface ExaminationHScrollViewCallBack
	{
		/*
		 * Scrolled - Call Back
		 * aDistance: distance between last time and this time!
		 * aDirection: the Direction of move
		 */
		public void HScrollView_Scrolled(int aDistance,EHScrollViewMoveDirection aDirection);	
	}
	
	//Monitor the last Scroll Event
	private final int MONITORTHESCROLL = 0;
	//distance
	private int m_HandleDistance = 3;
	//distance move
	private int m_MoveDistance;
	//distance at the last call back
	private int m_BeginDistance;
	//Moved Y Position!
	private float m_MovePosX_Begin,m_MovePosX_End;
	//Move After Direction!
	private EHScrollViewMoveDirection m_EHScrollViewMoveDirection;
	//call back interface!
	private ExaminationHScrollViewCallBack m_CallBack;
	
	/*
	 * Handler: Monitor the stop time & once time
	 */
	private Handler m_Handler = new Handler()
	{
		// Last scrollX seen by the poll. -1 means no poll is running, so the first check after a
		// touch ends reschedules, unless scrollX is itself -1.
		private int m_OnceScroll = -1;
		
		// Created on the thread that builds the view, so the polling and the callback both run on
		// that thread's looper.
		@Override
		public void handleMessage(Message aMessage) {
			LogUtil.FunStart();
			switch(aMessage.what)
			{
				case MONITORTHESCROLL :
					Log.d("XX", "m_OnceScroll :"+m_OnceScroll+"m_MoveDistance :"+m_MoveDistance);
					//Check again later until the scroll position stops changing
					if(m_OnceScroll != m_MoveDistance)
					{
						Log.d("XX", "Send 200");
						// Still moving, so remember this position and look again in 200 ms. The
						// callback therefore fires only after two readings 200 ms apart are equal.
						m_OnceScroll = m_MoveDistance;
						m_Handler.sendMessageDelayed(m_Handler.obtainMessage(MONITORTHESCROLL), 200);
					}else
					{
						// Reset so that the next ACTION_UP starts a fresh comparison.
						m_OnceScroll = -1;
						HScrollViewCallBack();
					}

					break;
			}
		};
	};
	
	
	/*
	 * Set Call Back Listener
	 */
	public void SetListener(ExaminationHScrollViewCallBack aCallBack)
	{
		m_CallBack = aCallBack;
	}
	
	public JaldeDorExaminationHScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		m_HandleDistance = DeviceInfoUtil.GetSuitablePix(context, m_HandleDistance);
	}

	public JaldeDorExaminationHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_HandleDistance = DeviceInfoUtil.GetSuitablePix(context, m_HandleDistance);
	}

	public JaldeDorExaminationHScrollView(Context context) {
		super(context);
		m_HandleDistance = DeviceInfoUtil.GetSuitablePix(context, m_HandleDistance);
	}
	
	/**
	 * record the move y position!
	 * @param ev
	 * @return
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN)	
			m_MovePosX_Begin = ev.getY();
        boolean aTemp = super.onInterceptTouchEvent(ev);
		return aTemp;
	}

	/**
	 * record the y position move after!
	 * @param ev
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			m_MovePosX_End = ev.getY();
			break;
			
		case MotionEvent.ACTION_UP:
			LogUtil.d("ACTION_UP");
			Log.d("XX", "ACTION_UP");
			m_MovePosX_End = ev.getY();
			// The finger is up but a fling may continue, so polling waits for it to stop.
			// ACTION_CANCEL starts no poll.
			m_Handler.sendEmptyMessage(MONITORTHESCROLL);
			break;

		default:
			break;
		}

		return super.onTouchEvent(ev);
	}	
	
	/**
	 * Call back when the HScrollView Move!
	 */
	private void HScrollViewCallBack()
	{
		Log.d("XX", "HSV - m_MoveDistance: "+m_MoveDistance+"m_BeginDistance  :"+m_BeginDistance);
		// Nothing is reported, and m_BeginDistance is kept, when no listener is set or the
		// position equals the last reported one.
		if(m_CallBack != null && m_MoveDistance != m_BeginDistance)
		{
			// A larger scrollX means the content moved left. Example: last report 100, now 160
			// gives distance 60 and MOVETOLEFT, and 160 becomes the new base.
			if(m_MoveDistance > m_BeginDistance)
			{
				int temp = Math.abs(m_MoveDistance - m_BeginDistance);
				m_BeginDistance = m_MoveDistance;
				
				m_EHScrollViewMoveDirection = EHScrollViewMoveDirection.MOVETOLEFT;
				m_CallBack.HScrollView_Scrolled(temp,m_EHScrollViewMoveDirection);				
			}
			else
			{
				int temp = Math.abs(m_MoveDistance - m_BeginDistance);
				m_BeginDistance = m_MoveDistance;
				
				m_EHScrollViewMoveDirection = EHScrollViewMoveDirection.MOVETORIGHT;
				m_CallBack.HScrollView_Scrolled(temp,m_EHScrollViewMoveDirection);				
			}
		}else
			LogUtil.d("HScrollView listener is null Or No Moved!!!");
	}
	
	/*
	 * Get the moved distance!
	 */
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {		
		LogUtil.FunStart();
		LogUtil.d("scrollX  :"+scrollX);
		Log.d("XX", "HSV - scrollX: "+scrollX);
		// This is the only place scrollX is recorded. Both the poll and GetScrollSumDistance read
		// it.
		m_MoveDistance = scrollX;
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		LogUtil.FunEnd();
	}
	
	/*
	 * Through code control the scroll!
	 */
	public void ScrollTo(int aDistance)
	{
		// Goes through onOverScrolled so the position is recorded as it is for touch scrolling,
		// then reports at once without waiting for the poll.
		onOverScrolled(aDistance, 0, false, false);
		HScrollViewCallBack();
	}
	
	/*
	 * Get the current scroll distance!
	 */
	public int GetScrollSumDistance()
	{
		return m_MoveDistance;
	}
}
