/*
 * Carries a user's activity figures (fan, friend and model counts, a completion percentage, a
 * health index and a list of keyed sections) as a plain serializable holder that User exposes
 * through its userActive field. Every field is a boxed type or a reference, so any value may be
 * null until set.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 精简活跃度参数
 *
 */
public class UserActive implements Serializable {
	private Long fansNum;
	private Long friendsNum;
	private Integer modelNum;
	private String userID;
	/**分析总完成度**/
	private Integer percentage;
	/** 个人健康指数 **/
	private Double personalHealthIndex;
	private List<Map<String,Object>> section;
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public Long getFriendsNum() {
		return friendsNum;
	}
	public void setFriendsNum(Long friendsNum) {
		this.friendsNum = friendsNum;
	}
	public Integer getModelNum() {
		return modelNum;
	}
	public void setModelNum(Integer modelNum) {
		this.modelNum = modelNum;
	}
	public Long getFansNum() {
		return fansNum;
	}
	public void setFansNum(Long fansNum) {
		this.fansNum = fansNum;
	}
	public Double getPersonalHealthIndex() {
		return personalHealthIndex;
	}
	public void setPersonalHealthIndex(Double personalHealthIndex) {
		this.personalHealthIndex = personalHealthIndex;
	}
	public Integer getPercentage() {
		return percentage;
	}
	public void setPercentage(Integer percentage) {
		this.percentage = percentage;
	}
	/**
	 * Returns the stored list itself rather than a copy, so changes the caller makes to it or its
	 * maps show up in this object.
	 */
	public List<Map<String, Object>> getSection() {
		return section;
	}
	public void setSection(List<Map<String, Object>> section) {
		this.section = section;
	}
}
