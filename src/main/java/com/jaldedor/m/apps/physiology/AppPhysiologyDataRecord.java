package com.jaldedor.m.apps.physiology;

import java.io.Serializable;

/**
 * One saved heart rate / blood pressure record, as the history curve returns it. modifyDate is
 * the server's "yyyy-MM-dd HH:mm:ss" text. A value the server left out stays null.
 */
public class AppPhysiologyDataRecord implements Serializable {

	private static final long serialVersionUID = -6471392018722361184L;
	private String userPhysiologyInfoID;	//记录编号
	private String userID;					//用户编号
	private String modifyDate;				//记录时间
	private Integer heartRate;				//心率（次/分钟）
	private Integer systolicBloodPressure;	//收缩压（mmHg）
	private Integer diastolicBloodPressure;	//舒张压（mmHg）

	public String getUserPhysiologyInfoID() {
		return userPhysiologyInfoID;
	}
	public void setUserPhysiologyInfoID(String userPhysiologyInfoID) {
		this.userPhysiologyInfoID = userPhysiologyInfoID;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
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
