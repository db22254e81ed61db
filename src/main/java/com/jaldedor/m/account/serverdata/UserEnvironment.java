package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户居住环境实体类
 *
 */
public class UserEnvironment implements Serializable{

	/**
	 * Fixed serial version. Changing it stops earlier serialized UserEnvironment objects from
	 * reading back.
	 */
	private static final long serialVersionUID = -625309018537633005L;
	/**
	 * ID
	 */
	private String userEnvironmentID;
	/**
	 * 用户ID
	 */
	private String userID;
	/**
	 * 空气质量
	 */
	private Integer airQuality;
	/**
	 * 周边噪音
	 */
	private Integer aroundNoise;
	/**
	 * 室内通风不畅
	 */
	private Integer badVentilationindoor;
	/**
	 * 离机场或车站很近
	 */
	private Integer closeAirportStation;
	/**
	 * 离交通干道很近
	 */
	private Integer closeArtery;
	/**
	 * 离商业中心很近
	 */
	private Integer closeBusinessCenter;
	/**
	 * 紧邻垃圾处理场
	 */
	private Integer closeGarbageDump;
	/**
	 * 紧邻重工业
	 */
	private Integer closeHeavyIndustry;
	/**
	 * 社区绿化率不足30%
	 */
	private Integer communityGreeningRate;

	/**
	 * 电磁辐射较强
	 */
	private Integer electromagneticRadiationStrong;
	/**
	 * 室内湿度不舒适
	 */
	private Integer humidityUncomfortableIndoor;
	/**
	 * 20米以内近邻
	 */
	private Integer less20;
	
	
	/**
	 * Date with no doc. The getter and setter hand over the same object, with no copy.
	 */
	private Date modifyDate;
	
