/*
 * Serializable record of drinking exchanged with the server. For a save, the manager fills the app
 * ID, the time, the cup size as waterIntake and the user ID. From parsed replies it reads
 * dayWaterIntake, and those replies may also carry base and best figures and an hourly summary.
 */
package com.jaldedor.m.apps.drinkwater;

import com.jaldedor.m.apps.step.HourSumDto;

import java.io.Serializable;

public class WaterData  implements Serializable{
	/**
	 * A fixed serial version keeps serialized copies readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 5842015008434714753L;
	private String applicationID;
	/**
	 * Size of one cup, copied from the settings' cup size when the manager builds a record.
	 */
	private int waterIntake;
	private String exeTime;
	private int baseWaterIntake;
	private int bestWaterIntake;
	/**
	 * The day's running total as reported by the server; the manager logs it after a save reply.
	 */
	private int dayWaterIntake;
	private HourSumDto hourSumDto;
	private String UserID;
	public String getApplicationID() {
		return applicationID;
	}
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}
	public int getWaterIntake() {
		return waterIntake;
	}
	public void setWaterIntake(int waterIntake) {
		this.waterIntake = waterIntake;
	}
	public String getExeTime() {
		return exeTime;
	}
	public void setExeTime(String exeTime) {
		this.exeTime = exeTime;
	}
	public HourSumDto getHourSumDto() {
		return hourSumDto;
	}
	public void setHourSumDto(HourSumDto hourSumDto) {
		this.hourSumDto = hourSumDto;
	}
	public int getBaseWaterIntake() {
		return baseWaterIntake;
	}
	public void setBaseWaterIntake(int baseWaterIntake) {
		this.baseWaterIntake = baseWaterIntake;
	}
	public int getBestWaterIntake() {
		return bestWaterIntake;
	}
	public void setBestWaterIntake(int bestWaterIntake) {
		this.bestWaterIntake = bestWaterIntake;
	}
	public int getDayWaterIntake() {
		return dayWaterIntake;
	}
	public void setDayWaterIntake(int dayWaterIntake) {
		this.dayWaterIntake = dayWaterIntake;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}

}
