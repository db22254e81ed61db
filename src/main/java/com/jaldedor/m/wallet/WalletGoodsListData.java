/*
 * Pairs a shown amount with a list of WalletGoodsItemData as a Serializable value. The list is
 * stored and returned as the same reference, so callers share it.
 */
package com.jaldedor.m.wallet;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 *
 */
public class WalletGoodsListData implements Serializable {
	/**
	 * 商品列表
	 */
	private static final long serialVersionUID = 241582464448706146L;
	/**
	 * 显示的金额
	 */
	private double showSum;
	/**
	 * 商品列表
	 */
	private List<WalletGoodsItemData> goodsStockStatus;

	public double getShowSum() {
		return showSum;
	}

	public void setShowSum(double showSum) {
		this.showSum = showSum;
	}

	public List<WalletGoodsItemData> getGoodsStockStatus() {
		return goodsStockStatus;
	}

	public void setGoodsStockStatus(List<WalletGoodsItemData> goodsStockStatus) {
		this.goodsStockStatus = goodsStockStatus;
	}

}
