/*
 * Serializable description of one prize: ID, name, description text and a boxed Float value, so a
 * missing value is null. It appears both in PrizeInfoData.prizes and as the prize of a
 * PrizeResultData.
 */
package com.jaldedor.m.prize;

import java.io.Serializable;

public class PrizeItemData implements Serializable
{

	private static final long	serialVersionUID	= -7365113269926728770L;
	
	/**
	 * Three String fields declared on one line; each starts as null.
	 */
	private String prizeID, prizeName,prizeDescp;
	private Float prizeValue;
	public String getPrizeID() {
		return prizeID;
	}
	public void setPrizeID(String prizeID) {
		this.prizeID = prizeID;
	}
	public String getPrizeDescp() {
		return prizeDescp;
	}
	public void setPrizeDescp(String prizeDescp) {
		this.prizeDescp = prizeDescp;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public Float getPrizeValue() {
		return prizeValue;
	}
	public void setPrizeValue(Float prizeValue) {
		this.prizeValue = prizeValue;
	}
	
}
