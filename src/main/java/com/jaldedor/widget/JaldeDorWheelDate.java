/*
 * Bottom-anchored date picker dialog with year, month and day wheels whose item indices map to
 * values as year = index + m_BeginYear, month = index + 1 and day = index + 1. The year listener
 * narrows the month wheel to the months so far when the current year is chosen, and otherwise
 * restores twelve months and resizes the day wheel for month length and leap years. The month
 * listener resizes the day wheel and, when the limit flag is on and the current year is chosen,
 * caps it at today's day. Those two listeners share aCurrentyear, so the cap depends on the year
 * wheel having changed first. Confirm reads the three indices and reports them through
 * OnDateTimeSetListener.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;
import com.jaldedor.widget.wheel.NumericWheelAdapter;
import com.jaldedor.widget.wheel.OnWheelChangedListener;
import com.jaldedor.widget.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 类说明:日期选择弹出框
 */
public class JaldeDorWheelDate extends Dialog {

	/**
	 * Always overwritten by the constructor. It is the base that turns a year-wheel index into a
	 * year everywhere in this class.
	 */
	private int m_BeginYear = 1933;
	private int m_Day;
	private int m_Month;
	private int m_Year;
	private boolean m_CheckOK = true;
	private boolean m_Cancel = false;
	private boolean m_LimitCurrentDay;
	/**
	 * Written only by the year listener and read only by the month listener. Because it starts
	 * false, no day cap applies until the year wheel is moved onto the current year.
	 */
	boolean aCurrentyear = false; // 是否选中了当前年份
	/**
	 * 底部的按钮
	 */
	private Button m_Sure;
	private Button m_Cancle;
	private View m_view;
	/**
	 * 回调方法接口
	 */
	private final OnDateTimeSetListener mCallBack;

	/**
	 * Month numbers are kept as strings and matched against String.valueOf(month). Only "2" is in
	 * neither list, so the else branches below handle February.
	 */
	private String[] m_BiggerMonths = { "1", "3", "5", "7", "8", "10", "12" };
	final List<String> list_big;
	private String[] months_little = { "4", "6", "9", "11" };
	final List<String> list_little;

