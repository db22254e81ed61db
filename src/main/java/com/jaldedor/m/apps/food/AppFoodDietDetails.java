/*
 * One eaten item of a diet record: which object was taken, its material kind and the amount.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;

/**
 * 饮食记录详情
 *
 */
public class AppFoodDietDetails implements Serializable {
	private static final long serialVersionUID = 7168865839038187366L;
	private Integer intakeNum;			//摄入量
	private Integer materialType;		//材料类别
	private String objectID;			//对象编号
	
	/**
	 * An unset intake becomes -1 and is stored, so callers see -1 rather than null;
	 * getMaterialType below follows the same rule.
	 */
	public Integer getIntakeNum() {
		if (intakeNum == null)	intakeNum = -1;
		return intakeNum;
	}
	public void setIntakeNum(Integer intakeNum) {
		this.intakeNum = intakeNum;
	}
	public Integer getMaterialType() {
		if (materialType == null)	materialType = -1;
		return materialType;
	}
	public void setMaterialType(Integer materialType) {
		this.materialType = materialType;
	}
	public String getObjectID() {
		return objectID;
	}
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	
}
