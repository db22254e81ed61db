package com.jaldedor.m.apps.food;

import java.io.Serializable;

/**
 * Serializable nutrient row; the int fields default to 0, so an unset foodMaterialType reads as
 * type 0.
 */
public class AppFoodStructure implements Serializable{
	
	private static final long serialVersionUID = 2969083985369681422L;

	//建议摄入
	private int dayAvgAdvise;
	
	//实际摄入
	private int dayAvgIntake;
	
	//0 主料 1 辅料
	private int foodMaterialType;
	
	//百分比
	private int percent;
	
	//营养元素名称
	private String name;

	/**
	 * @return the dayAvgAdvise
	 */
	public int getDayAvgAdvise() {
		return dayAvgAdvise;
	}

	/**
	 * @param dayAvgAdvise the dayAvgAdvise to set
	 */
	public void setDayAvgAdvise(int dayAvgAdvise) {
		this.dayAvgAdvise = dayAvgAdvise;
	}

	/**
	 * @return the dayAvgIntake
	 */
	public int getDayAvgIntake() {
		return dayAvgIntake;
	}

	/**
	 * @param dayAvgIntake the dayAvgIntake to set
	 */
	public void setDayAvgIntake(int dayAvgIntake) {
		this.dayAvgIntake = dayAvgIntake;
	}

	/**
	 * @return the foodMaterialType
	 */
	public int getFoodMaterialType() {
		return foodMaterialType;
	}

	/**
	 * @param foodMaterialType the foodMaterialType to set
	 */
	public void setFoodMaterialType(int foodMaterialType) {
		// Values follow JaldeDorFoodData.MATERIALTYPE_FOOD (0) and MATERIALTYPE_DISH (1); nothing
		// here rejects other values.
		this.foodMaterialType = foodMaterialType;
	}

	/**
	 * @return the percent
	 */
	public int getPercent() {
		return percent;
	}

	/**
	 * @param percent the percent to set
	 */
	public void setPercent(int percent) {
		// No range check; any int is kept as given.
		this.percent = percent;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
}
