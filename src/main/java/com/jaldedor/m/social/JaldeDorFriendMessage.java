/*
 * One private message between the current user and a friend. It carries the text, the sender
 * direction, both users, and the time as a preformatted string. The direction comes only from
 * privateMessageType: the value 1 marks the current user's own message, and other values mark the
 * friend's.
 */
package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

/**
 * 
 * 与一位友邻的一条私信
 *
 */
public class JaldeDorFriendMessage {
	/**
	 * 消息内容
	 */
	private String msg;
	/**
	 * 1:当前用户发出的消息，其他:友邻发来的消息
	 */
	private Integer privateMessageType;
	/**
	 * 当前用户
	 */
	private User user;
	/**
	 * 友邻
	 */
	private User friendUser;
	/**
	 * 消息时间
	 */
	private String modifyDateStr;

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Integer getPrivateMessageType() {
		return privateMessageType;
	}
	public void setPrivateMessageType(Integer privateMessageType) {
		this.privateMessageType = privateMessageType;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public User getFriendUser() {
		return friendUser;
	}
	public void setFriendUser(User friendUser) {
		this.friendUser = friendUser;
	}
	/**
	 * The time is kept as server text rather than a Date, so it is shown without formatting here.
	 */
	public String getModifyDateStr() {
		return modifyDateStr;
	}
	public void setModifyDateStr(String modifyDateStr) {
		this.modifyDateStr = modifyDateStr;
	}
}
