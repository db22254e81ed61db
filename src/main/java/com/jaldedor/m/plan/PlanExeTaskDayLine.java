/*
 * Records one day line of task execution under a plan instance: dates, user and application IDs,
 * summary strings, and links to a PlanInstance and a TaskInstance. The plan instance ID is kept in
 * its own field, separate from the linked PlanInstance object, and nothing here keeps the two in
 * step. Only the exact style-ID icon lookup exists here; there is no size-based lookup.
 */
package com.jaldedor.m.plan;

import java.util.Date;
import java.util.List;

public class PlanExeTaskDayLine {

	private String planInstanceID;

	public String getPlanInstanceID() {
		return planInstanceID;
	}

	public void setPlanInstanceID(String planInstanceID) {
		this.planInstanceID = planInstanceID;
	}

	private List<Photo> androidPhotoSet;

	private String applicationID;

	private String applicationName;
	private Date exeDate;
	private Date modifyDate;
	private String planExeTaskDayLineID;
	private PlanInstance planInstance;
	/**
	 * Both sum and sumObj are plain strings, and any structure inside them is not parsed here.
	 */
	private String sum;
	private String sumObj;
	private TaskInstance taskInstance;
	private String userID;

	/**
	 * Walks androidPhotoSet in order and returns the first Photo whose photoStyleID equals the
	 * argument, or null if none does. A null argument throws NullPointerException once the list
	 * has an element.
	 */
	public Photo getPhotoByIconStyleID(String photoStyleID) {
		Photo tempPhoto = null;
		if (this.androidPhotoSet != null) {
			for (int i = 0; i < androidPhotoSet.size(); i++) {
				Photo temp = androidPhotoSet.get(i);
				if (photoStyleID.equals(temp.getPhotoStyleID())) {
					tempPhoto = temp;
					break;
				}
			}
		}
		return tempPhoto;
	}

	public List<Photo> getAndroidPhotoSet() {
		return androidPhotoSet;
	}

	public void setAndroidPhotoSet(List<Photo> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public Date getExeDate() {
		return exeDate;
	}

	public void setExeDate(Date exeDate) {
		this.exeDate = exeDate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getPlanExeTaskDayLineID() {
		return planExeTaskDayLineID;
	}

	public void setPlanExeTaskDayLineID(String planExeTaskDayLineID) {
		this.planExeTaskDayLineID = planExeTaskDayLineID;
	}

	public PlanInstance getPlanInstance() {
		return planInstance;
	}

	public void setPlanInstance(PlanInstance planInstance) {
		this.planInstance = planInstance;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getSumObj() {
		return sumObj;
	}

	public void setSumObj(String sumObj) {
		this.sumObj = sumObj;
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public void setTaskInstance(TaskInstance taskInstance) {
		this.taskInstance = taskInstance;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
