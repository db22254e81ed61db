/*
 * Carries one subscribed feed entry: the subscription and read state, the underlying user post
 * (its ID, text, related service, module and mark ID, type, feeling, comment switch), the poster,
 * four reaction values and the modification time as both a Date and a preformatted string. It is a
 * plain holder: each getter returns exactly what its setter stored, and no field is derived from
 * another. Because it is Serializable, serializing an instance also serializes the referenced
 * User.
 */
package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.io.Serializable;
import java.util.Date;

/**
 * 泯然众人的动态信息
 *
 */
public class JaldeDorFriendDynamic implements Serializable{
	
	private static final long serialVersionUID = 5063059237322051697L;
	/**
	 * 订阅动态ID
	 */
	private String subscriptionDynamicID;
	
	/**
	 * 订阅类型  泯然众人0，芸芸众生1
	 */
	private int subscriptionType;
	/**
	 * 消息状态状态 0未读 1 已读标
	 */
	private int messageStutas;
	/**
	 * 用户动态ID
	 */
	private String userDynamicID;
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
	 * 动态相关联的标识ID
	 */
	private String dynamicMarkID;
	/**
	 * 用户动态修改日期
	 */
	private Date modifyDate;
	
	/**
     * 动态发布的用户
     */
    private User dynamicUser;
	/**
	 * 动态类型
	 */
	private int dynamicType;
	
	/**
	 * 当前感受（地点，什么心情）
	 */
	private String feeling;
	/**
	 * 是否允许评论
	 */
	private Integer isComment=1;
	
	/**
	 * 点赞
	 */
	private String clap;
	/**
	 * 膜拜
	 */
	private String admire;
	
	/**
     * 羡慕
     */
    private String envy;
    /**
     * 联系
     */
    private String contact;
    
    
    /**
     * This text is kept apart from modifyDate; setModifyDate does not touch it, so callers who
     * change the date must set this string too, or the two will disagree.
     */
    private String modifyDateStr;
    /**
     * 用户ID
     */
    private String userID;
    
	public String getSubscriptionDynamicID() {
		return subscriptionDynamicID;
	}
	public void setSubscriptionDynamicID(String subscriptionDynamicID) {
		this.subscriptionDynamicID = subscriptionDynamicID;
	}
	/**
	 * Stored as a primitive int, so an instance that was never set reads 0, which the field's own
	 * scheme gives to the first subscription type rather than to an unset state.
	 */
	public int getSubscriptionType() {
		return subscriptionType;
	}
	public void setSubscriptionType(int subscriptionType) {
		this.subscriptionType = subscriptionType;
	}
	
	/**
	 * The same 0 default applies, so a new instance reads as unread until setMessageStutas is
	 * called.
	 */
	public int getMessageStutas() {
		return messageStutas;
	}
	public void setMessageStutas(int messageStutas) {
		this.messageStutas = messageStutas;
	}
	
	
	public String getModifyDateStr() {
		return modifyDateStr;
	}
	public void setModifyDateStr(String modifyDateStr) {
		this.modifyDateStr = modifyDateStr;
	}
	
	/**
	 * This ID is held apart from dynamicUser, and nothing here ties the two together; if they are
	 * set separately they can name different users.
	 */
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserDynamicID() {
		return userDynamicID;
	}
	public void setUserDynamicID(String userDynamicID) {
		this.userDynamicID = userDynamicID;
	}
	public String getDynamicMarkID() {
		return dynamicMarkID;
	}
	public void setDynamicMarkID(String dynamicMarkID) {
		this.dynamicMarkID = dynamicMarkID;
	}
	public String getRelateService() {
		return relateService;
	}
	public void setRelateService(String relateService) {
		this.relateService = relateService;
	}
	public String getRelateModule() {
		return relateModule;
	}
	public void setRelateModule(String relateModule) {
		this.relateModule = relateModule;
	}
	
	
	/**
	 * Defaults to 1, but as a boxed Integer the setter also accepts null, and unboxing a null
	 * value into an int throws NullPointerException.
	 */
	public Integer getIsComment() {
		return isComment;
	}
	public void setIsComment(Integer isComment) {
		this.isComment = isComment;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getDynamicType() {
		return dynamicType;
	}
	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}
	public String getFeeling() {
		return feeling;
	}
	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}
	
	/**
	 * The reaction values have no default, so an unset reaction reads null rather than "0"; any
	 * arithmetic on them needs the caller to parse the string first.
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
    /**
     * The setter stores the caller's User reference directly, so later changes to that object show
     * through this getter.
     */
    public User getDynamicUser() {
		return dynamicUser;
	}
	public void setDynamicUser(User dynamicUser) {
		this.dynamicUser = dynamicUser;
	}
}
