/*
 * Serializable record of one executed action: the app ID and the execution time as a string. The
 * save request fills both and sends it as JSON, and detail queries parse lists of it back.
 */
package com.jaldedor.m.apps.psychology;

import java.io.Serializable;

public class PsychologyDetailData implements Serializable
{
	private static final long serialVersionUID = 8585678612733509006L;
	private String applicationID;
	private String exeTime;
	
	public String getApplicationID()
	{
		return applicationID;
	}
	
	public void setApplicationID(String applicationID)
	{
		this.applicationID = applicationID;
	}
	
	public String getExeTime()
	{
		return exeTime;
	}
	
	public void setExeTime(String exeTime)
	{
		this.exeTime = exeTime;
	}
}
