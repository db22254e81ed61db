package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户日常生活情况
 *
 */
public class UserBehaviorInfo implements Serializable{

	/**
	 * Fixed serial version. Changing it breaks deserialization of earlier UserBehaviorInfo
	 * objects.
	 */
	private static final long serialVersionUID = -4686456595402371663L;
	/**
	 * ID
	 */
	private String userBehaviorInfoID;
	/**
	 * 用户ID
	 */
	private String userID;
	/**
	 * 日常运动强度
	 */
	private Integer dailyActivityIntensity;// 非常规锻炼/轻体力活动/稍重体力活动
	
	/**
	 * 每天在户外的习惯
	 */
	private Integer dailyOutHabit;// 半小时以内/半小时至1小时 /1-2小时/2小时以上
	/**
	 * 修改时间
	 */
	private Date modifyDate;
	/**
	 * @return the dailyActivityIntensity
	 */
	public Integer getDailyActivityIntensity() {
		// The intensity choices noted beside the field are stored as an Integer code. It is null
		// until set, so unboxing an unset value throws.
		return dailyActivityIntensity;
	}
	/**
	 * @param dailyActivityIntensity the dailyActivityIntensity to set
	 */
	public void setDailyActivityIntensity(Integer dailyActivityIntensity) {
		this.dailyActivityIntensity = dailyActivityIntensity;
	}
	/**
	 * @return the dailyOutHabit
	 */
	public Integer getDailyOutHabit() {
		// Integer code for the outdoor-time choices beside the field. It is stored unchanged with
		// no range check.
		return dailyOutHabit;
	}
	/**
	 * @param dailyOutHabit the dailyOutHabit to set
	 */
	public void setDailyOutHabit(Integer dailyOutHabit) {
		this.dailyOutHabit = dailyOutHabit;
	}
	/**
	 * @return the modifyDate
	 */
	public Date getModifyDate() {
		// Returns the held Date object, not a copy. Mutating it changes this record's modifyDate
		// too.
		return modifyDate;
	}
	/**
	 * @param modifyDate the modifyDate to set
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	/**
	 * @return the userBehaviorInfoID
	 */
	public String getUserBehaviorInfoID() {
		return userBehaviorInfoID;
	}
	/**
	 * @param userBehaviorInfoID the userBehaviorInfoID to set
	 */
	public void setUserBehaviorInfoID(String userBehaviorInfoID) {
		this.userBehaviorInfoID = userBehaviorInfoID;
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
