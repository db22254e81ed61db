/*
 * Holds one plan's description, duration, type and status, together with its photo list, its Task
 * list, an ObjectActive with usage counts and a single photoObj. The two icon lookups repeat
 * Application's: each returns the first match in list order, or null, either by styleName
 * substrings or by exact photoStyleID. Nothing here keeps photoObj in step with androidPhotoSet;
 * it changes only through its setter.
 */
package com.jaldedor.m.plan;

import java.util.Date;
import java.util.List;

public class Plan {
	/**
	 * Shared by reference with callers of the getter and setter, so the lookups see later edits
	 * made to the list.
	 */
	private List<Photo> androidPhotoSet;

	private List<Task> taskSet;

	private ObjectActive objectActive;

	private String platform;

	private String descPic;
	private String description;
	private String difficultLevel;
	/**
	 * An Integer, not a boolean: it is null until set, and any value can be stored.
	 */
	private Integer isReject;
	private Date modifyDate;
	private String photo;
	private Integer planDuration;
	private String planID;
	private String planName;
	private Integer planType; // 计划的类型

	private String simpleDesc;
	private String tag;
	private Integer status; // 状态

	private Photo photoObj;

	/**
	 * Leaves every field null, and callers fill the plan through setters.
	 */
	public Plan() {

	}

	/**
	 * With size 32 and style "red", a Photo whose styleName is "plan_32_red" is returned, as would
	 * one named "plan_320_red", and the first hit ends the loop. A null style throws
	 * NullPointerException once a non-null styleName is reached.
	 */
	public Photo getPhotoBySizeAndColor(int size, String style) {
		Photo tempPhoto = null;
		if (this.androidPhotoSet != null) {
			for (int i = 0; i < androidPhotoSet.size(); i++) {
				Photo temp = androidPhotoSet.get(i);
				String sizeStr = String.valueOf(size);
				String styleName = temp.getStyleName();
				if (styleName != null && styleName.contains(sizeStr)
						&& styleName.contains(style)) {
					tempPhoto = temp;
					break;
				}
			}
		}
		return tempPhoto;
	}

	/**
	 * A null photoStyleID throws NullPointerException on the first element, while a null or empty
	 * list returns null without touching the argument.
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

	public List<Task> getTaskSet() {
		return taskSet;
	}

	public void setTaskSet(List<Task> taskSet) {
		this.taskSet = taskSet;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDescPic() {
		return descPic;
	}

	public void setDescPic(String descPic) {
		this.descPic = descPic;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDifficultLevel() {
		return difficultLevel;
	}

	public void setDifficultLevel(String difficultLevel) {
		this.difficultLevel = difficultLevel;
	}

	public Integer getIsReject() {
		return isReject;
	}

	public void setIsReject(Integer isReject) {
		this.isReject = isReject;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public Integer getPlanDuration() {
		return planDuration;
	}

	public void setPlanDuration(Integer planDuration) {
		this.planDuration = planDuration;
	}

	public String getPlanID() {
		return planID;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public Integer getPlanType() {
		return planType;
	}

	public void setPlanType(Integer planType) {
		this.planType = planType;
	}

	public String getSimpleDesc() {
		return simpleDesc;
	}

	public void setSimpleDesc(String simpleDesc) {
		this.simpleDesc = simpleDesc;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Photo getPhotoObj() {
		return photoObj;
	}

	public void setPhotoObj(Photo photoObj) {
		this.photoObj = photoObj;
	}

	public ObjectActive getObjectActive() {
		return objectActive;
	}

	public void setObjectActive(ObjectActive objectActive) {
		this.objectActive = objectActive;
	}
}
