/*
 * Pairs an object ID and name with a total held as both an Integer and a preformatted string, plus
 * a list of photos. getPhotoByIconStyleID searches that list for a photo by style ID.
 */
package com.jaldedor.m.social;

import com.jaldedor.m.plan.Photo;

import java.util.List;

public class UserSumDto {
	
	private String objectID;
	
	private String name;
	
	private Integer sumData;
	
	private String sumDataStr;
	
	private List<Photo> androidPhotoSet;
	
	
	public String getObjectID() {
		return objectID;
	}
	
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public Integer getSumData() {
		return sumData;
	}
	
	public void setSumData(Integer sumData) {
		this.sumData = sumData;
	}
	public String getSumDataStr() {
		return sumDataStr;
	}
	
	public void setSumDataStr(String sumDataStr) {
		this.sumDataStr = sumDataStr;
	}
	
	public List<Photo> getAndroidPhotoSet() {
		return androidPhotoSet;
	}
	
	public void setAndroidPhotoSet(List<Photo> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}
	
	/**
     * 通过款式ID获取Photo
     */
    public Photo getPhotoByIconStyleID(String styleID){
    	Photo ret = null;
    	// If the photo list is null, the method returns null without reading styleID.
    	if(androidPhotoSet!=null){
	    	Photo temp = null;
	    	
	    	// The list is scanned from the start and the first match wins, so later photos with
	    	// the same style ID are never returned; if nothing matches, ret stays null.
	    	for (int i = 0; i < androidPhotoSet.size(); i++) {
	    		temp=(Photo) (androidPhotoSet.get(i) );
				// If the list is not empty, a null styleID throws NullPointerException here, and
				// so does a null element in the list; a photo whose own style ID is null simply
				// does not match.
				if(styleID.equals(temp.getPhotoStyleID())){
					ret=temp;
					break;
				}
			}	
    	}
		return ret;
    }
}
