package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

/**
 * This Control usually used to show the Unread Information!
 */
public class JaldeDorFlagView extends LinearLayout{
	/*
	 * Member Data
	 */
	Context mcontext;
	
	/*
	 * Picture Control
	 */
	private ImageView mImageView;

	/*
	 * Setting Style
	 */
	private int m_TextSize = 16;
	
	/*
	 * Internal Data
	 */
	private float m_Text_Height,m_Text_Width;
	private String m_ShowFlagText;
	//true:显示标记  false：不显示
	private boolean m_IsShowFlag;
	
	
	/**
	 * Load The Picture from Resource!
	 */
    public JaldeDorFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        // Index 0 is the picture resource, and 1 and 2 are its width and height. -1 marks a
        // missing value. recycle runs in finally even if Init throws.
        TypedArray aAttrs = context.obtainStyledAttributes(attrs, R.styleable.FlagView,0,0);
        try 
        {
            int aPictureId = aAttrs.getResourceId(0, -1);
            int aPictureWidth = aAttrs.getInteger(1, -1);
            int aPictureHeight = aAttrs.getInteger(2, -1);
            Init(context,aPictureId,aPictureWidth,aPictureHeight);
        } finally {
            aAttrs.recycle();
        }
	}

	public JaldeDorFlagView(Context context) {
		super(context);
        // -1 everywhere means no picture and a WRAP_CONTENT size.
        Init(context,-1,-1,-1);
    }
    
	
	/**
	 * Init Some Data
	 * @param context
	 */
	private void Init(Context context,int aPictureId,int aPictureWidth,int aPictureHeight)
	{
		//Member Context
		mcontext = context;

		m_IsShowFlag = false;

		mImageView = new ImageView(context);
        setBackgroundColor(Color.TRANSPARENT);
        //When The Resource Is Not Null!
        if(aPictureId != -1)
        	mImageView.setBackgroundResource(aPictureId);        

        LayoutParams alp;
        // If either size is missing, both fall back to WRAP_CONTENT. Given sizes are converted
        // with GetSuitablePix.
        if(aPictureWidth == -1 || aPictureHeight== -1)
        	alp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        else
        	alp = new LayoutParams(DeviceInfoUtil.GetSuitablePix(context,aPictureWidth),
        			 				DeviceInfoUtil.GetSuitablePix(context,aPictureHeight));
        addView(mImageView,alp);    
        
	}
	
	/**
	 * Drawn after the children so the badge lies over the picture. A red circle is centered on the
	 * picture's top-right corner, with a radius of half the text width plus 8.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {		
		// draw child item!
		super.dispatchDraw(canvas);
		
		// draw text background
		Paint aP = new Paint();
		aP.setStyle(Style.FILL);
		aP.setColor(Color.RED);
		aP.setAntiAlias(true);
		aP.setTextSize(DeviceInfoUtil.GetSuitablePix(mcontext, m_TextSize));
		//Calculate the Center Position
		if(m_IsShowFlag)
		{
			mImageView.getRight();
			// The text's left edge sits half the text width left of the corner, and its baseline
			// half the text height below it, so the text lands roughly centered on the circle.
			float aCenter_X = mImageView.getRight() - DeviceInfoUtil.GetSuitablePix(mcontext, m_Text_Width)/2;
			float aCenter_Y = mImageView.getTop() + DeviceInfoUtil.GetSuitablePix(mcontext, m_Text_Height)/2;
			
			canvas.drawCircle(mImageView.getRight(),
					mImageView.getTop(), 
					DeviceInfoUtil.GetSuitablePix(mcontext,m_Text_Width)/2 + DeviceInfoUtil.GetSuitablePix(mcontext, 8.0F), 
					aP);
			
			aP.setColor(Color.WHITE);
			// Draws m_ShowFlagText as it is, so setText must be called before ShowFlag.
			canvas.drawText(m_ShowFlagText, 
					aCenter_X, 
					aCenter_Y, 
					aP);
		}
	}
	
	public void setPictureFromResource(int aResourceID)
	{
		mImageView.setBackgroundResource(aResourceID);
	}
	
	public void setPictureFormDrawable(Drawable aDb)
	{
		// A null drawable is ignored and the current picture stays.
		if(aDb != null)
		{
			mImageView.setBackgroundDrawable(aDb);
		}
	}
	
	/**
	 * SetText & calculate The Flag set Padding
	 */
	public void setText(String aFlagText)
	{
		m_ShowFlagText = aFlagText;
		// The padding depends on the text, so it is recomputed on every setText.
		CalculateText(aFlagText);
	}
	
	public String getText()
	{
		return m_ShowFlagText;
	}
	
	/**
	 * Calculate The Text Height & Width
	 * And Calculate The Right Padding 
	 */
	private void CalculateText(String aFlagText)
	{
		// Top and right padding are both the text width plus 8, so the circle at the picture's
		// corner is not cut off by the view's bounds.
		Rect aTextRect = DeviceInfoUtil.GetSuitablePixForText(m_TextSize, aFlagText,false);
		m_Text_Height = aTextRect.height();
		m_Text_Width = aTextRect.width();		
		
		//Top & right padding leave room for the flag circle
		setPadding(0, 
				DeviceInfoUtil.GetSuitablePix(mcontext,m_Text_Width) + DeviceInfoUtil.GetSuitablePix(mcontext, 8.0F),
				DeviceInfoUtil.GetSuitablePix(mcontext,m_Text_Width) + DeviceInfoUtil.GetSuitablePix(mcontext, 8.0F),
				0);
	}
	
	/**
	 * Show Flag Text
	 * @see This function must be after set the text!
	 */
	public void ShowFlag()
	{
		// Does not invalidate, so the badge appears or disappears on the next redraw.
		m_IsShowFlag = true;
	}
	
	/**
	 * Close The Flag
	 */
	public void CloseFlag()
	{
		m_IsShowFlag = false;
	}

	public void setTextSize(int aTextSize)
	{
		// The padding picks this up only at the next setText, while dispatchDraw uses it on the
		// next draw.
		m_TextSize = aTextSize;
	}
	
	public int getTextSize()
	{
		return m_TextSize;
	}
}
