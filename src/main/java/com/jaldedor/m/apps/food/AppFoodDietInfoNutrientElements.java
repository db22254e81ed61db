/*
 * Pairs a nutrient's measured amount, kept as text, with the AppFoodDietInfoNutrient that names it
 * and gives its unit; AppFoodDishInfo keeps a list of these.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;

/**
 * 	营养元素
 *
 */
public class AppFoodDietInfoNutrientElements implements Serializable {

	private static final long serialVersionUID = -8841933218340297903L;
	//营养元素值
	private String nutrientContent;			
	/**
	 * Not created on demand; getNutrientInfo returns null until a value is set.
	 */
	private AppFoodDietInfoNutrient nutrientInfo;

	public String getNutrientContent() {
		return nutrientContent;
	}

	public void setNutrientContent(String nutrientContent) {
		this.nutrientContent = nutrientContent;
	}

	public AppFoodDietInfoNutrient getNutrientInfo() {
		return nutrientInfo;
	}

	public void setNutrientInfo(AppFoodDietInfoNutrient nutrientInfo) {
		this.nutrientInfo = nutrientInfo;
	}
	
}
