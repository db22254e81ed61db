package com.jaldedor.m.apps.food;

import java.io.Serializable;

/**
 * One food or dish category: its shown name and its value (category id; -1 stands for all
 * categories, and in the "我的" tab 1 is the history and 0 the favourites).
 */
public class AppFoodDietCatalog implements Serializable {

	private static final long serialVersionUID = 2904707713651268260L;
	//分类名称
	private String name;
	//分类编号
	private int value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
}
