/*
 * Shows text either cut to a maximum line count, with an ellipsis and a toggle button at its right
 * edge, or in full. Setting text or clicking clears flag and asks for layout. onLayout then counts
 * the lines once, and when they exceed the limit it posts InnerRunnable, which switches between
 * truncated and full text according to mState. Because new text sets mState to spread, new text
 * first shows truncated, and each click alternates after that.
 */
package com.jaldedor.mainui.planview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.R;

/**
 * "展开/收起"的textView
 * 
 */
public class JaldeDorPlanCollapsableTextView extends RelativeLayout implements View.OnClickListener {

	
	/**
	 * 文字显示的textView
	 */
	private TextView mTvText;
	
	/**
	 * 展开的按钮
	 */
	private TextView mTvOpt;
	
	/**
	 * 原文内容
	 */
	private String mText;
	
	/**
	 * 最大行数,超出此值将会显示展开按钮
	 */
	private int mMaxLine = 2;
	
	private int mTextColor;
	
	/**
	 * 当前文字显示状态
	 */
	private int mState;
	
	/**
	 * Cleared when the text changes or the button is clicked, so the next onLayout counts lines
	 * once; it is set again there, so later layouts skip the check.
	 */
	private boolean flag;
	
	private static final int STATE_NONE = 0;
	private static final int STATE_SHRINKUP = 1;
	private static final int STATE_SPREAD = 2;
	
	/**
	 * TextView的id
	 */
	private int TEXT_ID = 101;
	/**
	 * 展开按钮的id
	 */
	private int BUTTON_ID = 102;
	
	/**
	 * 半角省略号
	 */
	private final String OMIT = "...";
	
	private Context mContext;
	
	private InnerRunnable mInnerRunnable = new InnerRunnable();
	
	public JaldeDorPlanCollapsableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JaldeDorPlanCollapsableTextView, defStyle, 0);
		// The styleable attributes are read by index: max lines (default 2), then text, then
		// colour (default 0).
		mMaxLine = a.getInt(0, 2);
		mText = a.getString(1);
		mTextColor = a.getColor(2, 0);
		a.recycle();
		init();
	}
	
	public JaldeDorPlanCollapsableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JaldeDorPlanCollapsableTextView(Context context) {
		// Without attributes, mText stays null and the colour stays 0 until text is set.
		super(context);
		mContext = context;
		init();
	}

	
	/**创建控件并执行添加*/
	public void init(){
		mState = STATE_SPREAD;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(-1,-1);
		setLayoutParams(lpParent);
		
		
		mTvText = new TextView(mContext);
		mTvText.setId(TEXT_ID);
		mTvText.setText(mText);
		mTvText.setTextColor(mTextColor);
		RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(-1,-2);
		addView(mTvText,lpText);
		
		mTvOpt = new TextView(mContext);
		mTvOpt.setId(BUTTON_ID);
		mTvOpt.setBackgroundResource(R.drawable.spread);
		mTvOpt.setOnClickListener(this);
		// The button is a 30x30 pixel square, pinned to the parent's right edge and to the bottom
		// of the text.
		RelativeLayout.LayoutParams lpOpt = new RelativeLayout.LayoutParams(30,30);
		lpOpt.addRule(RelativeLayout.ALIGN_BOTTOM,mTvText.getId());
		lpOpt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(mTvOpt,lpOpt);
	}
	
	
	public final void setTextForWiew(String text) {
		mText = text;
		flag = false;
		mTvText.setText(mText);
		// Lifting the line cap lets onLayout count every line of the new text.
		mTvText.setMaxLines(Integer.MAX_VALUE);
		mState = STATE_SPREAD;
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		// mState is left as it is, so the posted runnable toggles from the current state.
		flag = false;
		mTvText.setText(mText);
		mTvText.setMaxLines(Integer.MAX_VALUE);
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (!flag) {
			flag = true;
			final int linecount = mTvText.getLineCount();
			//如果真是比设置的最大行数小,只显示当前的行数,并不显示展开按钮.
			if (linecount <= mMaxLine) {
				// Short text needs no toggle: the button is hidden and mState is none, so the
				// runnable changes nothing for it.
				mState = STATE_NONE;
				mTvOpt.setVisibility(View.GONE);
				mTvText.setMaxLines(mMaxLine);
			} else {
				//在主线程中执行
				post(mInnerRunnable);
			}
		}
	}
	
	class InnerRunnable implements Runnable {

		@Override
		public void run() {
			if (mState == STATE_SPREAD) {
				//将最大显示由多行设置成最大行
				mTvText.setMaxLines(mMaxLine);
				
				//根据最大显示,算出mMaxLine的内容
				Paint paint = mTvText.getPaint();
				
				final int tvPaddingLPixel = mTvText.getPaddingLeft();//内边距左边象素
				final int tvPaddingRPixel = mTvText.getPaddingRight();//内边距右边象素
				final int tvTextWPixel = mTvText.getWidth();//当前在外边的总象素
				final int optLeft = mTvOpt.getLeft();
				final int omitLen = (int) paint.measureText(OMIT);
				// For example two max lines, width 400, optLeft 370, left and right padding 10 each,
				// and "..." at 20 px give (400 - 20) * 1 + 370 - 10 - 20 = 720 px.
				final int needLength = (tvTextWPixel - tvPaddingLPixel - tvPaddingRPixel) * (mMaxLine - 1)
						+ optLeft - tvPaddingLPixel - omitLen;
						
				final int textW = (int) paint.measureText(mText);
				final int textLen = mText.length();
				// Estimates how many characters fit by scaling the length by the pixel ratio: 100
				// characters measured at 1000 px with needLength 720 keep 72. Math.min keeps the
				// full length when the text is narrower than the available room.
				final int sublen = Math.min(textLen, textLen * needLength / textW);
				
				String subText = mText.substring(0, sublen);
				subText = subText + OMIT;
				
				mTvText.setText(subText);
				
				//设置展开按钮为可见
				mTvOpt.setBackgroundResource(R.drawable.spread);
				mTvOpt.setVisibility(View.VISIBLE);
	
				mState = STATE_SHRINKUP;
			} else if (mState == STATE_SHRINKUP) {
				// Restoring the full text and lifting the line cap shows every line, with the
				// collapse icon on the button.
				mTvText.setText(mText);
				//TextView并不设置最大行数显示
				mTvText.setMaxLines(Integer.MAX_VALUE);
				//设置按钮为收起
				mTvOpt.setBackgroundResource(R.drawable.collapse);
				mTvOpt.setVisibility(View.VISIBLE);
				//改变信号量
				mState = STATE_SPREAD;
			}
		}
	}
}
