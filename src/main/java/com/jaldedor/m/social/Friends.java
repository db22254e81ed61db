package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;

import java.sql.Date;

/**
 * 好友信息
 *
 */
public class Friends {
	/**
	 * 好友ID
	 */
	private String friendsID;
	/**
	 * 此用户的好友
	 */
	private User user;
	/**
	 * 好友
	 */
	private User friendUser;
	/**
	 * 好友昵称
	 */
	private String remarkName;
	/**
	 * 邀请类型，自动通过，申请
	 */
	private Integer inviteType;
	/**
	 * 好友状态
	 */
	private Integer friendStatus;
	/**
	 * 邀请时间
	 */
	private Date inviteDate;
	/**
	 * 同意时间
	 */
	private Date agreementDate;
	/**
     * 是否已订阅
     */
	private Integer isSubscription=0;
	/**
	 * @return the friendsID
	 */
	public String getFriendsID() {
		return friendsID;
	}
	/**
	 * @param friendsID the friendsID to set
	 */
	public void setFriendsID(String friendsID) {
		this.friendsID = friendsID;
	}
	/**
	 * @return the remarkName
	 */
	public String getRemarkName() {
		return remarkName;
	}
	/**
	 * @param remarkName the remarkName to set
	 */
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	/**
	 * @return the inviteType
	 */
	public Integer getInviteType() {
		return inviteType;
	}
	/**
	 * @param inviteType the inviteType to set
	 */
	public void setInviteType(Integer inviteType) {
		this.inviteType = inviteType;
	}
	/**
	 * @return the friendStatus
	 */
	public Integer getFriendStatus() {
		return friendStatus;
	}
	/**
	 * @param friendStatus the friendStatus to set
	 */
	public void setFriendStatus(Integer friendStatus) {
		this.friendStatus = friendStatus;
	}
	/**
	 * @return the inviteDate
	 */
	public Date getInviteDate() {
		// These dates are java.sql.Date, while the other social classes use java.util.Date. A
		// java.util.Date must be converted before it can be passed to these setters.
		return inviteDate;
	}
	/**
	 * @param inviteDate the inviteDate to set
	 */
	public void setInviteDate(Date inviteDate) {
		this.inviteDate = inviteDate;
	}
	/**
	 * @return the agreementDate
	 */
	public Date getAgreementDate() {
		return agreementDate;
	}
	/**
	 * @param agreementDate the agreementDate to set
	 */
	public void setAgreementDate(Date agreementDate) {
		this.agreementDate = agreementDate;
	}
	/**
	 * isSubscription starts at 0 rather than null, so a fresh record reads 0 until set. The setter
	 * still accepts null, and unboxing a null value throws NullPointerException.
	 */
	public Integer getIsSubscription() {
		return isSubscription;
	}
	public void setIsSubscription(Integer isSubscription) {
		this.isSubscription = isSubscription;
	}
	/**
	 * Both ends of the friendship are held as full User objects. The setters keep the given
	 * reference as is and accept null.
	 */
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
	
	
}
