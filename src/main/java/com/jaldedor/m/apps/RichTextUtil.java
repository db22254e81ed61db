/*
 * Appends each non-null text in list order and gives only that text its size factor; a null list
 * gives an empty builder.
 */
package com.jaldedor.m.apps;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;

import java.util.List;

/**
 * Builds one spannable string from text pieces, each shown at its own relative size.
 */
public class RichTextUtil
{
	public static SpannableStringBuilder getSpannableString(List<Pair<String, Float>> aPairs)
	{
		SpannableStringBuilder aBuilder = new SpannableStringBuilder();
		if (aPairs == null) {
			return aBuilder;
		}
		for (Pair<String, Float> aPair : aPairs) {
			if (aPair.first == null) {
				continue;
			}
			// The start is taken before the append, so ["12", 2.0f] followed by ["kg", null] gives
			// "12kg" with the double size on 0..2 only.
			int aStart = aBuilder.length();
			aBuilder.append(aPair.first);
			if (aPair.second != null) {
				aBuilder.setSpan(new RelativeSizeSpan(aPair.second), aStart, aBuilder.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return aBuilder;
	}
}
