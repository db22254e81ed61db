/*
 * Serializable record of one item a user shared for an application: the application id, the text,
 * a feeling type and a time string; getFeelingText turns the type into a Chinese label.
 */
package com.jaldedor.m.apps.lbs;

import java.io.Serializable;

/**
 * 晒晒详细数据
 */
public class LBSFeelingData implements Serializable
{
	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = 7931838005871993371L;

	/** 应用ID */
	private String applicationID;

	/** 晒晒的内容 */
	private String feeling;

	/**
	 * 晒晒的感觉<br>
	 * 1 痛苦<br>
	 * 2 勉强<br>
	 * 3 适宜<br>
	 * 4 轻松<br>
	 * 5 休闲<br>
	 */
	private int feelingType;

	/** 时间 */
	private String exeTime;

	/**
	 * These five constants are the only feelingType values getFeelingText maps to a label.
	 */
	public static final int FEELINGTYPE_PAIN = 1;
	public static final int FEELINGTYPE_RELUCTANTLY = 2;
	public static final int FEELINGTYPE_SUITABLE = 3;
	public static final int FEELINGTYPE_RELAXED = 4;
	public static final int FEELINGTYPE_LEISURE = 5;

	public String getApplicationID()
	{
		return applicationID;
	}

	public void setApplicationID(String applicationID)
	{
		this.applicationID = applicationID;
	}

	public String getFeeling()
	{
		return feeling;
	}

	public void setFeeling(String feeling)
	{
		this.feeling = feeling;
	}

	public int getFeelingType()
	{
		return feelingType;
	}

	public void setFeelingType(int feelingType)
	{
		this.feelingType = feelingType;
	}

	public String getExeTime()
	{
		return exeTime;
	}

	public void setExeTime(String exeTime)
	{
		this.exeTime = exeTime;
	}

	/**
	 * 获得心情的文字描述
	 * 
	 * @return 心情的文字描述，未知类型时为空字符串
	 */
	public String getFeelingText()
	{
		// Starts empty, so any type outside 1 to 5, including the default 0, returns an empty
		// string.
		String strFeelingText = "";
		if (FEELINGTYPE_PAIN == getFeelingType())
		{
			strFeelingText = "痛苦";
		}
		else if (FEELINGTYPE_RELUCTANTLY == getFeelingType())
		{
			strFeelingText = "勉强";
		}
		else if (FEELINGTYPE_SUITABLE == getFeelingType())
		{
			strFeelingText = "适宜";
		}
		else if (FEELINGTYPE_RELAXED == getFeelingType())
		{
			strFeelingText = "轻松";
		}
		else if (FEELINGTYPE_LEISURE == getFeelingType())
		{
			strFeelingText = "休闲";
		}
		return strFeelingText;
	}
}
