package com.jaldedor.m.apps.food;

import java.io.Serializable;

/**
 * Serializable value holding a photo's shape, address and display size; keep serialVersionUID
 * unchanged or stored instances stop deserializing.
 */
public class AppFoodPhoto implements Serializable{

	private static final long serialVersionUID = 6888635176308025127L;

	//图片大小 1较小 2中等 3较大
	public static final int SIZE_MIN=1;
	public static final int SIZE_MID=2;
	public static final int SIZE_MAX=3;
	
	//图片形状
	private Integer photoShape;
	//图片地址
	private String photoUrl;
	//图片大小 1较小 2中等 3较大
	private Integer size;
	
	/**
	 * @return the size
	 */
	public Integer getSize() {
		// A missing size reads as SIZE_MIN and is written back, so this getter never returns null.
		if(size==null) {
			size=SIZE_MIN;
		}
		return size;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(Integer size) {
		this.size = size;
	}
	/**
	 * @return the photoShape
	 */
	public Integer getPhotoShape() {
		return photoShape;
	}
	/**
	 * @param photoShape the photoShape to set
	 */
	public void setPhotoShape(Integer photoShape) {
		this.photoShape = photoShape;
	}
	/**
	 * @return the photoUrl
	 */
	public String getPhotoUrl() {
		return photoUrl;
	}
	/**
	 * @param photoUrl the photoUrl to set
	 */
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
}
