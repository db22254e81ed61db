/*
 * Holds BaseTarget's fields under its own ID plus targetOrder, all private with no accessors.
 */
package com.jaldedor.m.plan;

import java.util.Date;

public class DimensionTarget {
	private String dimensionTargetID;
	private String description;
	private String failExpression;
	private Integer measurementType;
	private Date modifyDate;
	private String name;
	private String succeedExpression;
	private Integer targetOrder;

}
