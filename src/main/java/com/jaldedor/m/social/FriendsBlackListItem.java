package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.util.Date;

/**
 * 黑名单
 *
 */
public class FriendsBlackListItem {
	/**
	 * 黑名单ID
	 */
	private String friendsBlacklistID;
	/**
	 * 黑名单拥有者ID
	 */
	private String userID;
	/**
	 * 黑名单用户
	 */
	private User blackUser;
	/**
	 * 加入黑名单的时间
	 */
	private Date modifyDate;
	/**
	 * @return the friendsBlacklistID
	 */
	public String getFriendsBlacklistID() {
		return friendsBlacklistID;
	}
	/**
	 * @param friendsBlacklistID the friendsBlacklistID to set
	 */
	public void setFriendsBlacklistID(String friendsBlacklistID) {
		this.friendsBlacklistID = friendsBlacklistID;
	}
	/**
	 * @return the userID
	 */
	public String getUserID() {
		// The list owner is kept only as an ID string, while the blocked side is a full User
		// object.
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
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
	/**
	 * The setter stores the reference it is given and accepts null.
	 */
	public User getBlackUser() {
		return blackUser;
	}
	public void setBlackUser(User blackUser) {
		this.blackUser = blackUser;
	}
	
	
}
