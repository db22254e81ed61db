package com.jaldedor.m.apps;

import java.io.Serializable;

/**
 * One row of the first-level app menu (getAppList). type 0 is an app that opens at once, type 1 a
 * category whose apps come from the second-level list. picUrl is a server path that is appended
 * to PERMISSIONS_BASIC_URL.
 */
public class ApplicationList implements Serializable
{
	private static final long serialVersionUID = -2186449733905417112L;

	public static final int TYPE_APP = 0;		//应用
	public static final int TYPE_CATEGORY = 1;	//分类

	private String objectID;			//应用或分类编号
	private String name;				//名称
	private String picUrl;				//图标路径
	private int type;					//0：应用 1：分类
	private String applicationType;		//应用类型（5位或8位）

	public String getObjectID() {
		return objectID;
	}
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getApplicationType() {
		return applicationType;
	}
	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}
}
