/*
 * Private dimension fields, including an Integer onBaseTarget, with no accessors declared.
 */
package com.jaldedor.m.plan;

import java.util.Date;

public class PlanDimension {
	private String planDimensionID;
	private String description;
	private Date modifyDate;
	private String name;
	private Integer onBaseTarget;
	private Integer targetStatus; // 该纬度的总的目标状态
}
