package com.jaldedor.m.apps.sportinput;

import java.io.Serializable;

/*
 * HDLine and HDDetailList table  
 */

public class SportInputData implements Serializable{
	
	
	/**
	 * Keep this fixed. Changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -9128451229784201672L;
	
	/* hd info */
	private double distance;  //current hd's distance
	private double heat;  //current hd's heat
	private long   duration; //current hd's duration
	private int   intensity;  //current hd's intensity
	
	private String   exeDate; //current hd's execute date
	private String   exeTime;  //current hd's executed time
	private String   applicationID; //current hd's application ID
	
	

	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	/* if heat is not 0, the stored value is divided by 1000 */ 
	public double getHeat() {		
		// setHeat and getHeat are not symmetric. setHeat(2500) followed by getHeat() gives 2.5, so
		// values from getHeat must not be fed back into setHeat.
		return heat!=0?heat/1000:0;
	}
	public void setHeat(double heat) {
		this.heat = heat;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public String getExeTime() {
		return exeTime;
	}
	public void setExeTime(String exeTime) {
		this.exeTime = exeTime;
	}
	public String getApplicationID() {		
		return applicationID;
		
	}
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}
	public int getIntensity() {
		return intensity;
	}
	public void setIntensity(int intensity) {
		this.intensity = intensity;
	}
	
	public String getExeDate() {		
		return exeDate;
	}
	public void setExeDate(String exeDate) {
		this.exeDate = exeDate;
	}
	
	
	
	

}
