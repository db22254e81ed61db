/*
 * Describes one day of diet for a user: the day's date and IDs, four heat figures and the meals
 * eaten, each an AppFoodMealCollect that in turn lists its dish entries. All values are set and
 * read through plain accessors, and the class does no arithmetic between the heat figures. The
 * meal list is the one member created on demand, so callers can add meals without calling
 * setMealCollects first.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 	饮食记录
 */
public class AppFoodDietBaseInfo implements Serializable {
	
	/**
	 * The explicit serialVersionUID keeps earlier streams readable while the field layout stays
	 * compatible; changing it breaks deserialization of stored objects.
	 */
	private static final long serialVersionUID = 7304151218956723613L;
	//应用编号
	private String applicationID;				
	//应用ENUM
	private String applicationType;				
	//消耗的基础代谢热量 单位（千卡）
	private Double consumedBasicMetabolismHeat;	
	//一日饮食ID
	private String dayDietID;					
	//执行日期
	private Date exeDate;
	//摄入热量
	private Double intakedHeat;
	//修改日期
	private Date modifyDate;
	//体育锻炼消耗的热量
	private Double sportConsumedHeat;
	//建议摄入热量
	private Double suggestIntakeHeat;			
	//用户编号
	private String userID;					
	/**
	 * Meals of this day; the field stays null until getMealCollects is first called or a list is
	 * set.
	 */
	private List<AppFoodMealCollect> mealCollects;
	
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
	public Double getConsumedBasicMetabolismHeat() {
		return consumedBasicMetabolismHeat;
	}
	public void setConsumedBasicMetabolismHeat(Double consumedBasicMetabolismHeat) {
		this.consumedBasicMetabolismHeat = consumedBasicMetabolismHeat;
	}
	public String getDayDietID() {
		return dayDietID;
	}
	public void setDayDietID(String dayDietID) {
		this.dayDietID = dayDietID;
	}
	public Date getExeDate() {
		return exeDate;
	}
	public void setExeDate(Date exeDate) {
		this.exeDate = exeDate;
	}
	public Double getIntakedHeat() {
		return intakedHeat;
	}
	public void setIntakedHeat(Double intakedHeat) {
		this.intakedHeat = intakedHeat;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	public Double getSportConsumedHeat() {
		return sportConsumedHeat;
	}
	public void setSportConsumedHeat(Double sportConsumedHeat) {
		this.sportConsumedHeat = sportConsumedHeat;
	}
	public Double getSuggestIntakeHeat() {
		return suggestIntakeHeat;
	}
	public void setSuggestIntakeHeat(Double suggestIntakeHeat) {
		this.suggestIntakeHeat = suggestIntakeHeat;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	/**
	 * Creates and stores an empty ArrayList when the field is null, so the returned list is the
	 * one this object keeps and additions through it persist; a later setMealCollects(null) brings
	 * back the lazy case.
	 */
	public List<AppFoodMealCollect> getMealCollects() {
		if (mealCollects == null)	mealCollects = new ArrayList<AppFoodMealCollect>();
		return mealCollects;
	}
	public void setMealCollects(List<AppFoodMealCollect> mealCollects) {
		this.mealCollects = mealCollects;
	}

}
