/*
 * Inflates a competition panel layout into this RelativeLayout and offers setters that look up
 * child views by id to change text, images, visibility and backgrounds. Each setter does nothing
 * when its view is absent or its text is null. Clicks on the bottom button, clicks on the content
 * area and the end of the countdown all go to one callback, with a CallBackType telling them
 * apart. The countdown is a CountDownTimer whose ticks format the remaining seconds into a timer
 * text view, and at most one timer is held at a time.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.network.BitmapCacheManager;

public class CompetitionWidget extends RelativeLayout {
	
	//DATA 到 HOUR 的转化
	private static final long ONE_MINUTE = 60;
	/**
	 * Seconds per hour and per day, used by getTimeFormseconds to split a count of seconds.
	 */
	private static final long ONE_HOUR = 3600;
	private static final long ONE_DAY = 86400;
	
	public CompetitionWidget(Context context) {
		super(context);
		init(context);
	}
	public CompetitionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context aContext) {
		LayoutInflater aInflater = (LayoutInflater)aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, then added, so the panel becomes a child of this layout and
		// the findViewById calls here and in the setters search it.
		View aTemp = aInflater.inflate(R.layout.assisted_competition_panel_widget, this, false);
		addView(aTemp);
		

		Button aLeftBtn = (Button)findViewById(R.id.competition_bottom_btn);
		if (null != aLeftBtn)
		{
			aLeftBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The callback field is read at click time, so a callback set later by
					// SetBottomBtnOB still gets clicks; with none set, the click is dropped.
					if (null != m_BottomBtnClickCallBack )
					{
						m_BottomBtnClickCallBack.BtnClick(CallBackType.Click_Bottom_Btn);
					}
				}
			});
		}
		
		RelativeLayout aContentLayout = (RelativeLayout)findViewById(R.id.competition_layout);
		if (null != aContentLayout)
		{
			aContentLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (null != m_BottomBtnClickCallBack )
					{
						m_BottomBtnClickCallBack.BtnClick(CallBackType.Click_Whole_View);
					}
				}
			});
		}
	}
	
	public interface CompetitionWidgetClickCallBack
	{
		public void BtnClick(CallBackType aBackType);
	}
	
	/**
	 * Tells the single callback which event fired: bottom button, content area, or countdown end.
	 */
	public enum CallBackType
	{
		Click_Bottom_Btn,
		Click_Whole_View,
		Click_Time_Finished
	}
	
    private CompetitionWidgetClickCallBack m_BottomBtnClickCallBack;
    
	public void SetBottomBtnOB(CompetitionWidgetClickCallBack aOb)
	{
		m_BottomBtnClickCallBack = aOb; 
	}
	
	/**
	 * Current countdown; StartTimeCounter cancels it before starting a new one.
	 */
	private TimeCount m_TimeCount;
	
	public void SetBottomBtn(String aText)
	{
		final Button aLeftBtn = (Button)findViewById(R.id.competition_bottom_btn);
		
		if (null != aLeftBtn && aText != null )
		{
			aLeftBtn.setText(aText);
		}
		
	}
	
	/**
	 * A non-empty path is appended to the base URL and loaded through the disk-backed image
	 * loader. Null or empty falls back to a local drawable, set as the background rather than as
	 * the image.
	 */
	public void SetPic(String aPic)
	{
		NetworkImageView aNetworkImageView = (NetworkImageView)findViewById(R.id.competition_pic);
		if (aNetworkImageView != null)
		{
			if (aPic != null && aPic.length() >= 1) {
				aNetworkImageView.setImageUrl(Urls.PERMISSIONS_BASIC_URL + aPic, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			} else {
				aNetworkImageView.setBackgroundResource(R.drawable.competition);
			}
		}
	}
	
	
	public void SetTitleText(String aText) {
		
		TextView aPopulationTxt = (TextView)findViewById(R.id.competition_des_txt1);
		if (null != aPopulationTxt && aText != null)
		{
			aPopulationTxt.setText(aText);
		}
	}
	
	public void SetViceTitleText(String aText){
		TextView aPopulationTxt = (TextView)findViewById(R.id.competition_des_txt1_1);
		if (null != aPopulationTxt && aText != null)
		{
			aPopulationTxt.setText(aText);
		}
	}
	
	public void SetDateText(String aText)
	{
		TextView aPopulationTxt = (TextView)findViewById(R.id.competition_des_txt2);
		if (null != aPopulationTxt && aText != null)
		{
			aPopulationTxt.setText(aText);
		}
	}
	
	
	public void SetPopulation(String aText)
	{
		TextView aPopulationTxt = (TextView)findViewById(R.id.competition_sums_txt);
		if (null != aPopulationTxt && aText != null)
		{
			aPopulationTxt.setText(aText);
		}
	}
	
	/**
	 * Inner rather than static, so its callbacks can reach UpdateTime and the widget's callback
	 * field.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		/**
		 * Remaining milliseconds are truncated to whole seconds, so 5999 ms shows as 5 seconds.
		 */
		@Override
		public void onTick(long millisUntilFinished) {

			/* 获取剩余的时间 （秒）  */
			long aTimer = millisUntilFinished / 1000;

			/*转化为 时间 格式化的 字符串 */
			String aTime = getTimeFormseconds(aTimer);

			/*更新 时间 */
			UpdateTime(aTime);

		}

		/**
		 * Shows the finished message first, then reports Click_Time_Finished. CountDownTimer does
		 * not call this after cancel, so a stopped timer sends no finish event.
		 */
		@Override
		public void onFinish() {
			//倒计时结束
			UpdateTime("本次活动已经结束 ");
			
			if (m_BottomBtnClickCallBack != null)
			{
				m_BottomBtnClickCallBack.BtnClick(CallBackType.Click_Time_Finished);
			}

		}

	}

	
	public void SetStatusText(String aText)
	{
		TextView aStatusTxt = (TextView)findViewById(R.id.competition_des_txt3);
		if (null != aStatusTxt && aText != null)
		{
			aStatusTxt.setText(aText);
		}
	}
	
	/**
	 * Hides with GONE, so the text and icon free their space; SetCompleteGroupVisible uses
	 * INVISIBLE instead and keeps it.
	 */
	public void SetPopulationVisible(boolean aValue)
	{
		int aTmep = View.GONE;
		if (aValue)
		{
			aTmep = View.VISIBLE;			
		}
		
		final TextView aPopulationTxt = (TextView)findViewById(R.id.competition_sums_txt);
		if (null != aPopulationTxt)
		{
			aPopulationTxt.setVisibility(aTmep);
		}
		
		final ImageView aPopulationIcon = (ImageView)findViewById(R.id.competition_img1);
		if (null != aPopulationIcon)
		{
			aPopulationIcon.setVisibility(aTmep);
		}
	}
	
	public void SetCompleteGroupNum(String aText)
	{
		TextView aGroupTxt = (TextView)findViewById(R.id.competition_sums_txt4);
		if (null != aGroupTxt && aText != null)
		{
			aGroupTxt.setText(aText);
		}
	}
	
	public void SetCompleteGroupVisible(boolean aValue)
	{
		int aTmep = View.INVISIBLE;
		if (aValue)
		{
			aTmep = View.VISIBLE;			
		}
		
		final TextView aPopulationTxt = (TextView)findViewById(R.id.competition_sums_txt4);
		if (null != aPopulationTxt)
		{
			aPopulationTxt.setVisibility(aTmep);
		}
		
		final ImageView aPopulationIcon = (ImageView)findViewById(R.id.competition_img4);
		if (null != aPopulationIcon)
		{
			aPopulationIcon.setVisibility(aTmep);
		}
	}
	
	
	public void SetGroupNum(String aText)
	{
		TextView aGroupTxt = (TextView)findViewById(R.id.competition_sums_txt2);
		if (null != aGroupTxt && aText != null)
		{
			aGroupTxt.setText(aText);
		}
	}
	
	public void SetGroupVisible(boolean aValue)
	{
		int aTmep = View.GONE;
		if (aValue)
		{
			aTmep = View.VISIBLE;			
		}
		
		final TextView aPopulationTxt = (TextView)findViewById(R.id.competition_sums_txt2);
		if (null != aPopulationTxt)
		{
			aPopulationTxt.setVisibility(aTmep);
		}
		
		final ImageView aPopulationIcon = (ImageView)findViewById(R.id.competition_img2);
		if (null != aPopulationIcon)
		{
			aPopulationIcon.setVisibility(aTmep);
		}
	}
	
	/**
	 * Only swaps the background drawable; the enabled state and click listener are left as they
	 * are, so clicks still reach the callback.
	 */
	public void SetBottomBtnEnable(boolean aValue)
	{
		final Button aButtonBtn = (Button)findViewById(R.id.competition_bottom_btn);
		if (aButtonBtn != null)
		{
			if (aValue == false)
			{
				aButtonBtn.setBackgroundResource(R.drawable.btn_bg_enable_false);
			}
			else
			{
				aButtonBtn.setBackgroundResource(R.drawable.btn_bg_white_transparent);
			}
		}
	}
	
	public void SetTrophyVisible(boolean aValue)
	{
		int aTmep = View.GONE;
		if (aValue)
		{
			aTmep = View.VISIBLE;			
		}
		
		final ImageView aTrophyIcon = (ImageView)findViewById(R.id.competition_img3);
		if (null != aTrophyIcon)
		{
			aTrophyIcon.setVisibility(aTmep);
		}
	}
	
	//开启倒计时
	public void StartTimeCounter(long aTimeTotleInSeconds, long aInterval)
	{
		// Any running countdown is cancelled even when the new total is negative and no timer
		// replaces it. A total of 0 makes CountDownTimer finish at once, showing the finished
		// message and firing the callback.
		if (m_TimeCount != null)
		{
			m_TimeCount.cancel();
			m_TimeCount = null;
		}
		if (aTimeTotleInSeconds >= 0)
		{
			m_TimeCount = new TimeCount(aTimeTotleInSeconds,  aInterval); // Time<-- 单位是 毫秒  -->
			m_TimeCount.start();
			
		}
	}
	
	/**
	 * Each string goes through Color.parseColor, and the colours run left to right in array order.
	 * One bad entry throws, is caught and printed, and the background stays unchanged. This is the
	 * same view whose click reports Click_Whole_View.
	 */
	public void SetTopBackGround(String[] aColorStringArray)
	{
		if (aColorStringArray != null)
		{
			try
			{
				int[] aColorArray=new int[aColorStringArray.length];
				
				for(int i = 0; i < aColorStringArray.length; i++)
				{
					aColorArray[i] = Color.parseColor(aColorStringArray[i]);
				}
				
				GradientDrawable aTopPartShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, aColorArray);
				
				RelativeLayout aTopLayout = (RelativeLayout)findViewById(R.id.competition_layout);
				if (null != aTopLayout)
				{
					aTopLayout.setBackgroundDrawable(aTopPartShadow);
					
				}
			}
			catch (Exception e) {  
	        	
		           e.printStackTrace();
		    }
		}
	}
	
	//Close the counter
	public void StopTimerCounter()
	{
		//停止倒计时
		if (m_TimeCount != null)
		{
			// The reference is kept, so a later StartTimeCounter cancels it again without effect;
			// before any start this does nothing.
			m_TimeCount.cancel();
		}
	}
	
	
	/**
	 * Writes into the timer text view; both onTick and onFinish use it.
	 */
	private void UpdateTime(String aText)
	{
		final TextView aTimer = (TextView)findViewById(R.id.competition_des_txt3_2);
		if (null != aTimer)
		{
			aTimer.setText(aText);
		}
	}
	
	/*转化为 时间 格式化的 字符串 */
    public String getTimeFormseconds(long aSeconds){

        String aTime = null;

        try {

            // The first modulo removes whole days, so hours run 0–23. Example: 90061 seconds gives
            // 90061 % 86400 = 3661, hence 1 hour, 1 minute and 1 second, shown as 01时01分01秒.
            long hour = aSeconds%ONE_DAY/ONE_HOUR;
            long minute =aSeconds%ONE_HOUR/ONE_MINUTE;
            long second =aSeconds%ONE_MINUTE;

            String ahour;
            // Each part under 10 gets a leading zero so every field has two digits; 0 becomes 00.
            if (hour < 10) {
            	ahour = "0" + Long.toString(hour);
            } else {
                ahour = Long.toString(hour);
            }

            String aminute;
            if (minute < 10) {
                aminute = "0" + Long.toString(minute);
            } else {
                aminute = Long.toString(minute);
            }

            String aseconds;
            if (second < 10) {
                aseconds = "0" + Long.toString(second);
            } else {
            	aseconds = Long.toString(second);
            }

            aTime = ahour + "时" + aminute + "分" + aseconds + "秒";

        }
        catch (Exception e) {
           e.printStackTrace();
        }

        return aTime;

    }

}
