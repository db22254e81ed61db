/*
 * Serializable record of one calendar day: a date string and a flag that is FLAG_EXIST (1) or
 * FLAG_ABSENCE (0). An unset flag defaults to 0, which reads as absence.
 */
package com.jaldedor.m.apps.psychology;

import java.io.Serializable;

public class PsychologyCalendarData implements Serializable
{
	private static final long serialVersionUID = 3562666148096414445L;
	
	public static final int FLAG_ABSENCE = 0; //缺勤
	public static final int FLAG_EXIST = 1;   //出勤
	private String exeDate;
	private int flag;
	
	public String getExeDate()
	{
		return exeDate;
	}
	
	public void setExeDate(String exeDate)
	{
		this.exeDate = exeDate;
	}
	
	public int getFlag()
	{
		return flag;
	}
	
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
}
