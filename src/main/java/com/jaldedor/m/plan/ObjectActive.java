/*
 * Holds usage counters and a score for one object, keyed by module and by its own ID, in boxed
 * fields with plain accessors; Plan keeps one of these.
 */
package com.jaldedor.m.plan;

public class ObjectActive {
	/**
	 * Long and Double fields start as null rather than zero, so unboxing an unset counter throws
	 * NullPointerException.
	 */
	private Long commentedTimes;
	private Long favoriteTimes;
	private String moduleID;
	private String objectActiveID;
	private Double score;
	private Long usedTimes;

	public Long getCommentedTimes() {
		return commentedTimes;
	}

	public void setCommentedTimes(Long commentedTimes) {
		this.commentedTimes = commentedTimes;
	}

	public Long getFavoriteTimes() {
		return favoriteTimes;
	}

	public void setFavoriteTimes(Long favoriteTimes) {
		this.favoriteTimes = favoriteTimes;
	}

	public String getModuleID() {
		return moduleID;
	}

	public void setModuleID(String moduleID) {
		this.moduleID = moduleID;
	}

	public String getObjectActiveID() {
		return objectActiveID;
	}

	public void setObjectActiveID(String objectActiveID) {
		this.objectActiveID = objectActiveID;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Long getUsedTimes() {
		return usedTimes;
	}

	public void setUsedTimes(Long usedTimes) {
		this.usedTimes = usedTimes;
	}

}
