/*
 * One item in the wallet shop list, such as a phone top-up card. It holds the item's ID, name,
 * displayed face value, stock state and pictures, with plain getters and setters. The primitive
 * fields default to 0 when the server omits them. An absent stockStatus therefore reads as 0,
 * which is not the purchasable value 1, and an absent showValue reads as 0.0.
 */
package com.jaldedor.m.wallet;

import java.io.Serializable;
import java.util.List;

import com.jaldedor.m.apps.food.AppFoodPhoto;

/**
 * 商品列表中的一个商品（话费充值卡、京东卡等）
 *
 */
public class WalletGoodsItemData implements Serializable {
	/**
	 * 单个商品
	 */
	private static final long serialVersionUID = 3310742566170385412L;
	/**
	 * 商品ID
	 */
	private String goodsID;
	/**
	 * 商品名称
	 */
	private String name;
	/**
	 * 显示的面值
	 */
	private double showValue;
	/**
	 * 库存状态 1：有货，可购买
	 */
	private int stockStatus;
	/**
	 * 商品图片
	 */
	private List<AppFoodPhoto> androidPhotoSet;

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getShowValue() {
		return showValue;
	}

	public void setShowValue(double showValue) {
		this.showValue = showValue;
	}

	/**
	 * Compare with 1 to decide whether the item can be bought.
	 */
	public int getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(int stockStatus) {
		this.stockStatus = stockStatus;
	}

	public List<AppFoodPhoto> getAndroidPhotoSet() {
		return androidPhotoSet;
	}

	public void setAndroidPhotoSet(List<AppFoodPhoto> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}

}
