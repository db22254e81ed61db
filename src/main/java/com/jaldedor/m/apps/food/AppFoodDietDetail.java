package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.List;

/**
 * 添加饮食：one meal entry sent to saveDietDetail as the "diet" field. It carries the app, the
 * meal time and type, and the items eaten (AppFoodDietDetails).
 */
public class AppFoodDietDetail implements Serializable {

	private static final long serialVersionUID = -5209126658742893041L;
	//应用编号
	private String applicationID;
	//应用类型
	private String applicationType;
	//进餐时间 yyyy-MM-dd HH:mm:ss
	private String mealTime;
	//餐别 0-早餐 1-午餐 2-晚餐 3-加餐 4-零食
	private Integer mealType;
	//食物明细
	private List<AppFoodDietDetails> dietDetails;

	public String getApplicationID() {
		return applicationID;
	}
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}
	public String getApplicationType() {
		return applicationType;
	}
	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}
	public String getMealTime() {
		return mealTime;
	}
	public void setMealTime(String mealTime) {
		this.mealTime = mealTime;
	}
	public Integer getMealType() {
		return mealType;
	}
	public void setMealType(Integer mealType) {
		this.mealType = mealType;
	}
	public List<AppFoodDietDetails> getDietDetails() {
		return dietDetails;
	}
	public void setDietDetails(List<AppFoodDietDetails> dietDetails) {
		this.dietDetails = dietDetails;
	}
}
