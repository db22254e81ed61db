/*
 * Volley network image view whose drawables can be sent through GraphicUtil first: with the flag
 * set, each drawable given to setImageDrawable is turned into a bitmap and rewrapped as a
 * BitmapDrawable using the view's resources before the base class shows it.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.GraphicUtil;

public class JaldeDorActionNetworkImageView extends NetworkImageView
{
	private boolean mIsRound = false;
	
	public JaldeDorActionNetworkImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public JaldeDorActionNetworkImageView(Context context)
	{
		this(context, null);
	}
	
	public JaldeDorActionNetworkImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public void setRoundImageFlag(boolean value)
	{
		this.mIsRound = value;
	}
	
	@Override
    public void setImageDrawable(Drawable drawable) 
    {
		// The flag is read on each call, so changing it does not redraw an image that is already
		// set.
		if(this.mIsRound)
    	{
    		Bitmap bmp = GraphicUtil.drawableToBitmap(drawable);
    		drawable = new BitmapDrawable(this.getContext().getResources(),bmp);
    	}
    	super.setImageDrawable(drawable);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}
	
}