	/**
	 * 回调方法定义，确定时返回选中的年、月、日
	 */
	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int month, int day);
	}

	final WheelView wv_year;
	final WheelView wv_month;
	final WheelView wv_day;

	/**
	 * Captured once at construction. setDefaultYear uses its year as the upper bound even if the
	 * dialog stays open past a year change.
	 */
	private final Calendar mCalendar;

	public JaldeDorWheelDate(Context context,int aBeginYear,int aEndYear, OnDateTimeSetListener callBack, boolean aLimitCurrentDay) {
		super(context, R.style.JaldeDorWidgetDialog);

		this.m_BeginYear= aBeginYear;
		this.m_LimitCurrentDay=aLimitCurrentDay;
		mCalendar = Calendar.getInstance();
		final int year = mCalendar.get(Calendar.YEAR);
		final int month = mCalendar.get(Calendar.MONTH);
		this.mCallBack = callBack;

		this.list_big = Arrays.asList(m_BiggerMonths);
		this.list_little = Arrays.asList(months_little);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_view = inflater.inflate(R.layout.widget_wheel_data_layout, null);
		// year
		wv_year = (WheelView) m_view.findViewById(R.id.year);
		// The year wheel runs from aBeginYear to the current year.
		wv_year.setAdapter(new NumericWheelAdapter(aBeginYear, year));
		wv_year.setCyclic(true);// 可循环滚动

		wv_year.setLabel("年");

		// Item 80 is the year aBeginYear + 80, for example 2013 when aBeginYear is 1933.
		wv_year.setCurrentItem(80);// 初始化时显示的数据
		wv_year.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

		// month
		wv_month = (WheelView) m_view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");

		// Index 5 is June and index 14 is day 15.
		wv_month.setCurrentItem(5);
		wv_month.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));
		// day
		wv_day = (WheelView) m_view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}

		wv_day.setLabel("日");

		wv_day.setCurrentItem(14);
		wv_day.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + m_BeginYear;
				if (year_num == TimeUtil.GetCurrentYear()) {
					//上次停留的月份
					aCurrentyear=true;
					int aOldItemIndex = wv_month.getCurrentItem();
					//这里是从1月开始的
					int aTempMonth=TimeUtil.GetCurrentMonth();

					// In the current year the month wheel only goes up to the current month,
					// counted from 1.
					wv_month.setAdapter(new NumericWheelAdapter(1, TimeUtil.GetCurrentMonth()));
					int aTempCurrent=0;
					// If the old month lies past the current month, the last allowed month is
					// selected; otherwise January is selected. With the current month 4 and old
					// index 7 (August), 4 < 8 gives index 3 (April); with old index 2, the result
					// is index 0.
					if (aTempMonth< aOldItemIndex+1) {
						aTempCurrent=aTempMonth-1;
					} 
					wv_month.setCurrentItem(aTempCurrent);

				} else {
					// The day count below is taken from whatever item the month wheel reports
					// after its adapter is replaced.
					wv_month.setAdapter(new NumericWheelAdapter(1, 12));
					aCurrentyear=false;
					// 判断大小月及是否闰年,用来确定"日"的数据
					if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						// Keeps the day in range when February shrinks: index 28 (day 29) in a
						// leap year, index 27 (day 28) otherwise.
						int aOldDay = wv_day.getCurrentItem();
						if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
							if (aOldDay > 28) {
								wv_day.setCurrentItem(28);
							}
						} else {
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
							if (aOldDay > 27) {
								wv_day.setCurrentItem(27);
							}
						}
					}

				}
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 判断大小月及是否闰年,用来确定"日"的数据
				int month_num = newValue + 1;
				// aCurrentyear is set only by the year listener, so the cap on days applies only
				// while the limit flag is on and the current year is selected.
				if (m_LimitCurrentDay && aCurrentyear && month_num==TimeUtil.GetCurrentMonth()) {
					//停留的天数
					int aTempDay=TimeUtil.GetCurrentDay();
					// The day wheel ends at today. The selection moves to index today / 2, so day
					// 9 gives index 4 (day 5) and day 1 gives index 0.
					wv_day.setAdapter(new NumericWheelAdapter(1, TimeUtil.GetCurrentDay()));
					int aTempCurrent=0;
					if (aTempDay/2>0) {
						aTempCurrent=aTempDay/2;
					}
					wv_day.setCurrentItem(aTempCurrent);
				} else {
					// 大月
					if (list_big.contains(String.valueOf(month_num))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					}
					// 小月
					else if (list_little.contains(String.valueOf(month_num))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						int aOldDay = wv_day.getCurrentItem();
						// 闰年
						if ((((wv_year.getCurrentItem() + m_BeginYear) % 4 == 0) && ((wv_year.getCurrentItem() + m_BeginYear) % 100 != 0))
								|| ((wv_year.getCurrentItem() + m_BeginYear) % 400 == 0)) {
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
							if (aOldDay > 28) {
								wv_day.setCurrentItem(28);
							}
						}
						// 平年
						else {
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
							if (aOldDay > 27) {
								wv_day.setCurrentItem(27);
							}
						}
					}
				}
			}
		};
		// Listeners are added only after the initial setCurrentItem calls, so the starting
		// positions do not run them.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// 确定按钮
		m_Sure = (Button) m_view.findViewById(R.id.button_sure);
		m_Sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// -1 means confirm; BtnClick treats every value except -2 that way.
				BtnClick(-1);
			}
		});
		// 取消 Button
		m_Cancle = (Button) m_view.findViewById(R.id.button_canel);
		m_Cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses here, and BtnClick(-2) then sets m_Cancel and dismisses again.
				JaldeDorWheelDate.this.dismiss();
				BtnClick(-2);
			}
		});

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The attributes are read and written back unchanged; only the gravity set here pins the
		// dialog to the bottom-left.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		dialogWindow.setAttributes(lp);

		ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The content spans the full display width.
		aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
		setContentView(m_view, aLp);
	}

	/**
	 * With a null listener, confirm shows a toast and leaves the dialog open, while the year,
	 * month and day fields still get updated.
	 */
	public void BtnClick(int which) {
		if (which == -2) {
			m_Cancel = true;
			dismiss();
			return;
		}
		
		m_Year = wv_year.getCurrentItem() + m_BeginYear;
		m_Month = wv_month.getCurrentItem() + 1;
		m_Day = wv_day.getCurrentItem() + 1;
		
		if (mCallBack != null) {
			mCallBack.onDateTimeSet(m_Year, m_Month, m_Day);
			dismiss();
		} else {

			Toast msg = Toast.makeText(this.getContext(), "日期错误！", Toast.LENGTH_SHORT);
			msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
			msg.show();
		}
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 设置是否限制当前天
	 */
	public void SetLimitCurrentDay(boolean aIsLimit) {
		m_LimitCurrentDay = aIsLimit;
	}

	/**
	 * Converts 17 density-independent units to pixels; at density 3.0 this returns 51.
	 */
	public static int adjustFontSize(WindowManager windowmanager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowmanager.getDefaultDisplay().getMetrics(dm);
		return (int) (17.0 * dm.density);
	}

	/**
	 * Each getter reads the wheel's current index, caches the converted value in its field and
	 * returns it.
	 */
	public int getYear() {
		m_Year = wv_year.getCurrentItem() + m_BeginYear;
		return m_Year;
	}

	public int getMonth() {
		m_Month = wv_month.getCurrentItem() + 1;
		return m_Month;
	}

	public int getDay() {
		m_Day = wv_day.getCurrentItem() + 1;
		return m_Day;
	}

	public WheelView getYearWheel() {
		return wv_year;
	}

	public WheelView getMonthWheel() {
		return wv_month;
	}

	public WheelView getDayWheel() {
		return wv_day;
	}

	/**
	 * Replaces both button listeners, so the buttons no longer reach BtnClick unless the new
	 * listener calls it.
	 */
	public void setBtnClickListener(View.OnClickListener l) {
		m_Cancle.setOnClickListener(l);
		m_Sure.setOnClickListener(l);
	}

	public void setMainBackground(int resId) {
		m_view.setBackgroundResource(resId);
	}

	public void setBtnBackground(int resId) {
		m_Cancle.setBackgroundResource(resId);
		m_Sure.setBackgroundResource(resId);
	}

	/**
	 * Uses the dialog's findViewById, which finds these views because the constructor has already
	 * called setContentView.
	 */
	public void setdividerBackground(int resId) {
		View div1 = findViewById(R.id.wheel_data_space2);
		div1.setBackgroundResource(resId);
		View div2 = findViewById(R.id.button_divider);
		div2.setBackgroundResource(resId);
	}

	public void setDlgTitle(String title) {
		TextView tvTitle = (TextView) findViewById(R.id.Title);
		tvTitle.setText(title);
	}

	/**
	 * 设置默认显示的年份
	 * 
	 */
	public void setDefaultYear(int year) {
		// Only years from m_BeginYear to the construction-time year are accepted; others are
		// ignored silently.
		int currentYear = mCalendar.get(Calendar.YEAR);
		if (year < m_BeginYear || year > currentYear)
			return;
		int index = year - m_BeginYear;
		wv_year.setCurrentItem(index);
	}

	/**
	 * 初始化时间，时间字符串格式是： 1987-01-01
	 * 
	 */
	public void setInitDate(String initdate) {
		// Expects year-month-day split by the first and last '-', e.g. "1987-01-01" gives 1987, 1,
		// 1. Integer.parseInt throws NumberFormatException if any part is not an integer.
		if (initdate == null || initdate.isEmpty())
			return;

		String split = "-";
		int firstSplitIndex = initdate.indexOf(split);
		int secondSplitIndex = initdate.lastIndexOf(split);

		if (firstSplitIndex == -1 || secondSplitIndex == -1 || secondSplitIndex == firstSplitIndex)
			return;

		String subYearStr = initdate.substring(0, firstSplitIndex);
		String subMonthStr = initdate.substring(firstSplitIndex + 1, secondSplitIndex);
		String subDayStr = initdate.substring(secondSplitIndex + 1, initdate.length());

		setInitDate(Integer.parseInt(subYearStr), Integer.parseInt(subMonthStr), Integer.parseInt(subDayStr));
	}

	/**
	 * 初始化日期
	 * 
	 * @param inityear
	 * @param initmonth
	 *            : 从 1 开始
	 * @param initday
	 *            : 从 1 开始
	 */
	public void setInitDate(int inityear, int initmonth, int initday) {
		// Converts values to indices with no range check and does not resize the month or day
		// wheels to match.
		int indexYear = inityear - m_BeginYear;
		int indexMonth = initmonth - 1;
		int indexDay = initday - 1;

		wv_year.setCurrentItem(indexYear);
		wv_month.setCurrentItem(indexMonth);
		wv_day.setCurrentItem(indexDay);
	}
}
