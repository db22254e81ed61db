/*
 * Serializable pair of coordinates; both start at 0.0, so a point that was never filled sits at 0,
 * 0.
 */
package com.jaldedor.m.apps.lbs;

import java.io.Serializable;

/**
 * 运动轨迹上的一个点
 */
public class PathData implements Serializable
{
	private static final long serialVersionUID = -3305813627215290641L;

	/** 纬度 */
	private double latitude;

	/** 经度 */
	private double longitude;

	/**
	 * The no-argument constructor lets reflective builders create the point before the setters
	 * fill it.
	 */
	public PathData()
	{
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
}
