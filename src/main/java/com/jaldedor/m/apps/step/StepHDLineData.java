/*
 * Serializable holder for one line-chart entry: step number, duration, heat and execution date,
 * set and read through plain accessors with no equality override.
 */
package com.jaldedor.m.apps.step;

import java.io.Serializable;

public class StepHDLineData implements Serializable {
	private static final long serialVersionUID = -5829333043060696771L;
	private long stepNumber;
	private long duration;
	/**
	 * Boxed, so unlike the other numbers it is null until a heat value is set.
	 */
	private Double heat;
	private String exeDate;
	
	public long getStepNumber() {
		return stepNumber;
	}
	public void setStepNumber(long stepNumber) {
		this.stepNumber = stepNumber;
	}
	public String getExeDate() {
		return exeDate;
	}
	public void setExeDate(String exeDate) {
		this.exeDate = exeDate;
	}
	public Double getHeat() {
		return heat;
	}
	public void setHeat(Double heat) {
		this.heat = heat;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	
}
