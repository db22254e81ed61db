/*
 * Holds a recipe: identity, category, status, favourite flag, heat and lists of cooking steps,
 * ingredients, nutrients and photos. Scalar getters replace null with an empty string or 0 and
 * store it, so they never return null. The list getters return whatever was set, null included.
 * getHeatInfo and getPhoto build display values from heat and the photo list.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱
 */
public class AppFoodDishInfo implements Serializable {
	
	private static final long serialVersionUID = 4367419953459561692L;
	//菜谱编号
	private String dishesID;						
	//菜谱名称
	private String dishesName;
	//菜谱别名
	private String dishesAlias;					
	//菜肴类别ID
	private Integer typeOfFood;					
	//描述
	private String descp;						
	//状态：-1-观察中；0-正常
	private Integer status;						
	//是否为用户收藏；0-否；1-是
	private Integer favoriteFlag;
	//热量
	private Double heat;
	/**
	 * Formats heat through JaldeDorFoodData.formetHeatSize and appends a fixed '/100克'; getHeat is
	 * called instead of reading the field, so an unset heat is passed as 0.0.
	 */
	public String getHeatInfo(){
		
		String strHeat = JaldeDorFoodData.formetHeatSize(getHeat());
		
		String strWeight = "100";
		
		String strTemp = strHeat+"千卡/"+strWeight+"克";
		
		return strTemp;	
	}
	//菜谱制作过程
	List<AppFoodDishCookStep> cookSteps;
	//菜谱食材
	List<AppFoodDishElement> dishesFoodElements;
	//菜肴的营养元素
	List<AppFoodDietInfoNutrientElements> dishesNutrientElements;
																
	//照片集
	List<AppFoodPhoto> androidPhotoSet;			
	
	public List<AppFoodDishCookStep> getCookSteps() {
		return cookSteps;
	}

	public void setCookSteps(List<AppFoodDishCookStep> cookSteps) {
		this.cookSteps = cookSteps;
	}

	public List<AppFoodDishElement> getDishesFoodElements() {
		return dishesFoodElements;
	}

	public void setDishesFoodElements(List<AppFoodDishElement> dishesFoodElements) {
		this.dishesFoodElements = dishesFoodElements;
	}

	public List<AppFoodDietInfoNutrientElements> getDishesNutrientElements() {
		return dishesNutrientElements;
	}

	public void setDishesNutrientElements(List<AppFoodDietInfoNutrientElements> dishesNutrientElements) {
		this.dishesNutrientElements = dishesNutrientElements;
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
	public String getDishesAlias() {
		if (dishesAlias == null)	dishesAlias = "";
		return dishesAlias;
	}
	public void setDishesAlias(String dishesAlias) {
		this.dishesAlias = dishesAlias;
	}
	public Integer getTypeOfFood() {
		if (typeOfFood == null)	typeOfFood = 0;
		return typeOfFood;
	}
	public void setTypeOfFood(Integer typeOfFood) {
		this.typeOfFood = typeOfFood;
	}
	public String getDescp() {
		if (descp == null)	descp = "";
		return descp;
	}
	public void setDescp(String descp) {
		this.descp = descp;
	}
	public Integer getStatus() {
		if (status == null)	status = 0;
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getFavoriteFlag() {
		if (favoriteFlag == null)	favoriteFlag = 0;
		return favoriteFlag;
	}
	public void setFavoriteFlag(Integer favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}
	public Double getHeat() {
		if (heat == null)	heat = 0.0;
		return heat;
	}
	public void setHeat(Double heat) {
		this.heat = heat;
	}
	
	
	/**
	 * Returns the URL of the first photo whose getSize equals nSzie, or an empty string when the
	 * list is null, empty or has no photo of that size; later photos of the same size are ignored.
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
