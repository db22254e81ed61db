/*
 * Serializable record of one sport session as held and shown by this package. It carries user,
 * application and record ids; start, end and modification times as strings; distance, duration in
 * seconds and heat; step count; several speed values; a star rating; and the track points. Every
 * accessor stores or returns its field unchanged, with no checks or derived values.
 */
package com.jaldedor.m.apps.lbs;

import java.io.Serializable;
import java.util.List;

/**
 * 运动数据
 */
public class LBSSportData implements Serializable
{
	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -7452042609638386081L;

	/** 用户ID */
	private String userID;

	/** 运动开始时间 */
	private String startTime;

	/** 运动结束时间 */
	private String endTime;

	/** 应用ID */
	private String applicationID;

	/** 运动详细数据记录ID */
	private String sportDetailID;

	/**
	 * 运动的距离
	 */
	private double distance;

	/**
	 * 运动的时长<br>
	 * 以秒为单位
	 */
	private long duration;

	/** 修改时间 */
	private String modifyDate;

	/** 消耗的热量 */
	private double heat;

	/**
	 * 步数
	 */
	private long stepNumber;

	/**
	 * 实时速度
	 */
	private float realtimeSpeed;

	/**
	 * 平均速度
	 */
	private double avgSpeed;
	
	/** 持续时长 */
	private long continueTime;

	/**
	 * 实时速度的最大值
	 */
	private float maxRealTimeSpeed;

	/**
	 * 评价情况：1星到5星
	 */
	private int star;
	
	/** 运动轨迹 */
	private List<PathData> sportTracks;

	/**
	 * 平均速度
	 */
	private float speed;

	public long getContinueTime() {
		return continueTime;
	}

	public void setContinueTime(long continueTime) {
		this.continueTime = continueTime;
	}

	/**
	 * avgSpeed (double) and speed (float) are both described as average speed but are separate
	 * fields with separate accessors; realtimeSpeed and maxRealTimeSpeed are also kept apart.
	 */
	public double getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	/**
	 * The list adapter passes this value to JaldeDorAppLBSManager.formetDistanceData for display.
	 */
	public double getDistance()
	{
		return distance;
	}

	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	/**
	 * Seconds; the list adapter formats it with TimeUtil.getTimeFormseconds.
	 */
	public long getDuration()
	{
		return duration;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public String getModifyDate()
	{
		return modifyDate;
	}

	public void setModifyDate(String modifyDate)
	{
		this.modifyDate = modifyDate;
	}

	public double getHeat()
	{
		return heat;
	}

	public void setHeat(double heat)
	{
		this.heat = heat;
	}

	public float getRealtimeSpeed()
	{
		return realtimeSpeed;
	}

	public void setRealtimeSpeed(float realtimeSpeed)
	{
		this.realtimeSpeed = realtimeSpeed;
	}

	public float getSpeed()
	{
		return speed;
	}

	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	public long getStepNumber()
	{
		return stepNumber;
	}

	public void setStepNumber(long stepNumber)
	{
		this.stepNumber = stepNumber;
	}

	/**
	 * The list adapter treats the first 10 characters as the date and the text from index 11 on as
	 * the time.
	 */
	public String getStartTime()
	{
		return startTime;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public String getApplicationID()
	{
		return applicationID;
	}

	public void setApplicationID(String applicationID)
	{
		this.applicationID = applicationID;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public float getMaxRealTimeSpeed()
	{
		return maxRealTimeSpeed;
	}

	public void setMaxRealTimeSpeed(float maxRealTimeSpeed)
	{
		this.maxRealTimeSpeed = maxRealTimeSpeed;
	}

	/**
	 * Rated 1 to 5 stars per the field comment, but setStar accepts any int.
	 */
	public int getStar()
	{
		return star;
	}

	public void setStar(int star)
	{
		this.star = star;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this record; serializing
	 * the record works only if that list and its PathData elements are serializable.
	 */
	public List<PathData> getSportTracks() {
		return sportTracks;
	}

	public void setSportTracks(List<PathData> sportTracks) {
		this.sportTracks = sportTracks;
	}

	public String getSportDetailID() {
		return sportDetailID;
	}

	public void setSportDetailID(String sportDetailID) {
		this.sportDetailID = sportDetailID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
