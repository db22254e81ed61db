/*
 * Serializable outcome of one lottery draw: execution time as a string, a win flag, the prize and
 * its redemption details. prize and prizeDetail may be null.
 */
package com.jaldedor.m.prize;

import java.io.Serializable;

public class PrizeResultData implements Serializable
{
	
	/**
	 * Nothing in this class links these constants to isWin. Because isWin is a primitive int, an
	 * unset value is 0, which equals PRIZE_RESULT_TYPE_FAILED.
	 */
	public static final int PRIZE_RESULT_TYPE_SUCCESS = 1;
	public static final int PRIZE_RESULT_TYPE_FAILED = 0;
	
	private static final long	serialVersionUID	= 7620423571173287013L;
	
	private String exeTime;
	private int isWin;
	private PrizeItemData prize;
	private PrizeDetailData prizeDetail;
	public String getExeTime() {
		return exeTime;
	}
	public void setExeTime(String exeTime) {
		this.exeTime = exeTime;
	}
	public int getIsWin() {
		return isWin;
	}
	public void setIsWin(int isWin) {
		this.isWin = isWin;
	}
	public PrizeItemData getPrize() {
		return prize;
	}
	public void setPrize(PrizeItemData prize) {
		this.prize = prize;
	}
	public PrizeDetailData getPrizeDetail() {
		return prizeDetail;
	}
	public void setPrizeDetail(PrizeDetailData prizeDetail) {
		this.prizeDetail = prizeDetail;
	}
	
}
