/*
 * Serializable holder pairing a photo URL with a style name and style ID, set and read through
 * plain accessors.
 */
package com.jaldedor.m.apps;

import java.io.Serializable;

public class PhotoSet implements Serializable
{
	/**
	 * Fixed version ID for serialized instances.
	 */
	private static final long serialVersionUID = 4122303191315940816L;
	
	private String photoUrl;
	private String styleName;
	private String photoStyleID;

	public String getPhotoUrl(){return photoUrl;}
	public void setPhotoUrl(String photoUrl){this.photoUrl = photoUrl;}
	public String getStyleName(){return styleName;}
	public void setStyleName(String styleName){this.styleName = styleName;}
	public String getPhotoStyleID(){return photoStyleID;}
	public void setPhotoStyleID(String photoStyleID){this.photoStyleID = photoStyleID;}
}
