/*
 * Serializable bean of one ingredient. Its amount is boxed, so an element without an amount holds
 * null.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;

/**
 * 菜谱食材：one ingredient of a dish and its amount in grams.
 */
public class AppFoodDishElement implements Serializable {

	private static final long serialVersionUID = -8519093300618413926L;
	//食物编号
	private String foodID;
	//食物名称
	private String foodName;
	//用量（克）
	private Integer foodContent;

	public String getFoodID() {
		return foodID;
	}
	public void setFoodID(String foodID) {
		this.foodID = foodID;
	}
	public String getFoodName() {
		return foodName;
	}
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	/**
	 * Returns null when no amount was set; unboxing that into an int throws NullPointerException.
	 */
	public Integer getFoodContent() {
		return foodContent;
	}
	public void setFoodContent(Integer foodContent) {
		this.foodContent = foodContent;
	}
}
