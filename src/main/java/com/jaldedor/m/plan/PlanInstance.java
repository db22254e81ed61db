/*
 * Holds one running copy of a plan for a user: start, end and original end dates, progress,
 * executed days, status values, the Plan it came from and its TaskInstance list, all through plain
 * accessors. It implements Serializable, and standard Java serialization of it also writes every
 * object it refers to.
 */
package com.jaldedor.m.plan;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PlanInstance implements Serializable {

	/**
	 * Keeping this fixed keeps serialized forms readable after compatible edits; changing it makes
	 * earlier bytes fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -2819590062960717950L;

	private Date endTime;
	/**
	 * A Double, so it is null until set; this class does not fix its scale.
	 */
	private Double finishRate; // 计划进度
	private Integer planDuration; // 计划周期
	private String planInstanceID;

	private Integer planType; // 计划的类型
	private Date startTime;
	/**
	 * Plan as declared does not implement Serializable, so serializing this object while plan
	 * holds a plain Plan throws NotSerializableException.
	 */
	private Plan plan;
	private List<TaskInstance> taskInstanceSet;
	private String userID; // 用户ID
	private Integer exedDay; // 已经执行完计划的天数
	private Integer planStatus; // 计划状态
	private Date modifyDate; // 最后一次更新的时间
	private Date originalEndTime; // 原始的结束日期
	private Integer targetStatus;// 指标状态

	/**
	 * Leaves all fields null, including the task list.
	 */
	public PlanInstance() {

	}

	public Date getOriginalEndTime() {
		return originalEndTime;
	}

	public void setOriginalEndTime(Date originalEndTime) {
		this.originalEndTime = originalEndTime;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Integer getExedDay() {
		return exedDay;
	}

	public void setExedDay(Integer exedDay) {
		this.exedDay = exedDay;
	}

	public List<TaskInstance> getTaskInstanceSet() {
		return taskInstanceSet;
	}

	public void setTaskInstanceSet(List<TaskInstance> taskInstanceSet) {
		this.taskInstanceSet = taskInstanceSet;
	}

	public Plan getPlan() {
		return plan;
	}

	public void setPlan(Plan plan) {
		this.plan = plan;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Double getFinishRate() {
		return finishRate;
	}

	public void setFinishRate(Double finishRate) {
		this.finishRate = finishRate;
	}

	public Integer getPlanDuration() {
		return planDuration;
	}

	public void setPlanDuration(Integer planDuration) {
		this.planDuration = planDuration;
	}

	public String getPlanInstanceID() {
		return planInstanceID;
	}

	public void setPlanInstanceID(String planInstanceID) {
		this.planInstanceID = planInstanceID;
	}

	public Integer getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(Integer planStatus) {
		this.planStatus = planStatus;
	}

	public Integer getPlanType() {
		return planType;
	}

	public void setPlanType(Integer planType) {
		this.planType = planType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getTargetStatus() {
		return targetStatus;
	}

	public void setTargetStatus(Integer targetStatus) {
		this.targetStatus = targetStatus;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
