package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.util.Date;

/**
 * 系统动态
 *
 */
public class SysDynamic {
	/**
	 * 系统动态ID
	 */
	private String sysDynamicID;
	/**
	 * 用户
	 */
	private User user;
	/**
	 * 动态内容（文字）
	 */
	private String content;
	/**
	 * 动态相关联的服务
	 */
	private String relateService;
	/**
	 * 动态相关联的模块 例如：门店定制改造表
	 */
	private String relateModule;
	
	/**
	 * 系统动态类型
	 */
	private Integer sysDynamicType;
	/**
	 * 系统动态修改日期
	 */
	private Date modifyDate;
	
	/**
	 * The reaction counters are Long objects with no default, so each stays null until set.
	 * Unboxing a null counter throws NullPointerException.
	 */
	private Long admire;

    private Long clap;

    private Long contact;

    private Long envy;
	/**
	 * @return the sysDynamicID
	 */
	public String getSysDynamicID() {
		return sysDynamicID;
	}
	/**
	 * @param sysDynamicID the sysDynamicID to set
	 */
	public void setSysDynamicID(String sysDynamicID) {
		this.sysDynamicID = sysDynamicID;
	}
	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}
	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the modifyDate
	 */
	public Date getModifyDate() {
		// This is the only time field. Unlike JaldeDorMagnificent, there is no preformatted string
		// alongside it.
		return modifyDate;
	}
	/**
	 * @param modifyDate the modifyDate to set
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	/**
	 * @return the relateModule
	 */
	public String getRelateModule() {
		return relateModule;
	}
	/**
	 * @param relateModule the relateModule to set
	 */
	public void setRelateModule(String relateModule) {
		this.relateModule = relateModule;
	}
	public String getRelateService() {
		return relateService;
	}
	public void setRelateService(String relateService) {
		this.relateService = relateService;
	}
	/**
	 * sysDynamicType is a nullable Integer, and no range of types is enforced here.
	 */
	public Integer getSysDynamicType() {
		return sysDynamicType;
	}
	public void setSysDynamicType(Integer sysDynamicType) {
		this.sysDynamicType = sysDynamicType;
	}
	/**
	 * JaldeDorMagnificent holds the same counters as Strings, so copying between the two classes
	 * needs a conversion each way.
	 */
	public Long getAdmire() {
		return admire;
	}
	public void setAdmire(Long admire) {
		this.admire = admire;
	}
	public Long getClap() {
		return clap;
	}
	public void setClap(Long clap) {
		this.clap = clap;
	}
	public Long getContact() {
		return contact;
	}
	public void setContact(Long contact) {
		this.contact = contact;
	}
	public Long getEnvy() {
		return envy;
	}
	public void setEnvy(Long envy) {
		this.envy = envy;
	}
	
	
}
