/*
 * One message on a group board, holding who wrote it, when, and its text, with plain getters and
 * setters. Because the class is Serializable, writing it out also requires the nested
 * CooperativeGroupUserData to be serializable, or Java throws NotSerializableException.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;
import java.util.Date;

/**
 * 小组留言板上的一条留言
 */
public class CooperativeMsgData implements Serializable {
    private static final long serialVersionUID = -2795116371690424853L;

    private CooperativeGroupUserData user;  //	对象	留言人
    private Date modifyDate;                //	时间	留言时间
    private String content;                 //	字符串	留言内容

    public CooperativeGroupUserData getUser() {
        return user;
    }

    public void setUser(CooperativeGroupUserData user) {
        this.user = user;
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
}
