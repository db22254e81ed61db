/*
 * Serializable bundle of lottery screen data: past draw results, the prizes on offer and the draw
 * counters. XiNianPrizeRequestManager builds it by parsing the component response.
 */
package com.jaldedor.m.prize;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of the lottery-component request, stored through JaldeDorPrizeDataManager.setInfoData. Any
 * of the lists may be null.
 */
public class PrizeInfoData implements Serializable
{
	private static final long	serialVersionUID	= 7713930674810075490L;
	/**
	 * Each past draw reuses the same PrizeResultData type that the single draw request returns.
	 */
	private List<PrizeResultData> exeLotteryDrawDetails;
	private List<PrizeItemData> prizes;
	/**
	 * Counters for executed draws and remaining chances. If this is null, no counts are known.
	 */
	private PrizeDtoData lotteryDrawDto;
	public List<PrizeResultData> getExeLotteryDrawDetails() {
		return exeLotteryDrawDetails;
	}
	public void setExeLotteryDrawDetails(
			List<PrizeResultData> exeLotteryDrawDetails) {
		this.exeLotteryDrawDetails = exeLotteryDrawDetails;
	}
	public PrizeDtoData getLotteryDrawDto() {
		return lotteryDrawDto;
	}
	public void setLotteryDrawDto(PrizeDtoData lotteryDrawDto) {
		this.lotteryDrawDto = lotteryDrawDto;
	}
	
	public List<PrizeItemData> getPrizes() {
		return prizes;
	}
	public void setPrizes(List<PrizeItemData> prizes) {
		this.prizes = prizes;
	}
}
