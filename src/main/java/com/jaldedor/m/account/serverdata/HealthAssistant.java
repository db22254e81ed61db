package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

/**
 * 健康助手
 *
 */
public class HealthAssistant implements Serializable{

	/**
	 * Fixed serial version. Changing it stops previously serialized HealthAssistant objects from
	 * deserializing.
	 */
	private static final long serialVersionUID = 7508595739608136814L;
	
	/**
	 * 健康助手ID
	 */
	private String healthAssistantID;
	/**
	 * 用户ID
	 */
	private String userID;
	/**
	 * 助手名称
	 */
	private String assistantName;
	/**
	 * 亲朋好友称呼我
	 */
	private String callMe;
	/**
	 * 修改时间
	 */
	private Date modifyDate;
	/**
	 * 头像
	 */
	private String photo;
	
	/**
	 * Image string with no doc, kept beside photo and photoMid. It is passed through unchanged and
	 * is null until set.
	 */
	private String photoMax;
	
	private String photoMid;
	
	public String getPhotoMax() {
		return photoMax;
	}
	public void setPhotoMax(String photoMax) {
		this.photoMax = photoMax;
	}
	public String getPhotoMid() {
		return photoMid;
	}
	public void setPhotoMid(String photoMid) {
		this.photoMid = photoMid;
	}
	/**
	 * @return the assistantName
	 */
	public String getAssistantName() {
		return assistantName;
	}
	/**
	 * @param assistantName the assistantName to set
	 */
	public void setAssistantName(String assistantName) {
		this.assistantName = assistantName;
	}
	/**
	 * @return the callMe
	 */
	public String getCallMe() {
		return callMe;
	}
	/**
	 * @param callMe the callMe to set
	 */
	public void setCallMe(String callMe) {
		this.callMe = callMe;
	}
	
	/**
	 * @return the healthAssistantID
	 */
	public String getHealthAssistantID() {
		return healthAssistantID;
	}
	/**
	 * @param healthAssistantID the healthAssistantID to set
	 */
	public void setHealthAssistantID(String healthAssistantID) {
		this.healthAssistantID = healthAssistantID;
	}
	/**
	 * @return the modifyDate
	 */
	public Date getModifyDate() {
		// Returns the Date object held in the field, not a copy. Changing it from outside also
		// changes this assistant's modifyDate.
		return modifyDate;
	}
	/**
	 * @param modifyDate the modifyDate to set
	 */
	public void setModifyDate(Date modifyDate) {
		// Keeps the caller's Date object itself. Later changes the caller makes to it show up
		// here.
		this.modifyDate = modifyDate;
	}
	/**
	 * @return the photo
	 */
	public String getPhoto() {
		return photo;
	}
	/**
	 * @param photo the photo to set
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
}
