/*
 * Describes another user as the current user sees them: the User, the remark name and three 1/0
 * flags for friendship, model status and feed subscription. The flags are primitive ints, so a new
 * instance reads as not a friend, not a model and not subscribed until they are set.
 */
package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

/**
 * 用户详细封装信息
 *
 */
public class UserSocialInfoDto {
	
	/**
	 * 用户信息
	 */
	private User friendUser;
	/**
	 * 好友名
	 */
	private String remarkName;
	/**
	 * 是否好友，1:是；0，否
	 */
	private int  isFriend;
	/**
	 * 是否模范，1:是；0，否
	 */
	private int isModel;
	
	/**
	 * 是否订阅动态，1:是；0，否
	 */
	private int subscriptionDynamic;
	
	public User getFriendUser() {
		return friendUser;
	}
	public void setFriendUser(User friendUser) {
		this.friendUser = friendUser;
	}
	public String getRemarkName() {
		return remarkName;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	/**
	 * The setters accept any int, so values other than 0 and 1 are stored as given.
	 */
	public int getIsFriend() {
		return isFriend;
	}
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public int getIsModel() {
		return isModel;
	}
	public void setIsModel(int isModel) {
		this.isModel = isModel;
	}
	public int getSubscriptionDynamic() {
		return subscriptionDynamic;
	}
	public void setSubscriptionDynamic(int subscriptionDynamic) {
		this.subscriptionDynamic = subscriptionDynamic;
	}
	

}
