package com.jaldedor.m.apps.physiology;

import java.io.Serializable;

/**
 * The heart rate and blood pressure the user submits (saveUserPhysiologyInfo's
 * userPhysiologyInfo field). A failed save is kept in the local cache file as a list of these.
 */
public class AppPhysiologyDataUserInfo implements Serializable {

	private static final long serialVersionUID = 2395518430861017745L;
	private String userID;					//用户编号
	private Integer heartRate;				//心率（次/分钟）
	private Integer systolicBloodPressure;	//收缩压（mmHg）
	private Integer diastolicBloodPressure;	//舒张压（mmHg）

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public Integer getHeartRate() {
		return heartRate;
	}
	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}
	public Integer getSystolicBloodPressure() {
		return systolicBloodPressure;
	}
	public void setSystolicBloodPressure(Integer systolicBloodPressure) {
		this.systolicBloodPressure = systolicBloodPressure;
	}
	public Integer getDiastolicBloodPressure() {
		return diastolicBloodPressure;
	}
	public void setDiastolicBloodPressure(Integer diastolicBloodPressure) {
		this.diastolicBloodPressure = diastolicBloodPressure;
	}
}
