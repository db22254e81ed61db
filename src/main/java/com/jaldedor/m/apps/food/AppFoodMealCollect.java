/*
 * Describes one meal within a day's diet: name, type, dates, owning user, day-diet ID, total heat
 * and the dish entries eaten. AppFoodDietBaseInfo holds a list of these, and each holds
 * AppFoodDishesCollect entries, so a day, its meals and their entries form a two-level tree.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppFoodMealCollect implements Serializable {
	
	private static final long serialVersionUID = -2047872262036057199L;
	//执行日期
	private Date exeDate;							
	//热量
	private double heat;
	private List<AppFoodDishesCollect> dishesCollects;
	//名称
	private String mealName;					
	//餐点编号
	private String mealCollectID;					
	//类型ENUM
	private Integer mealType;						
	//修改日期
	private Date modifyDate;						
	//用户编号
	private String userID;	
	//一日饮食编号
	private String dayDietID;
		
	public Date getExeDate() {
		return exeDate;
	}
	public void setExeDate(Date exeDate) {
		this.exeDate = exeDate;
	}
	public double getHeat() {
		return heat;
	}
	public void setHeat(double heat) {
		this.heat = heat;
	}
	/**
	 * Creates and stores an empty list on first read when unset, so entries added through the
	 * returned list belong to this meal.
	 */
	public List<AppFoodDishesCollect> getDishesCollects() {
		if (dishesCollects == null)	dishesCollects = new ArrayList<AppFoodDishesCollect>();
		return dishesCollects;
	}
	public void setDishesCollects(List<AppFoodDishesCollect> dishesCollects) {
		this.dishesCollects = dishesCollects;
	}
	public String getMealName() {
		return mealName;
	}
	public void setMealName(String mealName) {
		this.mealName = mealName;
	}
	public String getMealCollectID() {
		return mealCollectID;
	}
	public void setMealCollectID(String mealCollectID) {
		this.mealCollectID = mealCollectID;
	}
	
	/**
	 * Null while the meal type is unset.
	 */
	public Integer getMealType() {
		return mealType;
	}
	public void setMealType(Integer mealType) {
		this.mealType = mealType;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getDayDietID() {
		return dayDietID;
	}
	public void setDayDietID(String dayDietID) {
		this.dayDietID = dayDietID;
	}
	
	
	
}
