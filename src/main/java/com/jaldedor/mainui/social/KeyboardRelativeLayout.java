package com.jaldedor.mainui.social;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard opens or closes, judged by how its height
 * changes when the window is resized for the keyboard.
 */
public class KeyboardRelativeLayout extends RelativeLayout
{
	public interface onSizeChangedListener
	{
		/**
		 * @param showKeyboard true when the layout shrank (keyboard shown), false when it grew back
		 */
		void onChanged(boolean showKeyboard);
	}

	private onSizeChangedListener m_Listener;

	public KeyboardRelativeLayout(Context context)
	{
		super(context);
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListener(onSizeChangedListener aListener)
	{
		m_Listener = aListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (old height 0) and width-only changes are not keyboard changes.
		if (m_Listener != null && oldh != 0 && h != oldh)
		{
			m_Listener.onChanged(h < oldh);
		}
	}
}
