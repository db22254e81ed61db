/*
 * Links a dimension instance to its DimensionTarget, which is the only public field; the other
 * fields have no accessors.
 */
package com.jaldedor.m.plan;

import java.util.Date;

public class PlanDimensionInstance {
	private String planDimensionInstanceID;
	private Date modifyDate;
	private Integer reachingTarget;
	private Integer targetStatus;
	public DimensionTarget dimensionTarget;
	private String planDimensionID;

}
