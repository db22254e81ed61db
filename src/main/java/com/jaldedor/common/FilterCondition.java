/*
 * Serializable description of one filter term with getters and setters only. It holds an attribute
 * name, an operation, a single value or a start and end range, a sort position and an Integer
 * relation code. None of the values are checked.
 */
package com.jaldedor.common;

import java.io.Serializable;

public class FilterCondition implements Serializable {

	private static final long serialVersionUID = -3810291617764837897L;
	private String attrName;
	private Integer conditionRelate;
	private String endVal;
	private String operation;
	private Integer sortNo;
	private String startVal;
	private String val;
	/**
	 * Holds another FilterCondition, so terms can be linked into a chain; it is null unless set.
	 */
	public FilterCondition m_FilterCondition;
	
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public Integer getConditionRelate() {
		return conditionRelate;
	}
	public void setConditionRelate(Integer conditionRelate) {
		this.conditionRelate = conditionRelate;
	}
	public String getEndVal() {
		return endVal;
	}
	public void setEndVal(String endVal) {
		this.endVal = endVal;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public Integer getSortNo() {
		return sortNo;
	}
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
	public String getStartVal() {
		return startVal;
	}
	public void setStartVal(String startVal) {
		this.startVal = startVal;
	}
	public String getVal() {
		return val;
	}
	public void setVal(String val) {
		this.val = val;
	}
	public FilterCondition getM_FilterCondition() {
		return m_FilterCondition;
	}
	public void setM_FilterCondition(FilterCondition m_FilterCondition) {
		this.m_FilterCondition = m_FilterCondition;
	}
	
	
}
