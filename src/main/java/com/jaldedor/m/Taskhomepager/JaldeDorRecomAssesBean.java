/*
 * Serializable data holder describing a recommended assessment. It holds the version-info id,
 * paper id, paper name and icon as strings, plus a nested object with a usage count. Each field
 * has a plain getter and setter with no checks, so any field may be null.
 */
package com.jaldedor.m.Taskhomepager;

import java.io.Serializable;

public class JaldeDorRecomAssesBean implements Serializable {

	private static final long serialVersionUID = 3015822791091386933L;
	
	private String examPaperVersionInfoID;
	
	private String examinationPaperID;
	
	private String examinationPaperName;
	
	private String icon;
	
	/**
	 * Stays null unless it is set, so callers must check it before reading the usage count.
	 */
	private HomeAssObj objectActive;

	public String getExamPaperVersionInfoID() {
		return examPaperVersionInfoID;
	}

	public void setExamPaperVersionInfoID(String examPaperVersionInfoID) {
		this.examPaperVersionInfoID = examPaperVersionInfoID;
	}

	public String getExaminationPaperID() {
		return examinationPaperID;
	}

	public void setExaminationPaperID(String examinationPaperID) {
		this.examinationPaperID = examinationPaperID;
	}

	public String getExaminationPaperName() {
		return examinationPaperName;
	}

	public void setExaminationPaperName(String examinationPaperName) {
		this.examinationPaperName = examinationPaperName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public HomeAssObj getObjectActive() {
		return objectActive;
	}

	public void setObjectActive(HomeAssObj objectActive) {
		this.objectActive = objectActive;
	}

	public static class HomeAssObj implements Serializable{
		
		private static final long serialVersionUID = 5540318878884733707L;

		/**
		 * A long count that defaults to 0 when never set.
		 */
		private long usedTimes;

		public long getUsedTimes() {
			return usedTimes;
		}

		public void setUsedTimes(long usedTimes) {
			this.usedTimes = usedTimes;
		}
	}
}
