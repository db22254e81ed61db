/*
 * Serializable point on the history curve: a date string and the count of executions recorded for
 * that date. It is parsed from the curve query's result list.
 */
package com.jaldedor.m.apps.psychology;

import java.io.Serializable;

public class PsychologyHisCurveData implements Serializable {
	private static final long serialVersionUID = -4650257836635590201L;
	private String exeDate;
	private int exeTimes;
	
	public String getExeDate() {
		return exeDate;
	}
	
	public void setExeDate(String exeDate) {
		this.exeDate = exeDate;
	}
	
	public int getExeTimes() {
		return exeTimes;
	}
	
	public void setExeTimes(int exeTimes) {
		this.exeTimes = exeTimes;
	}
}
