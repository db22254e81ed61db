/*
 * Data holder for one scheduled run of a task inside a plan instance. It has getters and setters
 * only, and unlike Task it is not Serializable. Name, type, picture and application list are held
 * in their own fields, apart from the linked Task, and nothing here copies values between them.
 */
package com.jaldedor.m.plan;

import java.util.Date;
import java.util.List;

public class TaskInstance {
	/**
	 * An independent list reference from task.applicationSet; setting one does not update the
	 * other.
	 */
	private List<Application>				applicationSet;
	private String							descPic;
	/**
	 * endTime and originalEndTime are separate fields, and neither setter touches the other.
	 */
	private Date							endTime;
	/**
	 * A boxed Double, so null means no rate has been set.
	 */
	private Double							finishRate;
	private Date							modifyDate;
	private Date							originalEndTime;
	private PlanInstance					planInstance;
	private Date							startTime;
	/**
	 * Linked Task; getTask returns whatever was set, or null, with no lookup by ID.
	 */
	private Task							task;
	private String							sum;
	private String							sumObj;
	private Integer							taskDuration;
	private String							taskInstanceID;
	private String                       	taskName;
	private String							taskTarget;
	/**
	 * Boxed, so an unset status reads as null, not 0.
	 */
	private Integer                    		taskStatus;
	private Integer                    		taskType;
	private String							taskSimpleName;
	private String							unit;
	/**
	 * Held as a String, not a number, so callers must parse it themselves.
	 */
	private String							targetValue;
	
	
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTaskSimpleName() {
		return taskSimpleName;
	}

	public void setTaskSimpleName(String taskSimpleName) {
		this.taskSimpleName = taskSimpleName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getDescPic() {
		return descPic;
	}

	public void setDescPic(String descPic) {
		this.descPic = descPic;
	}
	
	public String getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}
	
	
	public PlanInstance getPlanInstance() {
		return planInstance;
	}

	public void setPlanInstance(PlanInstance planInstance) {
		this.planInstance = planInstance;
	}

	public Date getOriginalEndTime() {
		return originalEndTime;
	}

	public void setOriginalEndTime(Date originalEndTime) {
		this.originalEndTime = originalEndTime;
	}
	
	/**
	 * The returned reference is the stored one, so changes made through it affect this instance's
	 * task.
	 */
	public Task getTask() {
		return this.task;
	}

	public void setTask(Task task) {
		this.task = task;
	}
	
	public List<Application> getApplicationSet() {
		return this.applicationSet;
	}

	public void setApplicationSet(List<Application> applicationSet) {
		this.applicationSet = applicationSet;
	}
	
	public Date getModifyDate() {
		return this.modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getSum() {
		return this.sum;
	}
	
	public String getSumObj() {
		return sumObj;
	}

	public void setSumObj(String sumObj) {
		this.sumObj = sumObj;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public Date getEndTime() {
		return this.endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Double getFinishRate() {
		return this.finishRate;
	}

	public void setFinishRate(Double finishRate) {
		this.finishRate = finishRate;
	}

	public Date getStartTime() {
		return this.startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getTaskDuration() {
		return this.taskDuration;
	}

	public void setTaskDuration(Integer taskDuration) {
		this.taskDuration = taskDuration;
	}

	public String getTaskInstanceID() {
		return this.taskInstanceID;
	}

	public void setTaskInstanceID(String taskInstanceID) {
		this.taskInstanceID = taskInstanceID;
	}
	
	public Integer getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(Integer taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskTarget() {
		return this.taskTarget;
	}

	public void setTaskTarget(String taskTarget) {
		this.taskTarget = taskTarget;
	}

	public Integer getTaskType() {
		return this.taskType;
	}

	public void setTaskType(Integer taskType) {
		this.taskType = taskType;
	}
}
