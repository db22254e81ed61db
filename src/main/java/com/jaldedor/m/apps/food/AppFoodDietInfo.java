/*
 * Holds one food's nutrition data and turns it into display text. The ...Info methods append a
 * unit to a field, while getFoodNameEx and getFoodAlias split the name at a full-width parenthesis
 * into base name and bracketed part. getFoodAlias caches what it derives in foodAlias, so later
 * calls return that value even after the name changes.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;

public class AppFoodDietInfo implements Serializable {
	private static final long serialVersionUID = -2672953466327903924L;	
	//食物编号
	private String foodID;
	//食材名称
	private String foodName;
	//热量
	private double heat;
	//是否是收藏
	private int favoriteFlag;
	//食材类别
	private int foodType;
	//可食用部分百分比
	private double eatiblePercent;		
	/**
	 * Has no unit note and is not read by getHeatInfo, which uses heat instead.
	 */
	private double energyInKCAL;
	//含水百分比
	private double waterPercent;
	//蛋白质
	private double protein;
	//脂肪
	private double fat;
	//碳水化合物
	private double carbohydrate;
	//不可溶性食物纤维
	private double insolubleFiber;
	//胆固醇
	private double cholesterol;
	//灰分
	private double ash;
	private String foodAlias;
	
	public String getFoodID() {
		return foodID;
	}
	public void setFoodID(String foodID) {
		this.foodID = foodID;
	}
	public String getFoodName() {
		return foodName;
	}
	/**
	 * Cuts the name before its first full-width '（', so '米饭（蒸）' gives '米饭'; a name without one, or
	 * a null or empty name, comes back unchanged.
	 */
	public String getFoodNameEx()
	{
		if (foodName == null || foodName.length() <= 0)		
			return foodName;
		
		int n = foodName.indexOf("（");
		if (n >= 0)
			return foodName.substring(0, n);
		
		return foodName;
	}
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	public double getHeat() {
		return heat;
	}
	public void setHeat(double heat) {
		this.heat = heat;
	}
	public int getFavoriteFlag() {
		return favoriteFlag;
	}
	public void setFavoriteFlag(int favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}
	public int getFoodType() {
		return foodType;
	}
	public void setFoodType(int foodType) {
		this.foodType = foodType;
	}
	public double getEatiblePercent() {
		return eatiblePercent;
	}
	public void setEatiblePercent(double eatiblePercent) {
		this.eatiblePercent = eatiblePercent;
	}
	public double getEnergyInKCAL() {
		return energyInKCAL;
	}
	public void setEnergyInKCAL(double energyInKCAL) {
		this.energyInKCAL = energyInKCAL;
	}
	public double getWaterPercent() {
		return waterPercent;
	}
	public void setWaterPercent(double waterPercent) {
		this.waterPercent = waterPercent;
	}
	public double getProtein() {
		return protein;
	}
	public void setProtein(double protein) {
		this.protein = protein;
	}
	public double getFat() {
		return fat;
	}
	public void setFat(double fat) {
		this.fat = fat;
	}
	public double getCarbohydrate() {
		return carbohydrate;
	}
	public void setCarbohydrate(double carbohydrate) {
		this.carbohydrate = carbohydrate;
	}
	public double getInsolubleFiber() {
		return insolubleFiber;
	}
	public void setInsolubleFiber(double insolubleFiber) {
		this.insolubleFiber = insolubleFiber;
	}
	public double getCholesterol() {
		return cholesterol;
	}
	public void setCholesterol(double cholesterol) {
		this.cholesterol = cholesterol;
	}
	public double getAsh() {
		return ash;
	}
	public void setAsh(double ash) {
		this.ash = ash;
	}
	
	//热量    千卡/100克
	public String getHeatInfo(boolean bIsShowAll) {
		// heat is truncated to int and divided by 1000 in integer arithmetic, so 2345.6 gives 2
		// and anything below 1000 gives 0; the flag only decides whether '/100克' is appended.
		Double dTemp = this.heat;
		String strTemp = "";
		if(bIsShowAll) {
			strTemp = String.valueOf(dTemp.intValue()/1000)+"千卡/"+100+"克";			
		}else {
			strTemp = String.valueOf(dTemp.intValue()/1000)+"千卡";
		}		
		return strTemp;	
	}
	
	//水
	public String getWaterInfo() {		
		// Uses Java's default double-to-string, so 12.0 prints as '12.0%' and very small or very
		// large values may appear in exponent form; the other ...Info methods below behave the
		// same.
		String strTemp = this.waterPercent+"%";	
		return strTemp;
	}	
	
	//蛋白质
	public String getProteinInfo() {
		String strTemp = this.protein+"克";
		return strTemp;		
	}	
	
	//脂肪
	public String getFatInfo() {
		String strTemp = this.fat+"克";
		return strTemp;		
	}	
	
	//碳水化合物
	public String getCarbohydrateInfo() {
		String strTemp = this.carbohydrate+"克";
		return strTemp;
	}	
	
	//不可溶性食物纤维
	public String getInsolubleFiberInfo() {		
		String strTemp = this.insolubleFiber+"克";
		return strTemp;		
	}	
	
	//胆固醇
	public String getCholesterolInfo() {		
		// Cholesterol is labelled in milligrams, while the other nutrients use grams.
		String strTemp = this.cholesterol+"毫克";
		return strTemp;		
	}	
	
	//灰分
	public String getAshInfo() {
		String strTemp = this.ash+"克";
		return strTemp;		
	}
	
	/**
	 * A non-empty stored alias wins; otherwise the alias runs from the last full-width '（' to the
	 * end, so '米饭（蒸）' gives '（蒸）' with brackets kept, and is stored. A name without '（' yields a
	 * single space that is not stored; a null or empty name returns foodAlias itself.
	 */
	public String getFoodAlias()
	{
		if (foodAlias != null && foodAlias.length() >= 1)
			return foodAlias;
		
		if (foodName == null || foodName.length() <= 0)
			return foodAlias;
		
		int n = foodName.lastIndexOf("（");
		
		if (n < 0)
			return " ";
		
		foodAlias = foodName.substring(n, foodName.length());
		return foodAlias;
	}
	
	public void setFoodAlias(String foodAlias) {
		this.foodAlias = foodAlias;
	}
}
