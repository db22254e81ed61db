/*
 * Carries one application entry's descriptive and catalogue fields through plain getters and
 * setters, plus two lookups that pick an icon from its Android photo list. Both lookups walk the
 * list in order and return the first matching Photo, or null if none matches. One matches
 * styleName by substrings and the other matches photoStyleID exactly, and neither one sets any
 * field.
 */
package com.jaldedor.m.plan;

import java.util.Date;
import java.util.List;

public class Application {
	private String appRelaxID;
	private String appWarmUpVedioID;
	private String author;
	private Integer calculateType;
	/**
	 * This field is independent of the size parameter of getPhotoBySizeAndColor, which shadows it
	 * there.
	 */
	private Integer size;
	private String supportPlatform;
	/**
	 * The getter returns this same list and the setter stores the caller's list, so changes made
	 * through either reference are seen by both lookups.
	 */
	private List<Photo> androidPhotoSet;

	private String applicationEnName; // 指标的名称英文简称
	private String applicationID;
	private String applicationName; // 指标的名称
	private String applicationSubType;
	private String applicationType;
	/**
	 * Stored as an Integer, so it is null until set, and unboxing it to int without a check throws
	 * NullPointerException.
	 */
	private Integer canComment; // 是否可以评论
	/**
	 * Date is mutable and the getter hands back the stored object, so changing the returned value
	 * changes this entry.
	 */
	private Date createDate; // 建立时间
	private String descPic;
	private String description; // 指标的描述
	private Integer frequencyCycle; // 统计频率
	private String funcDescription; // 功能描述
	private String model; // 模板计算的表达式
	private Date modifyDate; // 最后一次更新的时间
	private String photo; // 图片
	private Integer status; // 状态
	private String taboo; // 不适用的对象
	private String tag; // 标签
	private String taskGuide; // 任务指导
	private String taskSpecification; // 任务管控

	/**
	 * Matches by containment, not equality. With size 48 and style "blue", a styleName such as
	 * "icon_48_blue" matches, but so would "icon_480_blue", and size 4 would also match it, so
	 * list order decides among overlaps. A Photo with a null styleName is skipped. A null style
	 * throws NullPointerException once a non-null styleName is tested, and an empty style matches
	 * any name that contains the digits.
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
	 * Compares with photoStyleID.equals, so a null argument throws NullPointerException when the
	 * list holds any element, while a Photo whose own style ID is null simply fails to match.
	 * Returns null when the list is null, empty or has no match.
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

	public String getAppRelaxID() {
		return appRelaxID;
	}

	public void setAppRelaxID(String appRelaxID) {
		this.appRelaxID = appRelaxID;
	}

	public String getAppWarmUpVedioID() {
		return appWarmUpVedioID;
	}

	public void setAppWarmUpVedioID(String appWarmUpVedioID) {
		this.appWarmUpVedioID = appWarmUpVedioID;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Integer getCalculateType() {
		return calculateType;
	}

	public void setCalculateType(Integer calculateType) {
		this.calculateType = calculateType;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getSupportPlatform() {
		return supportPlatform;
	}

	public void setSupportPlatform(String supportPlatform) {
		this.supportPlatform = supportPlatform;
	}

	public List<Photo> getAndroidPhotoSet() {
		return androidPhotoSet;
	}

	public void setAndroidPhotoSet(List<Photo> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}

	public String getApplicationEnName() {
		return applicationEnName;
	}

	public void setApplicationEnName(String applicationEnName) {
		this.applicationEnName = applicationEnName;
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

	public String getApplicationSubType() {
		return applicationSubType;
	}

	public void setApplicationSubType(String applicationSubType) {
		this.applicationSubType = applicationSubType;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public Integer getCanComment() {
		return canComment;
	}

	public void setCanComment(Integer canComment) {
		this.canComment = canComment;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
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

	public Integer getFrequencyCycle() {
		return frequencyCycle;
	}

	public void setFrequencyCycle(Integer frequencyCycle) {
		this.frequencyCycle = frequencyCycle;
	}

	public String getFuncDescription() {
		return funcDescription;
	}

	public void setFuncDescription(String funcDescription) {
		this.funcDescription = funcDescription;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getTaboo() {
		return taboo;
	}

	public void setTaboo(String taboo) {
		this.taboo = taboo;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTaskGuide() {
		return taskGuide;
	}

	public void setTaskGuide(String taskGuide) {
		this.taskGuide = taskGuide;
	}

	public String getTaskSpecification() {
		return taskSpecification;
	}

	public void setTaskSpecification(String taskSpecification) {
		this.taskSpecification = taskSpecification;
	}

}
