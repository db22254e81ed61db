/*
 * Serializable data holder for one user's medicine-taking record, keyed by its own record ID and
 * the user ID, with a modification date and one Integer per kind of medicine or condition. Every
 * field is reached through an unchecked getter and setter.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

public class UserTakeMedicine implements Serializable
{
	/**
	 * Fixed version ID; changing it breaks reading back earlier serialized instances.
	 */
	private static final long serialVersionUID = 7371957856854130001L;
	/**
	 * The Integer fields are boxed, so each stays null until set and must be checked before
	 * unboxing; the meaning of their values is not defined in this class.
	 */
	private Integer antibiotic;
	private Integer chronicDisease;
	private Integer drug;
	private Integer exhilarant;
	private Date modifyDate;
	private Integer tranquilizer;
	private String userID;
	private String userTakeMedicineID;
	private Integer vitamin;
	
	public Integer getAntibiotic(){return antibiotic;}
	public void setAntibiotic(Integer antibiotic){this.antibiotic = antibiotic;}
	public Integer getChronicDisease(){return chronicDisease;}
	public void setChronicDisease(Integer chronicDisease){this.chronicDisease = chronicDisease;}
	public Integer getDrug(){return drug;}
	public void setDrug(Integer drug){this.drug = drug;}
	public Integer getExhilarant(){return exhilarant;}
	public void setExhilarant(Integer exhilarant){this.exhilarant = exhilarant;}
	public Date getModifyDate(){return modifyDate;}
	public void setModifyDate(Date modifyDate){this.modifyDate = modifyDate;}
	public Integer getTranquilizer(){return tranquilizer;}
	public void setTranquilizer(Integer tranquilizer){this.tranquilizer = tranquilizer;}
	public String getUserID(){return userID;}
	public void setUserID(String userID){this.userID = userID;}
	public String getUserTakeMedicineID(){return userTakeMedicineID;}
	public void setUserTakeMedicineID(String userTakeMedicineID){this.userTakeMedicineID = userTakeMedicineID;}
	public Integer getVitamin(){return vitamin;}
	public void setVitamin(Integer vitamin){this.vitamin = vitamin;}
}
