/*
 * Describes one favourite, a food or a recipe told apart by materialType, with its heat, measured
 * weight, flags and photos. Its getters fill unset fields with defaults and store them: empty
 * strings, 0, 0.0, a weight of 100 and a favourite flag of 1. An object built with no values
 * therefore reads, by the field comments, as a favourited 100-gram recipe. getHeatInfo and
 * getPhoto produce display text from heat and the photo list.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppFoodFavoriteInfo implements Serializable {
	
	private static final long serialVersionUID = 701835422374546309L;
	//描述
	private String descp;							
	//食材编号或菜谱编号
	private String dishesID;								
	//食材名称或菜谱名称
	private String dishesName;					
	//材料类别:-1-食材；0-菜谱
	private Integer materialType;				
	//食材热量或菜谱热量
	private Double heat;							
	//测量克重
	private Integer measurementWeight;		
	//收藏标志:0-否；1-是
	private Integer favoriteFlag;			
	//收藏分类：ENUM_FAVORITE_TYPE
	private Integer favoriteType;
	
	List<AppFoodPhoto> androidPhotoSet;
	
	/**
	 * Creates and stores an empty list when unset, so additions through the returned list are
	 * kept.
	 */
	public List<AppFoodPhoto> getAndroidPhotoSet() {
		if (androidPhotoSet == null)	androidPhotoSet = new ArrayList<AppFoodPhoto>();
		return androidPhotoSet;
	}

	public void setAndroidPhotoSet(List<AppFoodPhoto> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}	
	
	public String getDescp() {
		if (descp == null)	descp = "";
		return descp;
	}
	public void setDescp(String descp) {
		this.descp = descp;
	}
	
	public Integer getFavoriteType() {
		if (favoriteType == null)	favoriteType = 0;
		return favoriteType;
	}
	public void setFavoriteType(Integer favoriteType) {
		this.favoriteType = favoriteType;
	}
	public String getDishesID() {
		if (dishesID == null)	dishesID = "";
		return dishesID;
	}

	public void setDishesID(String dishesID) {
		this.dishesID = dishesID;
	}

	public String getDishesName() {
		if (dishesName == null)	dishesName = "";
		return dishesName;
	}

	public void setDishesName(String dishesName) {
		this.dishesName = dishesName;
	}
	/**
	 * Returns the stored materialType; an unset value defaults to 0, and the default is stored.
	 */
	public Integer getMaterialType() {
		if (materialType == null)	materialType = 0;
		return materialType;
	}
	public void setMaterialType(Integer materialType) {
		this.materialType = materialType;
	}
	public Double getHeat() {
		if (heat == null)	heat = 0.0;
		return heat;
	}
	public void setHeat(Double heat) {
		this.heat = heat;
	}
	public Integer getMeasurementWeight() {
		if (measurementWeight == null)	measurementWeight = 100;
		return measurementWeight;
	}
	public void setMeasurementWeight(Integer measurementWeight) {
		this.measurementWeight = measurementWeight;
	}
	public Integer getFavoriteFlag() {
		if (favoriteFlag == null)	favoriteFlag = 1;
		return favoriteFlag;
	}
	public void setFavoriteFlag(Integer favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}

	/**
	 * Same format as AppFoodDishInfo.getHeatInfo; the weight in the text is the fixed 100, not
	 * measurementWeight.
	 */
	public String getHeatInfo(){
		
		String strHeat = JaldeDorFoodData.formetHeatSize(getHeat());
		
		String strWeight = "100";
		
		String strTemp = strHeat+"千卡/"+strWeight+"克";
		
		return strTemp;	
	}
	
	/**
	 * Reads the field directly rather than through getAndroidPhotoSet, so a null list yields an
	 * empty string without creating one; otherwise the first photo whose size equals nSzie
	 * supplies the URL.
	 */
	public String getPhoto(int nSzie)
	{
		String strTemp = "";
		
		if (androidPhotoSet == null || androidPhotoSet.size() < 1)
			return strTemp;
		
		for(int i = 0; i < androidPhotoSet.size(); i++)
		{
			AppFoodPhoto afpTemp = androidPhotoSet.get(i);
			
			if (afpTemp.getSize() != nSzie)
				continue;
			
			strTemp = afpTemp.getPhotoUrl();
			break;
		}
		
		return strTemp;
	}
}
