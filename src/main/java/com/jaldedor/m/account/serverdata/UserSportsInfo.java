/*
 * Serializable data holder for one sport linked to a user: its own record ID, the user ID, the
 * sport's ID, two name fields, a preference type and a modification date. Each field has a plain
 * getter and setter with no checks, so any of them may be null.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

public class UserSportsInfo implements Serializable
{
	/**
	 * Fixed version ID; changing it stops instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = 8345459871537447941L;
	private Date modifyDate;
	private Integer preferenceType;
	private String sportsCnName;
	private String sportsID;
	private String sportsName;
	private String userID;
	private String userSportsInfoID;
	
	public Date getModifyDate(){return modifyDate;}
	public void setModifyDate(Date modifyDate){this.modifyDate = modifyDate;}
	public Integer getPreferenceType(){return preferenceType;}
	public void setPreferenceType(Integer preferenceType){this.preferenceType = preferenceType;}
	public String getSportsCnName(){return sportsCnName;}
	public void setSportsCnName(String sportsCnName){this.sportsCnName = sportsCnName;}
	public String getSportsID(){return sportsID;}
	public void setSportsID(String sportsID){this.sportsID = sportsID;}
	public String getSportsName(){return sportsName;}
	public void setSportsName(String sportsName){this.sportsName = sportsName;}
	public String getUserID(){return userID;}
	public void setUserID(String userID){this.userID = userID;}
	public String getUserSportsInfoID(){return userSportsInfoID;}
	public void setUserSportsInfoID(String userSportsInfoID){this.userSportsInfoID = userSportsInfoID;}
}
