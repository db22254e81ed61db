/*
 * One row of a user's private-message list: the list ID, a single-or-group flag, the owner's ID,
 * the other party as a full User, the latest message text, its time as both a Date and a string,
 * and a count. Every accessor only stores or returns its field; nothing derives lastMessageTimeStr
 * from lastMessageTime or fills count.
 */
package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 私信
 *
 */
public class PersonalMessage implements Serializable {
	private static final long serialVersionUID = -5205889183248487441L;
	/**
	 * 私信主ID
	 */
	private String privateMessageListID;
	/**
	 * 私信批次 0:单聊 1:群聊
	 */
	private Integer privateMessageType;
	/**
	 * 拥有用户
	 */
	private String userID;
	/**
	 * 最新消息时间
	 */
	private Date lastMessageTime;
	
	/**
	 * 聊天数量
	 */
	private String count;
	
	/**
	 * 最新消息时间
	 */
	private String lastMessageTimeStr;
	
	/**
	 * 最新消息
	 */
	private String msg;
	/**
	 * 接收者
	 */
	private User friendUser;
	
	
	public String getPrivateMessageListID() {
		return privateMessageListID;
	}
	public void setPrivateMessageListID(String privateMessageListID) {
		this.privateMessageListID = privateMessageListID;
	}
	
	/**
	 * Boxed with no default, so an unset row reads null, which matches neither single nor group
	 * chat.
	 */
	public Integer getPrivateMessageType() {
		return privateMessageType;
	}
	public void setPrivateMessageType(Integer privateMessageType) {
		this.privateMessageType = privateMessageType;
	}
	public Date getLastMessageTime() {
		return lastMessageTime;
	}
	public void setLastMessageTime(Date lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}
	public String getLastMessageTimeStr() {
		return lastMessageTimeStr;
	}
	public void setLastMessageTimeStr(String lastMessageTimeStr) {
		this.lastMessageTimeStr = lastMessageTimeStr;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * The count is a String, so sorting or summing by it needs parsing; it is null until set.
	 */
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	/**
	 * Unlike userID, which holds only the owner's ID, this holds the whole User object of the
	 * other party.
	 */
	public User getFriendUser() {
		return friendUser;
	}
	public void setFriendUser(User friendUser) {
		this.friendUser = friendUser;
	}
	
	
}
