/*
 * Serializable value holder for one step-counting record: an application ID, start, end and
 * execution-date strings, a duration, a heat value, a step number and an attached HourSumDto.
 * Callers fill it through the setters. equals and hashCode compare all eight fields, so records
 * can be matched or used as hash keys, and toString prints them all.
 */
package com.jaldedor.m.apps.step;

import java.io.Serializable;

public class StepData  implements Serializable{
	/**
	 * The fixed ID keeps already serialized records readable while the field layout stays
	 * compatible. A non-null hourSumDto must also be serializable, or writing the record fails.
	 */
	private static final long serialVersionUID = -5861266385556882435L;
	
	/**
	 * Times and dates are plain strings; no format is checked here.
	 */
	private String applicationID    = null;
	private long   duration         = 0;
	private String endTime          = null;
	private double heat             = 0;
	private String startTime        = null;
	private long   stepNumber       = 0;
	private String exeDate          = null;
	
	private HourSumDto hourSumDto;

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public double getHeat() {
		return heat;
	}

	public void setHeat(double heat) {
		this.heat = heat;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public long getStepNumber() {
		return stepNumber;
	}

	public void setStepNumber(long stepNumber) {
		this.stepNumber = stepNumber;
	}

	public HourSumDto getHourSumDto() {
		return hourSumDto;
	}

	public void setHourSumDto(HourSumDto hourSumDto) {
		this.hourSumDto = hourSumDto;
	}
	
    public String getExeDate() {
		return exeDate;
	}

	public void setExeDate(String exeDate) {
		this.exeDate = exeDate;
	}
	
	

	@Override
	public String toString() {
		return "StepData [applicationID=" + applicationID + ", duration="
				+ duration + ", endTime=" + endTime + ", heat=" + heat
				+ ", startTime=" + startTime + ", stepNumber=" + stepNumber
				+ ", exeDate=" + exeDate + ", hourSumDto=" + hourSumDto + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((applicationID == null) ? 0 : applicationID.hashCode());
		// A long is folded into an int by XOR-ing its high and low 32 bits; for example, duration
		// 2^32 + 5 gives 5 ^ 1 = 4.
		result = prime * result + (int) (duration ^ (duration >>> 32));
		result = prime * result + ((endTime == null) ? 0 : endTime.hashCode());
		result = prime * result + ((exeDate == null) ? 0 : exeDate.hashCode());
		long temp;
		// heat is hashed by its bit pattern so the hash agrees with equals, which compares the
		// same bits.
		temp = Double.doubleToLongBits(heat);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((hourSumDto == null) ? 0 : hourSumDto.hashCode());
		result = prime * result + ((startTime != null) ? startTime.hashCode() : 0);
		result = prime * result + (int) (stepNumber ^ (stepNumber >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, rather than instanceof, means a subclass instance is never equal
		// to a plain StepData.
		if (getClass() != obj.getClass())
			return false;
		StepData other = (StepData) obj;
		if (applicationID == null) {
			if (other.applicationID != null)
				return false;
		} else if (!applicationID.equals(other.applicationID))
			return false;
		if (duration != other.duration)
			return false;
		if (endTime == null) {
			if (other.endTime != null)
				return false;
		} else if (!endTime.equals(other.endTime))
			return false;
		if (exeDate == null) {
			if (other.exeDate != null)
				return false;
		} else if (!exeDate.equals(other.exeDate))
			return false;
		// Bit comparison makes NaN equal to NaN but 0.0 unequal to -0.0, matching the hash above.
		if (Double.doubleToLongBits(heat) != Double.doubleToLongBits(other.heat))
			return false;
		// Equality of the attached summary relies on HourSumDto's own equals.
		if (hourSumDto == null) {
			if (other.hourSumDto != null)
				return false;
		} else if (!hourSumDto.equals(other.hourSumDto))
			return false;
		if (startTime == null) {
			if (other.startTime != null)
				return false;
		} else if (!startTime.equals(other.startTime))
			return false;
		if (stepNumber != other.stepNumber)
			return false;
		return true;
	}
}
