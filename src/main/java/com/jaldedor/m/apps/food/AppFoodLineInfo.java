/*
 * Carries one day's heat figures (intake, suggested intake, basal use and exercise use) together
 * with the day as text. All four figures are Double with no defaults, so unset ones come back
 * null. exeDate is a String rather than the Date used by AppFoodDietBaseInfo, so its format is
 * whatever the caller stored.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;

public class AppFoodLineInfo implements Serializable {

	private static final long serialVersionUID = -1276816857292310515L;
	// 日期
	private String exeDate;
	// 消耗的基础代谢热量 单位（千卡）
	private Double consumedBasicMetabolismHeat;
	// 摄入热量
	private Double intakedHeat;
	// 体育锻炼消耗的热量
	private Double sportConsumedHeat;
	// 建议摄入热量
	private Double suggestIntakeHeat;

	public Double getConsumedBasicMetabolismHeat() {
		return consumedBasicMetabolismHeat;
	}

	public void setConsumedBasicMetabolismHeat(
			Double consumedBasicMetabolismHeat) {
		this.consumedBasicMetabolismHeat = consumedBasicMetabolismHeat;
	}

	public Double getIntakedHeat() {
		return intakedHeat;
	}

	public void setIntakedHeat(Double intakedHeat) {
		this.intakedHeat = intakedHeat;
	}

	public String getExeDate() {
		return exeDate;
	}

	public void setExeDate(String exeDate) {
		this.exeDate = exeDate;
	}

	public Double getSportConsumedHeat() {
		return sportConsumedHeat;
	}

	public void setSportConsumedHeat(Double sportConsumedHeat) {
		this.sportConsumedHeat = sportConsumedHeat;
	}

	public Double getSuggestIntakeHeat() {
		return suggestIntakeHeat;
	}

	public void setSuggestIntakeHeat(Double suggestIntakeHeat) {
		this.suggestIntakeHeat = suggestIntakeHeat;
	}
}
