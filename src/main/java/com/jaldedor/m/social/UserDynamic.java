package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.util.Date;

/**
 * 用户动态
 *
 */
public class UserDynamic {
	/**
	 * 用户动态ID
	 */
	private String userDynamicID;
	/**
	 * 用户
	 */
	private User user;
	/**
	 * 动态心得（文字）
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
	 * 动态相关联的标识ID
	 */
	private String dynamicMarkID;
	/**
	 * 用户动态修改日期
	 */
	private Date modifyDate;
	
	/**
	 * 动态类型
	 */
	private Integer dynamicType=0;
	
	/**
	 * 当前感受（地点，什么心情）
	 */
	private String feeling;
	/**
	 * 是否允许评论
	 */
	private Integer isComment=1;
	
	/**
	 * The reaction counters are Long objects with no default, so each stays null until set.
	 * JaldeDorFriendDynamic holds the same counters as Strings.
	 */
	private Long admire;

    private Long clap;

    private Long contact;

    private Long envy;
    
    private String modifyDateStr;
    
	/**
	 * @return the userDynamicID
	 */
	public String getUserDynamicID() {
		return userDynamicID;
	}
	/**
	 * @param userDynamicID the userDynamicID to set
	 */
	public void setUserDynamicID(String userDynamicID) {
		this.userDynamicID = userDynamicID;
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
	 * @return the dynamicMarkID
	 */
	public String getDynamicMarkID() {
		// dynamicMarkID identifies the record the dynamic points to, read alongside relateService
		// and relateModule.
		return dynamicMarkID;
	}
	/**
	 * @param dynamicMarkID the dynamicMarkID to set
	 */
	public void setDynamicMarkID(String dynamicMarkID) {
		this.dynamicMarkID = dynamicMarkID;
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
	 * @return the feeling
	 */
	public String getFeeling() {
		return feeling;
	}
	/**
	 * @param feeling the feeling to set
	 */
	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}
	/**
	 * dynamicType starts at 0 rather than null. The setter can still store null, which breaks
	 * unboxing into an int such as JaldeDorFriendDynamic.dynamicType.
	 */
	public Integer getDynamicType() {
		return dynamicType;
	}
	public void setDynamicType(Integer dynamicType) {
		this.dynamicType = dynamicType;
	}
	/**
	 * @return the relateService
	 */
	public String getRelateService() {
		return relateService;
	}
	/**
	 * @param relateService the relateService to set
	 */
	public void setRelateService(String relateService) {
		this.relateService = relateService;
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
	/**
	 * isComment starts at 1, which the field comment ties to allowing comments. A new dynamic
	 * therefore allows comments unless the setter changes it.
	 */
	public Integer getIsComment() {
		return isComment;
	}
	public void setIsComment(Integer isComment) {
		this.isComment = isComment;
	}
	/**
	 * @return the modifyDate
	 */
	public Date getModifyDate() {
		return modifyDate;
	}
	/**
	 * @param modifyDate the modifyDate to set
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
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
	/**
	 * This is a preformatted copy of modifyDate. Nothing here derives it or keeps the two in step,
	 * so update both together.
	 */
	public String getModifyDateStr() {
		return modifyDateStr;
	}
	public void setModifyDateStr(String modifyDateStr) {
		this.modifyDateStr = modifyDateStr;
	}
	
	
}
