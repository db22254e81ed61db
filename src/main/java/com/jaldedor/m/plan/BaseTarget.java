/*
 * Private target fields: name, description, success and failure expressions, and measurement type,
 * with no accessors declared.
 */
package com.jaldedor.m.plan;

import java.util.Date;

public class BaseTarget {
	private String baseTargetID;
	private String description;
	private String failExpression;
	private Integer measurementType;
	private Date modifyDate;
	private String name;
	private String succeedExpression;
}
