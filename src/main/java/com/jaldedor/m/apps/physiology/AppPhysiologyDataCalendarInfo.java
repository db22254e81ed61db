package com.jaldedor.m.apps.physiology;

import java.io.Serializable;
import java.util.Date;

public class AppPhysiologyDataCalendarInfo  implements Serializable {

	/**
	 * flag holds one of these two values. It is an Integer, so a record whose flag was never set
	 * reads as null, not as either constant.
	 */
	public static final int FLAG_ABSENCE = 0;	// 缺失
	public static final int FLAG_EXIST   = 1;	// 存在

	private static final long serialVersionUID = 3520714578573015039L;
	
	/**
	 * 执行时间
	 */
	private Date exeDate;
	/**
	 * 标志, 1: 存在， 0 : 缺失
	 */
	private Integer flag;
	/**
	 * @return the exeDate
	 */
	public Date getExeDate() {
		return exeDate;
	}
	/**
	 * @param exeDate the exeDate to set
	 */
	public void setExeDate(Date exeDate) {
		this.exeDate = exeDate;
	}
	/**
	 * @return the flag
	 */
	public Integer getFlag() {
		return flag;
	}
	/**
	 * @param flag the flag to set
	 */
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	

}
