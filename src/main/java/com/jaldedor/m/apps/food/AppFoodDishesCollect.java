/*
 * One entry inside a meal of a diet record: a dish or food eaten, with its heat, amount, material
 * kind, dates and the ID of its meal. Unlike AppFoodDietDetails, its Integer getters apply no
 * default, so unset values come back as null.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.Date;

/**
 *	  饮食记录的餐点明细
 */
public class AppFoodDishesCollect implements Serializable {
	private static final long serialVersionUID = 1673985377903757991L;
	//饮食记录编号
	private String dishesCollectID;
	//执行日期
	private Date exeDate;				
	//热量
	private double heat;
	//摄入量
	private Integer intakeNum;		
	//材料类别
	private Integer materialType;	
	//餐点集合编号
	private String mealCollectID;	
	//修改日期
	private Date modifyDate;
	//名称
	private String name;
	//对象编号
	private String objectID;		
	
	public String getDishesCollectID() {
		return dishesCollectID;
	}
	public void setDishesCollectID(String dishesCollectID) {
		this.dishesCollectID = dishesCollectID;
	}
	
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
	public Integer getIntakeNum() {
		return intakeNum;
	}
	public void setIntakeNum(Integer intakeNum) {
		this.intakeNum = intakeNum;
	}
	public Integer getMaterialType() {
		return materialType;
	}
	public void setMaterialType(Integer materialType) {
		this.materialType = materialType;
	}
	public String getMealCollectID() {
		return mealCollectID;
	}
	public void setMealCollectID(String mealCollectID) {
		this.mealCollectID = mealCollectID;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getObjectID() {
		return objectID;
	}
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}
	
	
}
