package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 用户
 *
 */
public class User implements Serializable, Cloneable{

	/**
	 * Fixed serial version. Changing it makes stored or transmitted User objects from before the
	 * change unreadable.
	 */
	private static final long serialVersionUID = 5291729680391229L;
	
	/**
	 * 用户ID
	 */
	private String userID;
	/**
	 * 新鸟ID
	 */
	private String jaldeDorID;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 密码强度
	 */
	private Integer passwordStrength;
	
	/**
	 * 头像
	 */
	private String photo;
	/**
	 * 30*30图
	 */
	private String photo30;
	/**
	 * 中等50*50图
	 */
	private String photo50;
	
	/**
	 * 个性签名
	 */
	private String preNickName;
	
	/**
	 * 注册时间
	 */
	private Date registerTime;
	/**
	 * 性别
	 */
	private Integer sex;
	
	/**
	 * 生日
	 */
	private Date birthday;
	/**
	 * 状态
	 */
	private Integer status;
	/**
	 * 普通用户或者客户端程序员等标签
	 */
	private String tag;
	/**
	 * 用户地区
	 */
	private String userArea;
	/**
	 * 最大图片
	 */
	private String photoMax;
	
	private String photoMid;
	
	private String photoMin;
	
	
	private String remarkName;
	
	/**
	 * 健康档案
	 */
	private UserHealthInfoDto userHealthInfoDto;
	
	public String getRemarkName() {
		return remarkName;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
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
	
	/**
	 * @return the birthday
	 */
	public Date getBirthday() {
		return birthday;
	}
	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return the passwordStrength
	 */
	public Integer getPasswordStrength() {
		return passwordStrength;
	}
	/**
	 * @param passwordStrength the passwordStrength to set
	 */
	public void setPasswordStrength(Integer passwordStrength) {
		this.passwordStrength = passwordStrength;
	}
	/**
	 * @return the photo
	 */
	public String getPhoto() {
		return photo;
	}
	/**
	 * @param photo the photo to set
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	/**
	 * @return the photo30
	 */
	public String getPhoto30() {
		return photo30;
	}
	/**
	 * @param photo30 the photo30 to set
	 */
	public void setPhoto30(String photo30) {
		this.photo30 = photo30;
	}
	/**
	 * @return the photo50
	 */
	public String getPhoto50() {
		return photo50;
	}
	/**
	 * @param photo50 the photo50 to set
	 */
	public void setPhoto50(String photo50) {
		this.photo50 = photo50;
	}
	/**
	 * @return the preNickName
	 */
	public String getPreNickName() {
		return preNickName;
	}
	/**
	 * @param preNickName the preNickName to set
	 */
	public void setPreNickName(String preNickName) {
		this.preNickName = preNickName;
	}
	/**
	 * @return the registerTime
	 */
	public Date getRegisterTime() {
		return registerTime;
	}
	/**
	 * @param registerTime the registerTime to set
	 */
	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}
	
	/**
	 * @return the sex
	 */
	public Integer getSex() {
		return sex;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}
	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}
	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * @return the userArea
	 */
	public String getUserArea() {
		return userArea;
	}
	/**
	 * @param userArea the userArea to set
	 */
	public void setUserArea(String userArea) {
		this.userArea = userArea;
	}
	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}
	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @return the jaldeDorID
	 */
	public String getJaldeDorID() {
		return jaldeDorID;
	}
	/**
	 * @param jaldeDorID the jaldeDorID to set
	 */
	public void setJaldeDorID(String jaldeDorID) {
		this.jaldeDorID = jaldeDorID;
	}
	/**
	 * @return the photoMax
	 */
	public String getPhotoMax() {
		return photoMax;
	}
	/**
	 * @param photoMax the photoMax to set
	 */
	public void setPhotoMax(String photoMax) {
		this.photoMax = photoMax;
	}
	
	/** 活跃度信息  **/
	private UserActive userActive;

	public UserActive getUserActive() {
		return userActive;
	}
	public void setUserActive(UserActive userActive) {
		this.userActive = userActive;
	}
	public UserHealthInfoDto getUserHealthInfoDto() {
		return userHealthInfoDto;
	}
	public void setUserHealthInfoDto(UserHealthInfoDto userHealthInfoDto) {
		this.userHealthInfoDto = userHealthInfoDto;
	}
	/** 自定义属性  **/
	private String healthDeclaration;
	public String getHealthDeclaration() {
		return healthDeclaration;
	}
	public void setHealthDeclaration(String healthDeclaration) {
		this.healthDeclaration = healthDeclaration;
	}
	
	/**
	 * Shallow copy, except for userHealthInfoDto. Only that field gets its own clone, and only
	 * when it is non-null. birthday, registerTime and userActive stay the same objects in both
	 * copies.
	 */
	@Override
	public User clone() {
		User o = null;
        try {
            // User implements Cloneable, so Object.clone copies every field reference into the new
            // instance.
            o = (User) super.clone();
            // A null health record is left null in the copy instead of being cloned.
            if(userHealthInfoDto != null)
            {
            	o.userHealthInfoDto = this.userHealthInfoDto.clone();
            }
        } 
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // This is null only when CloneNotSupportedException was caught above.
        return o; 
	}
	
	/**
	 *  计算用户年龄
	 * @return
	 */
	public Integer getAge(){
		// A missing birthday reports 0, the same value as a child under one year. Callers cannot
		// tell the two apart from the result.
		if(this.birthday==null) return 0;
    	// Uses the default time zone. Today's fields and the birthday's fields below are both read
    	// through this instance.
    	Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthday)) {
            throw new IllegalArgumentException(
                    "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u06b2\ufffd\ufffd\ufffd\ufffd\u06b5\ufffd\u01f0\ufffd\ufffd\ufffd\ufffd\u05ae\ufffd\ufffd!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives 1..12. Both months get the same shift, so the
        // comparisons below are unaffected.
        int monthNow = cal.get(Calendar.MONTH)+1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        // This overwrites cal with the birthday. Today's year, month and day must be read before
        // this line, or they would be lost.
        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH)+1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the raw year difference. It drops by one when this year's birthday has not
        // yet come.
        int age = yearNow - yearBirth;

        // Example with years 30 apart: born month 5 day 20, today month 5 day 10, so age is 29. On
        // day 20 it stays 30; in month 4 the else branch gives 29.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }
	
	
}
