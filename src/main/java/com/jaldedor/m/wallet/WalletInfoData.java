/*
 * Holds only the wallet's shown amount, as a Serializable value with a plain getter and setter.
 */
package com.jaldedor.m.wallet;

import java.io.Serializable;

/**
 * 钱包基本信息
 *
 */

public class WalletInfoData implements Serializable {
	/**
	 * 钱包基本信息
	 */
	private static final long serialVersionUID = 5136212008199170090L;
	/**
	 * 显示的金额
	 */
	private double showSum;

	public double getShowSum() {
		return showSum;
	}

	public void setShowSum(double showSum) {
		this.showSum = showSum;
	}

}
