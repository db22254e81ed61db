/*
 * Carries what buying a goods item yields, as a Serializable value: the goods number, a validity
 * period and the merchant password. All three are strings set and read through plain accessors
 * with no checks.
 */
package com.jaldedor.m.wallet;

import java.io.Serializable;

/**
 * 购买商品之后 商家的密码 有效期 等等信息
 *
 */

public class WalletGoodsDetailData implements Serializable {
	/**
	 * 购买商品
	 */
	private static final long serialVersionUID = 100530459486473735L;
	/**
	 * 商品编号
	 */
	private String goodsNO;
	/**
	 * 有效期
	 */
	private String validPeriod;
	/**
	 * 商家密码
	 */
	private String goodsPassword;

	public String getGoodsNO() {
		return goodsNO;
	}

	public void setGoodsNO(String goodsNO) {
		this.goodsNO = goodsNO;
	}

	public String getValidPeriod() {
		return validPeriod;
	}

	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}

	public String getGoodsPassword() {
		return goodsPassword;
	}

	public void setGoodsPassword(String goodsPassword) {
		this.goodsPassword = goodsPassword;
	}

}
