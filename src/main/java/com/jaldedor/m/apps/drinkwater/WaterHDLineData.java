/*
 * One day's entry in the list parsed from the HD-line response: the day's total intake, the base
 * and best figures and the date string. The manager keeps the whole list and returns it from
 * GetHDLineDataList.
 */
package com.jaldedor.m.apps.drinkwater;

import java.io.Serializable;

public class WaterHDLineData implements Serializable{
	private static final long serialVersionUID = -1272807220798219091L;
	private int baseWaterIntake;
	private int bestWaterIntake;
	private int dayWaterIntake;
	private String exeDate;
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
	public String getExeDate() {
		return exeDate;
	}
	public void setExeDate(String exeDate) {
		this.exeDate = exeDate;
	}


}
