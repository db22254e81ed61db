/*
 * When the round flag is set, this image view crops every drawable it receives into a circle
 * before passing it on to the Volley NetworkImageView it extends. Resource images take the same
 * path. The crop radius comes from the view size recorded on the first call that sees a non-zero
 * width and height. The border circle is positioned from that same recorded size.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.GraphicUtil;

public class JaldeDorNetworkImageView extends NetworkImageView {
	
	private boolean mIsRound = false;
	private int defaultWidth = 0;
	private int defaultHeight = 0;
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
	public JaldeDorNetworkImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public JaldeDorNetworkImageView(Context context)
	{
		this(context, null);
	}

	public JaldeDorNetworkImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	public void setRoundImageFlag(boolean value)
	{
		mIsRound = value;
	}
	@Override
	public void setImageDrawable(Drawable drawable)
	{
		if (mIsRound)
		{
			// Each dimension is captured once, the first time it is non-zero. Before layout
			// getWidth returns 0, so capture is retried on later calls, but later resizes are
			// never picked up.
			if (defaultWidth == 0)
				defaultWidth = getWidth();
			if (defaultHeight == 0)
				defaultHeight = getHeight();
			
			Bitmap bmp = GraphicUtil.drawableToBitmap(drawable);
			// The radius is half the smaller recorded side, so a 120 by 80 view gives 40.
			int radius = defaultWidth < defaultHeight ? defaultWidth / 2 : defaultHeight / 2;
			bmp = GraphicUtil.getCroppedRoundBitmap(bmp, radius);
			drawable = new BitmapDrawable(getContext().getResources(), bmp);
		}	
		super.setImageDrawable(drawable); 
	}
	
	private void drawCircleBorder(Canvas canvas,int color) {
        // For a 100 by 100 view, rb is 50, so the circle has radius 48, is centred at (50, 50) and
        // is drawn with a 5-pixel stroke at alpha 180.
        int rb = defaultWidth < defaultHeight ? defaultWidth / 2 : defaultHeight / 2;  
        final int RECTANGLE_WIDTH = 2;  
    	//圆形，画边框
        Paint paint = new Paint();  
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setAlpha(180);
        paint.setStyle(Paint.Style.STROKE);  
        paint.setStrokeWidth(5.0f);  
        canvas.drawCircle(defaultWidth / 2, defaultHeight / 2, rb- RECTANGLE_WIDTH, paint);  
    }
	@Override
	public void setImageResource(int resId) {
		// This goes through this class's setImageDrawable rather than super's, so the round crop
		// also applies to resource images.
		Drawable drawable  = getContext().getResources().getDrawable(resId);
		setImageDrawable(drawable);
	}
	
}
