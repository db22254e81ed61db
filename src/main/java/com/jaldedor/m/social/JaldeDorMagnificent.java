/*
 * Holds one system-generated feed entry: its ID, the user it concerns, text, related service and
 * module, type, modification time as both a Date and a preformatted string, and four reaction
 * values kept as Strings. The fields follow SysDynamic, except that the reactions are Strings here
 * and the extra formatted date exists. Each getter returns what its setter stored, and the class
 * is Serializable, so the referenced User is serialized with it.
 */
package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.io.Serializable;
import java.util.Date;

/**
 * 泯然众人系统动态
 *
 */
public class JaldeDorMagnificent  implements Serializable{
	
	private static final long serialVersionUID = 2654274671236492755L;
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
	//点赞
	private String clap;
	//膜拜
	private String admire;
	//羡慕
	private String envy;
	//联系
	private String contact;
	
	/**
	 * Nothing keeps this in step with modifyDate; setModifyDate leaves it unchanged, so both must
	 * be set.
	 */
	private String modifyDateStr;
	
	public String getModifyDateStr() {
		return modifyDateStr;
	}
	public void setModifyDateStr(String modifyDateStr) {
		this.modifyDateStr = modifyDateStr;
	}
	
	public String getSysDynamicID() {
		return sysDynamicID;
	}
	public void setSysDynamicID(String sysDynamicID) {
		this.sysDynamicID = sysDynamicID;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getRelateModule() {
		return relateModule;
	}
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
	 * The type has no default, so an unset entry reads null, and unboxing it into an int would
	 * throw NullPointerException.
	 */
	public Integer getSysDynamicType() {
		return sysDynamicType;
	}
	public void setSysDynamicType(Integer sysDynamicType) {
		this.sysDynamicType = sysDynamicType;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * All four reaction strings stay null until set; callers that treat them as numbers must parse
	 * them and handle null.
	 */
	public String getClap() {
		return clap;
	}
	public void setClap(String clap) {
		this.clap = clap;
	}
	public String getAdmire() {
		return admire;
	}
	public void setAdmire(String admire) {
		this.admire = admire;
	}
	public String getEnvy() {
		return envy;
	}
	public void setEnvy(String envy) {
		this.envy = envy;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	
	
}
