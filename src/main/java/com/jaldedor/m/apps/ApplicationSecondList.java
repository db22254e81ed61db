package com.jaldedor.m.apps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the second-level app list (getAppByAppType): the apps of one category. Later pages
 * are appended to the first with addContent.
 */
public class ApplicationSecondList implements Serializable
{
	private static final long serialVersionUID = 6203148861721790453L;

	/**
	 * One app of the category, with the photo sets its icon is picked from.
	 */
	public static class SecondMenuBean implements Serializable
	{
		private static final long serialVersionUID = -4472030955826571183L;

		private String applicationID;			//应用编号
		private String applicationName;			//应用名称
		private String applicationType;			//应用类型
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
		public List<PhotoSet> getAndroidPhotoSet() {
			return androidPhotoSet;
		}
		public void setAndroidPhotoSet(List<PhotoSet> androidPhotoSet) {
			this.androidPhotoSet = androidPhotoSet;
		}
	}

	private int pageNum;				//当前页
	private int pageSize;				//每页记录数
	private int totalPage;				//总页数
	private int totalSize;				//总记录数
	private List<SecondMenuBean> content;

	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public List<SecondMenuBean> getContent() {
		return content;
	}
	public void setContent(List<SecondMenuBean> content) {
		this.content = content;
	}

	/**
	 * Appends the apps of a further page after those already held.
	 */
	public void addContent(List<SecondMenuBean> aContent) {
		if (aContent == null) {
			return;
		}
		if (content == null) {
			content = new ArrayList<SecondMenuBean>();
		}
		content.addAll(aContent);
	}
}
