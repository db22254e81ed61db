/*
 * Describes one stored image variant with plain accessors. The lookups in Application, Plan and
 * PlanExeTaskDayLine choose a Photo from a list by reading only styleName and photoStyleID.
 */
package com.jaldedor.m.plan;

public class Photo {
	private String moudleID;
	private String objectID;
	private String photo;
	private String photoDescp;
	private String photoID;
	private String photoMid;
	private String photoMin;
	private String photoShape;
	/**
	 * Compared with String.equals by getPhotoByIconStyleID, so a null value here never matches.
	 */
	private String photoStyleID;
	private String photoUrl;
	private String planPhotoID;
	private String platform;
	/**
	 * A primitive int, so it reads 0 when never set, unlike the Integer size of Application. The
	 * size lookups test styleName, not this field.
	 */
	private int size;
	/**
	 * Searched by substring for both the size digits and the style text, so its wording decides
	 * which photo a size lookup returns.
	 */
	private String styleName;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getMoudleID() {
		return moudleID;
	}

	public void setMoudleID(String moudleID) {
		this.moudleID = moudleID;
	}

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getPhotoDescp() {
		return photoDescp;
	}

	public void setPhotoDescp(String photoDescp) {
		this.photoDescp = photoDescp;
	}

	public String getPhotoID() {
		return photoID;
	}

	public void setPhotoID(String photoID) {
		this.photoID = photoID;
	}

	public String getPhotoShape() {
		return photoShape;
	}

	public void setPhotoShape(String photoShape) {
		this.photoShape = photoShape;
	}

	public String getPhotoStyleID() {
		return photoStyleID;
	}

	public void setPhotoStyleID(String photoStyleID) {
		this.photoStyleID = photoStyleID;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhotoMid() {
		return photoMid;
	}

	public void setPhotoMid(String photoMid) {
		this.photoMid = photoMid;
	}

	public String getPhotoMin() {
		return photoMin;
	}

	public void setPhotoMin(String photoMin) {
		this.photoMin = photoMin;
	}

	public String getPlanPhotoID() {
		return planPhotoID;
	}

	public void setPlanPhotoID(String planPhotoID) {
		this.planPhotoID = planPhotoID;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
