/*
 * A horizontal layout that centres one bold white TextView and paints a filled rounded rectangle
 * behind it before the text is drawn. Both constructors build the same child. They scale the
 * offsets and corner radius through DeviceInfoUtil.GetSuitablePix, then set the minimum size to
 * the measured text plus the offsets. dispatchDraw then widens the child's laid-out bounds into
 * the background rectangle, filled with the colour that setBgColor last stored.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;

public class JaldeDorExaminationQuestionText extends LinearLayout{
	Context mContext;
	TextView m_TV;
	
	/**
	 * These start as unscaled values and each constructor replaces them with their GetSuitablePix
	 * result. aOffSetX and aOffSetY enlarge the minimum size, the two aRect values push the
	 * background past the text on each side, and aAngle is the corner radius.
	 */
	int aOffSetX = 35;
	int aOffSetY = 5;
	int aRectOffSetWidth = 15;
	int aRectOffSetHeigth = 0;
	int aAngle = 15;
	/**
	 * Parsed with Color.parseColor on every draw; a null value falls back to white.
	 */
	private String m_BgColor = "#FFFFFF";
	
	/**
	 * init
	 */
	public JaldeDorExaminationQuestionText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		m_TV = new TextView(context);
		m_TV.setText("周期计划");
		m_TV.setTextSize(16);
		m_TV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		m_TV.setTextColor(Color.WHITE);
		
		aOffSetX = DeviceInfoUtil.GetSuitablePix(context, aOffSetX);
		aOffSetY = DeviceInfoUtil.GetSuitablePix(context, aOffSetY);
		aRectOffSetWidth = DeviceInfoUtil.GetSuitablePix(context, aRectOffSetWidth); 
		aRectOffSetHeigth = DeviceInfoUtil.GetSuitablePix(context, aRectOffSetHeigth);
		aAngle = DeviceInfoUtil.GetSuitablePix(context, aAngle);
		
		// Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, so the text reports its
		// natural size before any layout. For example, 100 px of text with aOffSetX scaled to 70
		// gives a minimum width of 170.
		m_TV.measure(0, 0);
		int aWidth = m_TV.getMeasuredWidth();
		int aHeight = m_TV.getMeasuredHeight();	
		setMinimumWidth(aOffSetX+aWidth);
		setMinimumHeight(aOffSetY+aHeight);
		setGravity(Gravity.CENTER);
		addView(m_TV, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * init aText Size and aText
	 */
	public JaldeDorExaminationQuestionText(Context context,String aText,float aTextSize) {		
		// Same setup as the attribute constructor, but with the caller's text and size.
		// TextView.setTextSize(float) reads the size in sp.
		super(context);
		
		mContext = context;
		m_TV = new TextView(context);
		m_TV.setText(aText);
		m_TV.setTextSize(aTextSize);
		m_TV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		m_TV.setTextColor(Color.WHITE);
		
		aOffSetX = DeviceInfoUtil.GetSuitablePix(context, aOffSetX);
		aOffSetY = DeviceInfoUtil.GetSuitablePix(context, aOffSetY);
		aRectOffSetWidth = DeviceInfoUtil.GetSuitablePix(context, aRectOffSetWidth); 
		aRectOffSetHeigth = DeviceInfoUtil.GetSuitablePix(context, aRectOffSetHeigth);
		aAngle = DeviceInfoUtil.GetSuitablePix(context, aAngle);
		
		m_TV.measure(0, 0);
		int aWidth = m_TV.getMeasuredWidth();
		int aHeight = m_TV.getMeasuredHeight();	
		setMinimumWidth(aOffSetX+aWidth);
		setMinimumHeight(aOffSetY+aHeight);
		setGravity(Gravity.CENTER);
		addView(m_TV, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Draw The text Background
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Uses the child's laid-out bounds, so before the first layout the rectangle sits near the
		// origin, sized only by the offsets.
		RectF aRt = new RectF(m_TV.getLeft()-aRectOffSetWidth, m_TV.getTop()-aRectOffSetHeigth,
								m_TV.getRight()+aRectOffSetWidth, m_TV.getBottom()+aRectOffSetHeigth);
		Paint ap = new Paint();
		ap.setStyle(Style.FILL);
		if(m_BgColor == null)
			ap.setColor(Color.parseColor("#FFFFFF"));
		else
			ap.setColor(Color.parseColor(m_BgColor));
		ap.setAntiAlias(true);
		canvas.drawRoundRect(aRt, aAngle, aAngle, ap);
		
		// Children are drawn after the background so the text stays on top.
		super.dispatchDraw(canvas);
	}

	/**
	 * Set the Text BackGround Color
	 * @param aBgColor
	 */
	public void setBgColor(String aBgColor)
	{
		// Nothing is invalidated here, so the colour shows on the next redraw. The string must be
		// accepted by Color.parseColor, or drawing throws IllegalArgumentException.
		m_BgColor = aBgColor;
	}
	
}
