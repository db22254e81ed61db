/*
 * Draws a filled circle ringed by 20 short arc segments, with a fading highlight that a background
 * thread moves around the ring. The thread advances m_Index and calls postInvalidate every
 * m_IntervalTime ms. Each dispatchDraw colours the segments around that index. SetResultValue or
 * detaching ends the loop. The thread then clears m_anim and copies m_Result into m_Index. The
 * final frame paints the segments below the result light grey and the rest in the base colour read
 * from the styled attributes.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaldedor.R;

public class JaldeDorExaminationRoulette extends LinearLayout {
	/*
	 * The Color Of Attenuation
	 */
	private enum AttenuationColor{ARed,AGreen,ABlue};
	/*
	 * Option
	 */
	private int m_Color_R,m_Color_G,m_Color_B;
	private AttenuationColor m_AttenuationColor;

	
	/**
	 * 总次数200次。。。。
	 */
	private final int TOTALTIMES = 200;
	/**
	 * Number of ring segments drawn per frame. Each starts SPACEANGEL degrees after the last, so
	 * 20 × 18 covers the full 360 degrees.
	 */
	private final int TOTOPARTS = 20;
	private int m_IntervalTime = 30;

	/**
	 * Each segment sweeps 10 of its 18 degrees, leaving an 8-degree gap between neighbours.
	 */
	private final int PARTSANGEL = 10;
	private final int SPACEANGEL = 18;
	private final int INNER_CIRCLE_WIDTH = 5;

	private int m_Result;
	private boolean m_StopAnim;// 停止Animation	
	private Paint m_Paint = new Paint();

	private int m_Index = 0; 	// 当前下标（指定位置）
	private int m_Totaltimes = TOTOPARTS; // 循环次数
	private boolean m_anim = true;

	private final int m_Circle_Width = 40;
	
	/*
	 * init
	 */
	public JaldeDorExaminationRoulette(Context aContext, AttributeSet attrs) {
		super(aContext, attrs);
		
		// The attributes are read by index: 0 to 2 are the red, green and blue channels, each
		// defaulting to 255 (white), and 3 selects the attenuation colour.
		TypedArray aTypedArray = aContext.obtainStyledAttributes(attrs,R.styleable.JaldeDorExaminationRoulette);
		m_Color_R = aTypedArray.getInteger(0, 255);
		m_Color_G = aTypedArray.getInteger(1, 255);
		m_Color_B = aTypedArray.getInteger(2, 255);
		int aAttenuationColor = aTypedArray.getInteger(3, 0);
		aTypedArray.recycle();
		
		if(aAttenuationColor == 0)
			m_AttenuationColor = AttenuationColor.ARed;
		else if(aAttenuationColor == 1)
			m_AttenuationColor = AttenuationColor.AGreen;
		else
			m_AttenuationColor = AttenuationColor.ABlue;
		
		LoadResources(aContext);
	}

	/**
	 * Without attributes the colour channels keep Java's default of 0, so the ring is drawn
	 * black-based.
	 */
	public JaldeDorExaminationRoulette(Context aContext) {
		super(aContext);
		
		LoadResources(aContext);
	}
	
	private void LoadResources(Context aContext)
	{
		m_Paint.setAntiAlias(true);
		m_Paint.setStyle(Style.STROKE);

		// Starts from the constructor and runs once per view, until SetResultValue or a detach.
		// m_Index cycles through 0..TOTOPARTS, which is 21 steps, one every m_IntervalTime ms.
		// postInvalidate is used because this is not the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!m_StopAnim) {
					m_Index++;
					if (m_Index > TOTOPARTS)
						m_Index = 0;
					postInvalidate();

					try {
						Thread.sleep(m_IntervalTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_Totaltimes++;
				}
				m_anim = false;
				m_Index = m_Result;
				postInvalidate();
			}
		}).start();
	}
	
	/*
	 * Set The Result Value
	 */
	public void SetResultValue(int aResult)
	{
		// The thread only sees this flag at its next loop check, which can be up to one interval
		// away. Only then does it copy m_Result into m_Index and repaint.
		m_StopAnim = true;
		m_Result = aResult;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A removed view stops its spin thread, as SetResultValue does.
		m_StopAnim = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
				
		m_Paint.setColor(Color.WHITE);
		int x = getWidth() / 2;

		int circleRadius = m_Circle_Width;
		// 最外环
		int arcWidth = 20;

		m_Paint.setColor(Color.rgb(m_Color_R, m_Color_G, m_Color_B));
		m_Paint.setStyle(Style.FILL);
		// The circle centre is (x, x), using half the width for both axes, so the drawing assumes
		// a square view.
		canvas.drawCircle(x, x, circleRadius, m_Paint);

		m_Paint.setStyle(Style.STROKE);

		// 外环所在的矩形
		RectF rect2 = new RectF(x - 55,
				x - 55,
				x + 55,
				x + 55);
		m_Paint.setStrokeWidth(arcWidth);
		// 如下，主要是形成弧形的高亮尾巴
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		
		int aBegin; 				   // 开始下标
		int i;							 
		
		// 允许开始
		boolean aFp = false;
		
		int j=0;  // 每次递加到下一个
		// The tail covers the 7 segments behind m_Index. When it would start below 0, aBegin wraps
		// by adding 20, and j starts at the overshoot, so the colours stay continuous across
		// segment 0.
		if(m_Index-7<0)
		{
			j = Math.abs((m_Index-7));
			aBegin = m_Index -7 + TOTOPARTS;			
		}
		else
		{
			j = 0;
			aFp = true;
			aBegin = m_Index - 7;
		}
		
		int k = 0;
		int RingY_Step = 10;
		for (i = 0; i < TOTOPARTS; i++) {
			if (m_anim) {
				if(aFp){
					// Here m_Index is at least 7, and only segments strictly between aBegin and
					// m_Index are lit. For m_Index 10, aBegin is 3, so segments 4 to 9 get green
					// 255, 245 and so on down to 205. Every other segment uses green 50.
					if (i > aBegin && i<m_Index) {
						m_Paint.setARGB(255, m_Color_R, 255- (RingY_Step * j), m_Color_B);
						j += 1;
					} else
						m_Paint.setARGB(255, m_Color_R, 50, m_Color_B);
				}else{
					// The tail wraps past segment 0. For m_Index 3, j starts at 4 and aBegin is
					// 16. Segments 0 to 3 get green 215 down to 185, and segments 17 to 19 get
					// green 255, 245 and 235.
					if(i>=0 && i<=m_Index){
						m_Paint.setARGB(255, m_Color_R, 255- (RingY_Step * j), m_Color_B);
						j++;
					}else if(i <= TOTOPARTS && i>aBegin){
						m_Paint.setARGB(255, m_Color_R, 255- (RingY_Step * k), m_Color_B);
						k++;
					}else{
						m_Paint.setARGB(255, m_Color_R, 50, m_Color_B);
					}
				}
				canvas.drawArc(rect2, i * SPACEANGEL, PARTSANGEL,
						false, m_Paint);// 游标弧长度
			} else {
				
				// In the final frame, segments below the result are grey. A result of 5 greys
				// segments 0 to 4, and a result of 20 or more greys the whole ring.
				if (i >=0 && i <m_Index)
					m_Paint.setARGB(255, 235, 235, 235);
				else
					m_Paint.setARGB(255, m_Color_R, m_Color_G, m_Color_B);
				canvas.drawArc(rect2, i * SPACEANGEL, PARTSANGEL, false, m_Paint);
				
			}
		}
	}
}
