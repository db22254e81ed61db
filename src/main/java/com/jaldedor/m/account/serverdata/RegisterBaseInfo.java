/*
 * Serializable holder whose boxed fields start at the -1 marker instead of null, so each getter
 * returns -1 until its setter runs. A setter given null stores null, which is not the marker.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;

/**
 * 注册时填写的基本信息：身高、体重、日常活动强度和日常出行方式。
 * 未填写的项为 -1，提交前由注册基本信息页检查。
 */
public class RegisterBaseInfo implements Serializable
{
	/**
	 * A fixed version id keeps serialized copies readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 身高（cm） */
	private Double height = -1.0;

	/** 体重（kg） */
	private Double weight = -1.0;

	/** 日常活动强度 0 卧床休息,1 轻体力劳动,2 中等体力劳动,3 重体力劳动 */
	private Integer dailyActivityIntensity = -1;

	/** 日常出行方式 0 自驾车,1 公共交通,2 自行车,3 走路 */
	private Integer dailyOutHabit = -1;

	public Double getHeight()
	{
		return height;
	}

	public void setHeight(Double height)
	{
		this.height = height;
	}

	public Double getWeight()
	{
		return weight;
	}

	public void setWeight(Double weight)
	{
		this.weight = weight;
	}

	public Integer getDailyActivityIntensity()
	{
		return dailyActivityIntensity;
	}

	public void setDailyActivityIntensity(Integer dailyActivityIntensity)
	{
		this.dailyActivityIntensity = dailyActivityIntensity;
	}

	public Integer getDailyOutHabit()
	{
		return dailyOutHabit;
	}

	public void setDailyOutHabit(Integer dailyOutHabit)
	{
		this.dailyOutHabit = dailyOutHabit;
	}
}
