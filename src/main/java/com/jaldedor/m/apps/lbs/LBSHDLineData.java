/*
 * Serializable holder for one date's sport totals: date string, distance in metres, duration as a
 * number and as preformatted text, and heat in kilocalories.
 */
package com.jaldedor.m.apps.lbs;

import java.io.Serializable;

/**
 * 运动趋势
 *
 */
public class LBSHDLineData implements Serializable
{
	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -5309022315968512062L;
	
	/**
	 * 日期
	 */
	private String exeDate;
	
	/**
	 * 跑步距离（m）
	 */
	private long distance;
	
	/** 运动总时长 */
	private long duration;
	
	/**
	 * 跑步时间（00:00'00"）
	 */
	private String durationStr;
	
	/**
	 * 热量（千卡）
	 */
	private double heat;

	public String getExeDate()
	{
		return exeDate;
	}

	public void setExeDate(String exeDate)
	{
		this.exeDate = exeDate;
	}

	public long getDistance()
	{
		return distance;
	}

	public void setDistance(long distance)
	{
		this.distance = distance;
	}

	public String getDurationStr()
	{
		return durationStr;
	}

	public void setDurationStr(String durationStr)
	{
		this.durationStr = durationStr;
	}

	public double getHeat()
	{
		return heat;
	}

	public void setHeat(double heat)
	{
		this.heat = heat;
	}

	/**
	 * duration and durationStr are stored separately, and setting one does not update the other.
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
