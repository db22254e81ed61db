/*
 * Serializable holder for one comment: content, author and object IDs, time, floor, score and
 * flags, plus an optional ReplyComment and User. It has no logic beyond getter and setter pairs.
 * CommentManager serializes it to JSON when saving, and it groups lists of comments by getObjectID
 * after a page loads.
 */
package com.jaldedor.common;

import com.jaldedor.m.account.serverdata.User;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {

	private static final long serialVersionUID = -4792275292892974406L;
	private Integer canReply;
	private String commentContent;
	private String commentID;
	private Date commentTime;
	private Integer floor;
	private String fromIP;
	private String moduleID;
	/**
	 * CommentManager reads this as the key of its cached comment list, taking it from the first
	 * comment of each loaded page.
	 */
	private String objectID;
	/**
	 * Primitive, so it reads 0 when never set, while the Integer fields read null.
	 */
	private float score;
	private Integer topUp;
	private String userID;
	public ReplyComment replyComment;  // 被回复的评论
	
  private User User;
	

	public Integer getCanReply() {
		return canReply;
	}
	public void setCanReply(Integer canReply) {
		this.canReply = canReply;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getCommentID() {
		return commentID;
	}
	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}
	public Date getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}
	public Integer getFloor() {
		return floor;
	}
	public void setFloor(Integer floor) {
		this.floor = floor;
	}
	public String getFromIP() {
		return fromIP;
	}
	public void setFromIP(String fromIP) {
		this.fromIP = fromIP;
	}
	public String getModuleID() {
		return moduleID;
	}
	public void setModuleID(String moduleID) {
		this.moduleID = moduleID;
	}
	public String getObjectID() {
		return objectID;
	}
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}
	public float getScore() {
    return score;
  }
  public void setScore(float score) {
    this.score = score;
  }
  public Integer getTopUp() {
		return topUp;
	}
	public void setTopUp(Integer topUp) {
		this.topUp = topUp;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public ReplyComment getReplyComment() {
		return replyComment;
	}
	public void setReplyComment(ReplyComment replyComment) {
		this.replyComment = replyComment;
	}
  public User getUser() {
    return User;
  }
  /**
   * User on the left is the field, which hides the type name here, so this assigns the field.
   */
  public void setUser(User user) {
    User = user;
  }

	
	
}
