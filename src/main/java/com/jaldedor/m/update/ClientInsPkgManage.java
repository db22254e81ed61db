/*
 * Holds one install-package record from the version check; AutoUpdateManager fills it by JSON
 * mapping of the server result and reads only its version and download path.
 */
package com.jaldedor.m.update;

import java.util.Date;

/**
 * 安装包版本管理
 */
public class ClientInsPkgManage {
	//主键
	private String clientInsPkgManageID;
	//客戶端名称
	private String clientName;
	//下載位址
	private String downloadUrl;
	//修改日期
	private Date modifyDate;
	//平台
	private Integer platform;
	//客戶端版本
	private String version;

	public String getClientInsPkgManageID() {
		return clientInsPkgManageID;
	}

	public void setClientInsPkgManageID(String clientInsPkgManageID) {
		this.clientInsPkgManageID = clientInsPkgManageID;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * A relative path that AutoUpdateManager appends to its base URL before downloading.
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Integer getPlatform() {
		return platform;
	}

	public void setPlatform(Integer platform) {
		this.platform = platform;
	}

	/**
	 * Must be a decimal integer string, or saveNeedUpdateInfo saves nothing.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
