/*
 * Serializable data holder for one plan task, kept as plain fields with getters and setters. Its
 * two lookup methods scan androidPhotoSet in list order and return the first matching Photo: one
 * by substrings of the style name, the other by exact photo style ID. Both return null when the
 * list is null, empty or has no match. TaskInstance refers back to a Task through its task field.
 */
package com.jaldedor.m.plan;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Task implements Serializable {
	private static final long serialVersionUID = 182570104348856907L;
	private List<Application> applicationSet;
	private List<Photo> androidPhotoSet;
	private String descPic;
	private String description;
	private Integer displaystartDate;
	private Integer exeDuration;
	private Date modifyDate;
	private String photo;
	private Integer pretask;
	private String simpleDesc;
	private Integer sortNumber;
	private Integer specificData;
	private Integer startDeviation;
	private Integer startType;
	private String taskID;
	private String taskName;
	private Integer taskType;

	public TaskApp getTaskApp() {
		return taskApp;
	}

	public void setTaskApp(TaskApp taskApp) {
		this.taskApp = taskApp;
	}

	/**
	 * Declared after its accessors; the field's position has no effect on how it is read or
	 * written.
	 */
	private TaskApp taskApp;
	
	public List<Application> getApplicationSet() {
		return this.applicationSet;
	}

	public void setApplicationSet(List<Application> applicationSet) {
		this.applicationSet = applicationSet;
	}


	/**
	 * A Photo matches when its style name contains both the decimal form of size and colorStr
	 * anywhere, e.g. size 48 with "blue" matches "icon_48_blue", and also "icon_148_blue" because
	 * "148" contains "48". The first match in list order wins, so list order decides ties. Entries
	 * with a null style name are skipped, and a null colorStr makes String.contains throw
	 * NullPointerException once an entry with a style name is reached.
	 */
	public Photo getPhotoBySizeAndColor(int size,String colorStr)
	{
		Photo temp;
		String styleName;
		Photo photo = null;
		String sizeStr;
		if(this.androidPhotoSet != null)
		{
			for(int i=0;i<this.androidPhotoSet.size();i++)
			{
				temp = this.androidPhotoSet.get(i);
				// The same string is rebuilt on every pass; the result does not change during the
				// loop.
				sizeStr = String.valueOf(size);
				styleName = temp.getStyleName();
				if(styleName != null)
				{
					if(styleName.contains(sizeStr) && styleName.contains(colorStr))
					{
						photo = temp;
						break;
					}
				}
			}
		}
		return photo;
	}
	
	/**
	 * Exact, case-sensitive match against each entry's photo style ID, returning the first hit or
	 * null.
	 */
	public Photo getPhotoByIconStyleID(String styleID)
	{
		Photo temp;
		Photo photo = null;
		if(this.androidPhotoSet != null)
		{
			for(int i=0;i<this.androidPhotoSet.size();i++)
			{
				temp = this.androidPhotoSet.get(i);
				// Calling equals on styleID means entries whose style ID is null never match. A
				// null styleID throws NullPointerException, but only when the list has at least
				// one entry.
				if(styleID.equals(temp.getPhotoStyleID()))
				{
					photo = temp;
					break;
				}
			}
		}
		return photo;
	}
	
	public Integer getDisplaystartDate() {
		return this.displaystartDate;
	}

	public void setDisplaystartDate(Integer displaystartDate) {
		this.displaystartDate = displaystartDate;
	}

	public List<Photo> getAndroidPhotoSet() {
		return this.androidPhotoSet;
	}

	public void setAndroidPhotoSet(List<Photo> androidPhotoSet) {
		this.androidPhotoSet = androidPhotoSet;
	}

	public String getDescPic() {
		return this.descPic;
	}

	public void setDescPic(String descPic) {
		this.descPic = descPic;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getExeDuration() {
		return this.exeDuration;
	}

	public void setExeDuration(Integer exeDuration) {
		this.exeDuration = exeDuration;
	}

	public Date getModifyDate() {
		return this.modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getPhoto() {
		return this.photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public Integer getPretask() {
		return this.pretask;
	}

	public void setPretask(Integer pretask) {
		this.pretask = pretask;
	}

	public String getSimpleDesc() {
		return this.simpleDesc;
	}

	public void setSimpleDesc(String simpleDesc) {
		this.simpleDesc = simpleDesc;
	}

	public Integer getSortNumber() {
		return this.sortNumber;
	}

	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}

	public Integer getSpecificData() {
		return this.specificData;
	}

	public void setSpecificData(Integer specificData) {
		this.specificData = specificData;
	}

	public Integer getStartDeviation() {
		return this.startDeviation;
	}

	public void setStartDeviation(Integer startDeviation) {
		this.startDeviation = startDeviation;
	}

	public Integer getStartType() {
		return this.startType;
	}

	public void setStartType(Integer startType) {
		this.startType = startType;
	}

	public String getTaskID() {
		return this.taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public String getTaskName() {
		return this.taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public Integer getTaskType() {
		return this.taskType;
	}

	public void setTaskType(Integer taskType) {
		this.taskType = taskType;
	}
}
