/*
 * One sleep entry pairing a start Date with a float duration; the date is null and the duration 0
 * until their setters are called.
 */
package com.jaldedor.widget;

import java.util.Date;

public class SleepParticularItem
{
	private Date       sleepTime;
	//睡眠时间,睡多长时间
	private float sleepDuration = 0;
	
	
	public Date getSleepTime() 
	{
		return sleepTime;
	}
	
	public void setSleepTime(Date sleepTime) 
	{
		this.sleepTime = sleepTime;
	}
	
	public float getSleepDuration() 
	{
		return sleepDuration;
	}
	
	public void setSleepDuration(float sleepDuration)
	{
		this.sleepDuration = sleepDuration;
	}
}
