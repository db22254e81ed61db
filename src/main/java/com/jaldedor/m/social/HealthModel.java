package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.util.Date;

/**
 * 健康模范
 *
 */
public class HealthModel {
	/**
	 * 健康模范ID
	 */
	private String healthModelID;
	/**
	 * 模范用户拥有者ID
	 */
	private String userID;
	/**
	 * 模范用户
	 */
	private User modelUser;
	/**
	 * 模范昵称
	 */
	private String remarkName;
	/**
	 * 模范类型
	 */
	private Integer modelType;
	/**
	 * 加入模范的时间
	 */
	private Date modifyDate;
	/**
	 * @return the healthModelID
	 */
	public String getHealthModelID() {
		return healthModelID;
	}
	/**
	 * @param healthModelID the healthModelID to set
	 */
	public void setHealthModelID(String healthModelID) {
		this.healthModelID = healthModelID;
	}
	/**
	 * @return the userID
	 */
	public String getUserID() {
		// As in the blacklist item, the owner is only an ID string and the model side is a full
		// User object.
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public User getModelUser() {
		return modelUser;
	}
	public void setModelUser(User modelUser) {
		this.modelUser = modelUser;
	}
	/**
	 * @return the remarkName
	 */
	public String getRemarkName() {
		return remarkName;
	}
	/**
	 * @param remarkName the remarkName to set
	 */
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	/**
	 * @return the modelType
	 */
	public Integer getModelType() {
		// modelType is a nullable Integer with no default. Unboxing it while unset throws
		// NullPointerException, so check for null first.
		return modelType;
	}
	/**
	 * @param modelType the modelType to set
	 */
	public void setModelType(Integer modelType) {
		this.modelType = modelType;
	}
	/**
	 * @return the modifyDate
	 */
	public Date getModifyDate() {
		// This is java.util.Date, unlike the java.sql.Date fields in Friends.
		return modifyDate;
	}
	/**
	 * @param modifyDate the modifyDate to set
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	
	
}
