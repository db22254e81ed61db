/*
 * Serializable data holder for a user's medical-check habits: record ID, user ID, modification
 * date and two Integer values for examination frequency and doctor visits, each behind an
 * unchecked getter and setter.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

public class UserTestMedical implements Serializable
{
	private static final long serialVersionUID = 3794727152488658169L;
	private Date modifyDate;
	/**
	 * Boxed Integers that stay null until set; their value codes are not defined here.
	 */
	private Integer physicalExaminationFrequency;
	private Integer seeDoctorHabit;
	private String userID;
	private String userTestMedicalID;
	
	public Date getModifyDate(){return modifyDate;}
	public void setModifyDate(Date modifyDate){this.modifyDate = modifyDate;}
	public Integer getPhysicalExaminationFrequency(){return physicalExaminationFrequency;}
	public void setPhysicalExaminationFrequency(Integer physicalExaminationFrequency){this.physicalExaminationFrequency = physicalExaminationFrequency;}
	public Integer getSeeDoctorHabit(){return seeDoctorHabit;}
	public void setSeeDoctorHabit(Integer seeDoctorHabit){this.seeDoctorHabit = seeDoctorHabit;}
	public String getUserID(){return userID;}
	public void setUserID(String userID){this.userID = userID;}
	public String getUserTestMedicalID(){return userTestMedicalID;}
	public void setUserTestMedicalID(String userTestMedicalID){this.userTestMedicalID = userTestMedicalID;}
}
