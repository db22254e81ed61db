/*
 * Orders search history entries for display; a null sort key is treated as "#".
 */
package com.jaldedor.mainui.social;

import java.util.Comparator;

/**
 * 按拼音首字母排序搜索历史，首字母不是字母的（"#"）排在最后
 */
public class PinyinComparator implements Comparator<SocialFriendSearchModel> {

	@Override
	public int compare(SocialFriendSearchModel aLeft, SocialFriendSearchModel aRight) {
		String aLeftLetters = aLeft.getSortLetters() != null ? aLeft.getSortLetters() : "#";
		String aRightLetters = aRight.getSortLetters() != null ? aRight.getSortLetters() : "#";
		boolean aLeftOther = aLeftLetters.equals("#");
		boolean aRightOther = aRightLetters.equals("#");
		// For example, "A" against "#" gives -1, so "A" comes first, while two "#" entries compare
		// equal.
		if (aLeftOther != aRightOther) {
			return aLeftOther ? 1 : -1;
		}
		// Plain String.compareTo, so the order is case sensitive.
		return aLeftLetters.compareTo(aRightLetters);
	}
}
