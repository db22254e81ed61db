package com.jaldedor.m.apps.food;

import java.io.Serializable;

/**
 * 菜谱制作步骤：one cooking step of a dish, shown in ascending sortNo.
 */
public class AppFoodDishCookStep implements Serializable {

	private static final long serialVersionUID = 1630519207426875718L;
	//步骤序号
	private Integer sortNo;
	//步骤内容
	private String content;

	public Integer getSortNo() {
		return sortNo;
	}
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