	/**
	 * Integer with no doc, handled like the other items: stored as given and null until set.
	 */
	private Integer morethan5;
	/**
	 * 近1个月购入新家具
	 */
	private Integer newFurniture;
	/**
	 * 近1个月装修
	 */
	private Integer newRenovation;
	/**
	 * @return the airQuality
	 */
	public Integer getAirQuality() {
		// Every environment item here is a boxed Integer stored exactly as set. Nothing checks its
		// range, and an unset item stays null, so unboxing it throws NullPointerException.
		return airQuality;
	}
	/**
	 * @param airQuality the airQuality to set
	 */
	public void setAirQuality(Integer airQuality) {
		this.airQuality = airQuality;
	}
	/**
	 * @return the aroundNoise
	 */
	public Integer getAroundNoise() {
		return aroundNoise;
	}
	/**
	 * @param aroundNoise the aroundNoise to set
	 */
	public void setAroundNoise(Integer aroundNoise) {
		this.aroundNoise = aroundNoise;
	}
	/**
	 * @return the badVentilationindoor
	 */
	public Integer getBadVentilationindoor() {
		return badVentilationindoor;
	}
	/**
	 * @param badVentilationindoor the badVentilationindoor to set
	 */
	public void setBadVentilationindoor(Integer badVentilationindoor) {
		this.badVentilationindoor = badVentilationindoor;
	}
	/**
	 * @return the closeAirportStation
	 */
	public Integer getCloseAirportStation() {
		return closeAirportStation;
	}
	/**
	 * @param closeAirportStation the closeAirportStation to set
	 */
	public void setCloseAirportStation(Integer closeAirportStation) {
		this.closeAirportStation = closeAirportStation;
	}
	/**
	 * @return the closeArtery
	 */
	public Integer getCloseArtery() {
		return closeArtery;
	}
	/**
	 * @param closeArtery the closeArtery to set
	 */
	public void setCloseArtery(Integer closeArtery) {
		this.closeArtery = closeArtery;
	}
	/**
	 * @return the closeBusinessCenter
	 */
	public Integer getCloseBusinessCenter() {
		return closeBusinessCenter;
	}
	/**
	 * @param closeBusinessCenter the closeBusinessCenter to set
	 */
	public void setCloseBusinessCenter(Integer closeBusinessCenter) {
		this.closeBusinessCenter = closeBusinessCenter;
	}
	/**
	 * @return the closeGarbageDump
	 */
	public Integer getCloseGarbageDump() {
		return closeGarbageDump;
	}
	/**
	 * @param closeGarbageDump the closeGarbageDump to set
	 */
	public void setCloseGarbageDump(Integer closeGarbageDump) {
		this.closeGarbageDump = closeGarbageDump;
	}
	/**
	 * @return the closeHeavyIndustry
	 */
	public Integer getCloseHeavyIndustry() {
		return closeHeavyIndustry;
	}
	/**
	 * @param closeHeavyIndustry the closeHeavyIndustry to set
	 */
	public void setCloseHeavyIndustry(Integer closeHeavyIndustry) {
		this.closeHeavyIndustry = closeHeavyIndustry;
	}
	/**
	 * @return the communityGreeningRate
	 */
	public Integer getCommunityGreeningRate() {
		// Holds whatever Integer is set for the greening-below-30% item. Nothing in this class
		// converts or checks it.
		return communityGreeningRate;
	}
	/**
	 * @param communityGreeningRate the communityGreeningRate to set
	 */
	public void setCommunityGreeningRate(Integer communityGreeningRate) {
		this.communityGreeningRate = communityGreeningRate;
	}
	/**
	 * @return the electromagneticRadiationStrong
	 */
	public Integer getElectromagneticRadiationStrong() {
		return electromagneticRadiationStrong;
	}
	/**
	 * @param electromagneticRadiationStrong the electromagneticRadiationStrong to set
	 */
	public void setElectromagneticRadiationStrong(Integer electromagneticRadiationStrong) {
		this.electromagneticRadiationStrong = electromagneticRadiationStrong;
	}
	/**
	 * @return the humidityUncomfortableIndoor
	 */
	public Integer getHumidityUncomfortableIndoor() {
		return humidityUncomfortableIndoor;
	}
	/**
	 * @param humidityUncomfortableIndoor the humidityUncomfortableIndoor to set
	 */
	public void setHumidityUncomfortableIndoor(Integer humidityUncomfortableIndoor) {
		this.humidityUncomfortableIndoor = humidityUncomfortableIndoor;
	}
	/**
	 * @return the less20
	 */
	public Integer getLess20() {
		// Stored and returned unchanged, like the other items.
		return less20;
	}
	/**
	 * @param less20 the less20 to set
	 */
	public void setLess20(Integer less20) {
		this.less20 = less20;
	}
	/**
	 * @return the modifyDate
	 */
	public Date getModifyDate() {
		// Returns the Date held in the field itself. Changes made by the caller also alter this
		// record.
		return modifyDate;
	}
	/**
	 * @param modifyDate the modifyDate to set
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	/**
	 * @return the morethan5
	 */
	public Integer getMorethan5() {
		return morethan5;
	}
	/**
	 * @param morethan5 the morethan5 to set
	 */
	public void setMorethan5(Integer morethan5) {
		this.morethan5 = morethan5;
	}
	/**
	 * @return the newFurniture
	 */
	public Integer getNewFurniture() {
		return newFurniture;
	}
	/**
	 * @param newFurniture the newFurniture to set
	 */
	public void setNewFurniture(Integer newFurniture) {
		this.newFurniture = newFurniture;
	}
	/**
	 * @return the newRenovation
	 */
	public Integer getNewRenovation() {
		return newRenovation;
	}
	/**
	 * @param newRenovation the newRenovation to set
	 */
	public void setNewRenovation(Integer newRenovation) {
		this.newRenovation = newRenovation;
	}
	/**
	 * @return the userEnvironmentID
	 */
	public String getUserEnvironmentID() {
		return userEnvironmentID;
	}
	/**
	 * @param userEnvironmentID the userEnvironmentID to set
	 */
	public void setUserEnvironmentID(String userEnvironmentID) {
		// This ID is set separately from userID. Nothing in this class ties the two together or
		// checks for duplicates.
		this.userEnvironmentID = userEnvironmentID;
	}
	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	
	
}
