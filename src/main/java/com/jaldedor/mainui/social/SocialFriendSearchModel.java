/*
 * A plain holder with no checks; either field may be null.
 */
package com.jaldedor.mainui.social;

/**
 * 搜索历史中的一条记录：搜索的文字和它拼音的首字母（A-Z，其他为"#"）
 */
public class SocialFriendSearchModel {
	/**
	 * 搜索的文字
	 */
	private String name;
	/**
	 * 拼音首字母
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
