/*
 * Holds one wallet bill entry as a Serializable value with plain getters and setters and no logic
 * of its own. WalletMakeMoneyDetailAdapter reads it to build each bill row: pathWay decides
 * whether a title is shown, pathWayName and name make up the title text, and a non-null
 * goodsPassword adds an extra line.
 */
package com.jaldedor.m.wallet;

import java.io.Serializable;

/**
 * 小鸟钱包 账单
 *
 */

public class WalletBillData implements Serializable {
	/**
	 * 账单
	 */
	private static final long serialVersionUID = 5881691781148202728L;
	/**
	 * 显示的金额
	 */
	private double showSum;
	/**
	 * 相关用户的昵称
	 */
	private String name;
	/**
	 * 转账方式
	 */
	private String pathWay;
	/**
	 * 时间字串
	 */
	private String modifyDateStr;
	/**
	 * 商品密码
	 */
	private String goodsPassword;
	/**
	 * Used as the title text of a bill row, but only when pathWay is non-null.
	 */
	private String pathWayName;

	public double getShowSum() {
		return showSum;
	}

	public void setShowSum(double showSum) {
		this.showSum = showSum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPathWay() {
		return pathWay;
	}

	public void setPathWay(String pathWay) {
		this.pathWay = pathWay;
	}

	public String getModifyDateStr() {
		return modifyDateStr;
	}

	public void setModifyDateStr(String modifyDateStr) {
		this.modifyDateStr = modifyDateStr;
	}

	public String getGoodsPassword() {
		return goodsPassword;
	}

	public void setGoodsPassword(String goodsPassword) {
		this.goodsPassword = goodsPassword;
	}

	public String getPathWayName() {
		return pathWayName;
	}

	public void setPathWayName(String pathWayName) {
		this.pathWayName = pathWayName;
	}

}
