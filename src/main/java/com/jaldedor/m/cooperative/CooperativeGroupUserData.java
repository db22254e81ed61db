/*
 * Holds a group member's profile data: nickname, three avatar image paths, user ID and a numeric
 * account ID. Plain accessors only; the class is serializable with a fixed version ID so stored
 * forms stay readable while the fields stay compatible.
 */
package com.jaldedor.m.cooperative;

import java.io.Serializable;

public class CooperativeGroupUserData implements Serializable{
    private static final long serialVersionUID = -6143547358312197609L;

    private String nickName;    //	字符串	昵称
    /**
     * The three avatar sizes are independent strings; nothing here chooses one or falls back to
     * another.
     */
    private String photoMax;    //	字符串	大头像
    private String photoMid;    //	字符串	中头像
    private String photoMin;    //	字符串	小头像
    private String userID;      //	字符串	用户ID
    /**
     * A primitive int, so it reads as 0 when absent and cannot hold values above
     * Integer.MAX_VALUE.
     */
    private int jaldeDorID;       //	数值	账号ID

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoMax() {
        return photoMax;
    }

    public void setPhotoMax(String photoMax) {
        this.photoMax = photoMax;
    }

    public String getPhotoMid() {
        return photoMid;
    }

    public void setPhotoMid(String photoMid) {
        this.photoMid = photoMid;
    }

    public String getPhotoMin() {
        return photoMin;
    }

    public void setPhotoMin(String photoMin) {
        this.photoMin = photoMin;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getJaldeDorID() {
        return jaldeDorID;
    }

    public void setJaldeDorID(int jaldeDorID) {
        this.jaldeDorID = jaldeDorID;
    }
}
