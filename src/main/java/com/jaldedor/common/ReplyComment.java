/*
 * Serializable bean for one comment that answers another. It holds the text, its own ID, the time,
 * the floor number, the source IP, the ID of the comment being answered, a top-up count and the
 * author's user ID. Each field is reached only through a plain getter and setter pair, with no
 * checks or defaults, so callers fill it field by field.
 */
package com.jaldedor.common;

import java.io.Serializable;
import java.util.Date;

/*****************
 * 回复的评论对象
 *
 */
public class ReplyComment implements Serializable{
    /**
     * The fixed serial version keeps serialized instances readable after the class is rebuilt;
     * changing it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 6033810871304829090L;
    /**
     * 评论内容
     */
    private String commentContent;
    /**
     * 评论ID
     */
    private String commentID;
    /**
     * 评论时间
     */
    private Date commentTime;
    /**
     * 楼层
     */
    private Integer floor;
    /**
     * 来自的IP
     */
    private String fromIP;
    /**
     * 回复的评论ID
     */
    private String replyCommentID;
    /**
     * BBS的顶数
     */
    private Integer topUp;
    /**
     * 用户ID
     */
    private String userID;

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

    /**
     * Floor and topUp are boxed Integers that start as null, so unboxing them without a null check
     * throws.
     */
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

    public String getReplyCommentID() {
        return replyCommentID;
    }

    public void setReplyCommentID(String replyCommentID) {
        this.replyCommentID = replyCommentID;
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
}
