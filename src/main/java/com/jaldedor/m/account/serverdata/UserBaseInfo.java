/*
 * Plain serializable bean of a user id and five body measurements. Every field starts null, so a
 * measurement that was never set stays null rather than 0, unlike the -1 markers of
 * RegisterBaseInfo.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;

/**
 * 用户基础信息（身体围度），以 JSON 形式保存到 restUserBaseInfo。
 */
public class UserBaseInfo implements Serializable
{
	/**
	 * A fixed version id keeps serialized copies readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String userID;

	/** 身高（cm） */
	private Double height;

	/** 体重（kg） */
	private Double weight;

	/** 腰围（cm） */
	private Double waistline;

	/** 胸围（cm） */
	private Double bustline;

	/** 臀围（cm） */
	private Double hips;

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	/**
	 * Returns null, not 0, for a height that was never set; unboxing that into a double throws
	 * NullPointerException.
	 */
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

	public Double getWaistline()
	{
		return waistline;
	}

	public void setWaistline(Double waistline)
	{
		this.waistline = waistline;
	}

	public Double getBustline()
	{
		return bustline;
	}

	public void setBustline(Double bustline)
	{
		this.bustline = bustline;
	}

	public Double getHips()
	{
		return hips;
	}

	public void setHips(Double hips)
	{
		this.hips = hips;
	}
}
