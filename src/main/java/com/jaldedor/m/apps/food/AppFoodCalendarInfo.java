/*
 * Holds one calendar day's date and a flag saying whether that day has a record, to be compared
 * against FLAG_EXIST and FLAG_ABSENCE.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.Date;

public class AppFoodCalendarInfo implements Serializable {
	
	public final static int FLAG_EXIST = 1;
	public final static int FLAG_ABSENCE = 0;
	
	
	private static final long serialVersionUID = -7661176313691941431L;
	//执行日期
	private Date exeDate;					
	//存在 1，否则 0
	private Integer flag;								
	
	public Date getExeDate() {
		return exeDate;
	}
	public void setExeDate(Date exeDate) {
		this.exeDate = exeDate;
	}
	/**
	 * An unset flag becomes -1 and is stored, a value that matches neither constant.
	 */
	public Integer getFlag() {
		if (flag == null)	flag = -1;
		return flag;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	
	

}
