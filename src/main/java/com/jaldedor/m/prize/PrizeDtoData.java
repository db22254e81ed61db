/*
 * Serializable pair of lottery counters: draws already run and chances left. Both are primitive
 * ints, so unset values read as 0 rather than null.
 */
package com.jaldedor.m.prize;

import java.io.Serializable;

public class PrizeDtoData implements Serializable
{
	private static final long	serialVersionUID	= -6211800736661903527L;
	private int exedLotteryDraw;
	private int leftLotteryChance;
	public int getExedLotteryDraw() {
		return exedLotteryDraw;
	}
	public void setExedLotteryDraw(int exedLotteryDraw) {
		this.exedLotteryDraw = exedLotteryDraw;
	}
	public int getLeftLotteryChance() {
		return leftLotteryChance;
	}
	public void setLeftLotteryChance(int leftLotteryChance) {
		this.leftLotteryChance = leftLotteryChance;
	}
}
