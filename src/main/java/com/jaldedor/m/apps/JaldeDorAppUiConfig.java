package com.jaldedor.m.apps;

import java.io.Serializable;
import java.util.List;

/**
 * Display settings of the app being launched, from getAppDetail: its name, description, the way
 * its values are entered (calculateType, 0 = distance) and the photo sets its icons come from.
 */
public class JaldeDorAppUiConfig implements Serializable
{
	private static final long serialVersionUID = 8833490716352274127L;

	private String applicationID;			//应用编号
	private String applicationName;			//应用名称
	private String applicationType;			//应用类型
	private String description;				//应用描述
	private int calculateType;				//录入类型 0：输入距离；其他：输入强度
	private List<PhotoSet> androidPhotoSet;	//图片集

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
	public String getApplicationType() {
		return applicationType;
	}
	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getCalculateType() {
		return calculateType;
	}
	public void setCalculateType(int calculateType) {
		this.calculateType = calculateType;
	}
	public List<PhotoSet> getAndroidPhotoSet() {
		return androidPhotoSet;
	}
	public void setAndroidPhotoSet(List<PhotoSet> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}
}
