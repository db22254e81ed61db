package com.norterio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 * Server times are "yyyy-MM-dd HH:mm:ss" in the phone's time zone; days are "yyyy-MM-dd".
 */
public class TimeUtil {

	private static final String SYSTEM_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DAY_FORMAT    = "yyyy-MM-dd";

	/**
	 * Millis since 1970 as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getTimeFormSystem(long aMillis) {
		return new SimpleDateFormat(SYSTEM_FORMAT, Locale.getDefault()).format(new Date(aMillis));
	}

	public static String getCurrentTimeYMDHMS() {
		return getTimeFormSystem(System.currentTimeMillis());
	}

	/**
	 * The time 30 days before now, "yyyy-MM-dd HH:mm:ss": the start of the 30-day history.
	 */
	public static String GetCurrentDayBefore30() {
		Calendar aCal = Calendar.getInstance();
		aCal.add(Calendar.DAY_OF_MONTH, -30);
		return getTimeFormSystem(aCal.getTimeInMillis());
	}

	/**
	 * A duration in seconds as "HH:mm:ss", e.g. 3725 -> "01:02:05".
	 */
	public static String getTimeFormseconds(long aSeconds) {
		long aHour = aSeconds / 3600;
		long aMin = aSeconds % 3600 / 60;
		long aSecond = aSeconds % 60;
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", aHour, aMin, aSecond);
	}

	public static int GetCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 1 to 12.
	 */
	public static int GetCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int GetCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 0 to 23.
	 */
	public static int GetCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * False when either date is null.
	 */
	public static boolean isSameDay(Date aDate1, Date aDate2) {
		if (aDate1 == null || aDate2 == null) {
			return false;
		}
		return IsSameDayFromMills(aDate1.getTime(), aDate2.getTime());
	}

	public static boolean IsSameDayFromMills(long aMillis1, long aMillis2) {
		Calendar aCal1 = Calendar.getInstance();
		aCal1.setTimeInMillis(aMillis1);
		Calendar aCal2 = Calendar.getInstance();
		aCal2.setTimeInMillis(aMillis2);
		return aCal1.get(Calendar.YEAR) == aCal2.get(Calendar.YEAR)
				&& aCal1.get(Calendar.DAY_OF_YEAR) == aCal2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * The day of a date, "yyyy-MM-dd"; null for null.
	 */
	public static String parseDate2FormatString(Date aDate) {
		return parseDate2FormatString(DAY_FORMAT, aDate);
	}

	public static String parseDate2FormatString(String aPattern, Date aDate) {
		if (aDate == null || aPattern == null) {
			return null;
		}
		return new SimpleDateFormat(aPattern, Locale.getDefault()).format(aDate);
	}

	/**
	 * "yyyy-MM-dd" to a date; unpadded days such as "1990-3-7" are read too. Null when the text is
	 * null or no date.
	 */
	public static Date parseFormatString2Date(String aDay) {
		if (aDay == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).parse(aDay.trim());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
