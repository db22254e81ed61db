/*
 * On/off switch drawn as a rounded track with a white rounded knob. A click flips the state, tells
 * the SwitcherCallback at once, then a Timer thread moves the knob in three steps, posting to a
 * Handler created with the view so each redraw runs on that view's thread. While mbIsRun is set,
 * clicks are ignored and onDraw does not snap the knob to its resting place.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class Switcher extends View implements View.OnClickListener {
	Integer mnX = 0;
	Integer mnMinX = 2;
	Integer mnMaxX = 0;
	Integer mnY = 2;
	Integer mnW = 0;
	Integer mnH = 0;
	Boolean mbTemp;
	Boolean mbIsOpen = false;
	int mColorOpenBK = 0;
	int mColorCloseBK = 0;
	int mColorCurBK = 0;
	Boolean mbIsRun = false;

	private SwitcherCallback mOb;

	public Switcher(Context context) {
		super(context);
		mColorOpenBK = Color.rgb(0x51, 0xbf, 0xb4);
		mColorCloseBK = Color.rgb(0xc0, 0xc0, 0xc0);
		mColorCurBK = mColorOpenBK;
		this.setOnClickListener(this);
	}

	public Switcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		mColorOpenBK = Color.rgb(0x51, 0xbf, 0xb4);
		mColorCloseBK = Color.rgb(0xc0, 0xc0, 0xc0);
		mColorCurBK = mColorOpenBK;
		this.setOnClickListener(this);
	}

	public Boolean isOpen() {
		return mbIsOpen;
	}

	/**
	 * Sets the state without notifying the callback or animating; the knob jumps there on the next
	 * draw.
	 */
	public void setIsOpen(Boolean bIsOpen) {
		mbIsOpen = bIsOpen;
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Integer nWidth = this.getWidth();
		Integer nHeight = this.getHeight();
		// Knob x runs from 2 to width minus height: in a 100 by 40 view it rests at x 2 to 38 when
		// off and 60 to 96 when on, y 2 to 38.
		mnMaxX = nWidth - nHeight;

		if (mbIsRun == false) {
			if (mbIsOpen) {
				mnX = mnMaxX;
				mColorCurBK = mColorOpenBK;
			} else {
				mnX = mnMinX;
				mColorCurBK = mColorCloseBK;
			}
			mnW = mnX + nHeight - mnY * 2;
			mnH = mnY + nHeight - mnY * 2;
		}

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);

		RectF rect = new RectF(0, 0, nWidth, nHeight);
		p.setColor(mColorCurBK);
		canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, p);

		p.setColor(-1);
		RectF rect1 = new RectF(mnX, mnY, mnW, mnH);
		canvas.drawRoundRect(rect1, rect1.height() / 2, rect1.height() / 2, p);
	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 291) {
				Log.i("11111", "22222");
				Switcher.this.invalidate();
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (mbIsRun) {
			return;
		}
		// Keeps the state before the flip; the animation direction follows from it.
		mbTemp = mbIsOpen;
		if (mbIsOpen) {
			mbIsOpen = false;
		} else {
			mbIsOpen = true;
		}
		

		if (mOb != null) {
			mOb.IsOpen(mbIsOpen);
		}		
		
		// animate the knob in steps on a background thread, redrawing via the handler
		mbIsRun = true;
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				mbIsRun = true;
				Integer nNum = 3;
				// Each step moves by half the travel, with integer division. Opening stretches the
				// knob's right edge first, then shifts both edges; closing shifts the left edge
				// first. The last step clears mbIsRun before posting, so that frame's onDraw draws
				// the resting position and new color from mbIsOpen.
				for (Integer i = 0; i < nNum; i++) {
					if (mbTemp) {
						mnX -= mnMaxX / (nNum - 1);
						if ((i > 0) && (i < nNum - 1)) {
							mnW -= mnMaxX / (nNum - 1);
						}
					} else {
						if (i > 0) {
							mnX += mnMaxX / (nNum - 1);
						}
						mnW += mnMaxX / (nNum - 1);
					}

					Long lTime = 50L;

					if (i == 0) {
						lTime = 50L;
					}

					if (i == nNum - 2) {
						lTime =50L;
					}

					if (i == (nNum - 1)) {
						mbIsRun = false;
					}

					// Each step posts a redraw, then sleeps 50 ms.
					handler.sendEmptyMessage(291);

					if (i != 4) {
						try {
							Thread.sleep(lTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				timer.cancel();
			}
		}, 0);
	}

	public interface SwitcherCallback {
		public void IsOpen(boolean bIsOpen);
	}

	public void SetCallBack(SwitcherCallback Ob) {
		mOb = Ob;
	}
}
