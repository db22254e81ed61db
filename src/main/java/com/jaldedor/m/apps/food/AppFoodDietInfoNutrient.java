/*
 * Describes one nutrient: its ID, English and Chinese names and units, a description and a status.
 * It is the definition that AppFoodDietInfoNutrientElements pairs with a measured content.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;

public class AppFoodDietInfoNutrient implements Serializable {
	
	private static final long serialVersionUID = -2728482438654420988L;
	//营养元素编号
	private String nutrientInfoID;			
	//营养元素英文名
	private String nutrient;				
    //营养元素中文名	
	private String nutrientCnName;			
	//0-正常；1-下线
	private Integer status;					
	//营养元素英文单位
	private String unit;					
	//营养元素中文单位
	private String unitCnName;				
	//描述
	private String descp;		
	public String getNutrientInfoID() {
		return nutrientInfoID;
	}
	public void setNutrientInfoID(String nutrientInfoID) {
		this.nutrientInfoID = nutrientInfoID;
	}
	public String getNutrient() {
		return nutrient;
	}
	public void setNutrient(String nutrient) {
		this.nutrient = nutrient;
	}
	public String getNutrientCnName() {
		return nutrientCnName;
	}
	public void setNutrientCnName(String nutrientCnName) {
		this.nutrientCnName = nutrientCnName;
	}
	/**
	 * An unset status becomes 0, the value the field comment calls normal, and is stored, so an
	 * object that never received a status reads as active.
	 */
	public Integer getStatus() {
		if (status == null)	status = 0;
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getUnitCnName() {
		return unitCnName;
	}
	public void setUnitCnName(String unitCnName) {
		this.unitCnName = unitCnName;
	}
	public String getDescp() {
		return descp;
	}
	public void setDescp(String descp) {
		this.descp = descp;
	}

	
	
}
