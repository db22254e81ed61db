/*
 * Serializable details of a won prize: its number, password and validity period. All three are
 * held as strings, exactly as parsed. PrizeResultData links to it through prizeDetail.
 */
package com.jaldedor.m.prize;

import java.io.Serializable;

public class PrizeDetailData implements Serializable
{
	private static final long	serialVersionUID	= -1497309253984884908L;
	private String prizePassword;
	private String prizeNO;
	private String validityPeriod;
	public String getPrizeNO() {
		return prizeNO;
	}
	public void setPrizeNO(String prizeNO) {
		this.prizeNO = prizeNO;
	}
	public String getPrizePassword() {
		return prizePassword;
	}
	public void setPrizePassword(String prizePassword) {
		this.prizePassword = prizePassword;
	}
	public String getValidityPeriod() {
		return validityPeriod;
	}
	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}
}
