/*
 * One task target in progress, as parsed from the server. It records the plan, task and
 * application the target belongs to, and its base and challenge targets. Progress so far is held
 * both as a number and as display text, together with the pictures for the target. Its only logic
 * is getPhotoByIconStyleID, which scans androidPhotoSet for the picture of a given style.
 */
package com.jaldedor.m.plan;

import java.util.List;

/**
 * 一个正在执行的任务目标: 所属计划、任务、对应的应用，以及目标值和当前完成情况
 */
public class TargetTaskDto {
	private String planInstanceID;
	private String planName;
	private String taskName;
	private String applicationID;
	private String applicationType;
	private String targetExplain; // 目标说明
	private Integer baseTarget; // 基础目标
	private Integer challengeTarget; // 挑战目标
	private Double sum; // 当前完成值
	private String sumStr; // 当前完成值的显示文字
	private String unit;
	/**
	 * Sent by the server as a percentage; it is not computed here from sum and the targets.
	 */
	private Double finishRate; // 完成率(百分比)
	private List<Photo> androidPhotoSet;

	/**
	 * 按 photoStyleID 精确查找图片，找不到时返回 null
	 */
	public Photo getPhotoByIconStyleID(String photoStyleID) {
		Photo tempPhoto = null;
		// A missing photo list is treated as empty, so the method returns null instead of
		// throwing.
		if (this.androidPhotoSet != null) {
			for (int i = 0; i < androidPhotoSet.size(); i++) {
				Photo temp = androidPhotoSet.get(i);
				// photoStyleID is the receiver of equals, so a null argument throws
				// NullPointerException once the list has items. A photo whose own style is null
				// simply does not match.
				if (photoStyleID.equals(temp.getPhotoStyleID())) {
					tempPhoto = temp;
					// The first match wins, and later photos with the same style are ignored.
					break;
				}
			}
		}
		return tempPhoto;
	}

	public String getPlanInstanceID() {
		return planInstanceID;
	}

	public void setPlanInstanceID(String planInstanceID) {
		this.planInstanceID = planInstanceID;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public String getTargetExplain() {
		return targetExplain;
	}

	public void setTargetExplain(String targetExplain) {
		this.targetExplain = targetExplain;
	}

	public Integer getBaseTarget() {
		return baseTarget;
	}

	public void setBaseTarget(Integer baseTarget) {
		this.baseTarget = baseTarget;
	}

	public Integer getChallengeTarget() {
		return challengeTarget;
	}

	public void setChallengeTarget(Integer challengeTarget) {
		this.challengeTarget = challengeTarget;
	}

	public Double getSum() {
		return sum;
	}

	public void setSum(Double sum) {
		this.sum = sum;
	}

	public String getSumStr() {
		return sumStr;
	}

	public void setSumStr(String sumStr) {
		this.sumStr = sumStr;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Double getFinishRate() {
		return finishRate;
	}

	public void setFinishRate(Double finishRate) {
		this.finishRate = finishRate;
	}

	public List<Photo> getAndroidPhotoSet() {
		return androidPhotoSet;
	}

	public void setAndroidPhotoSet(List<Photo> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}
}
