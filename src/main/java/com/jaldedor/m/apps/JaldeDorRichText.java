/*
 * Collects text pieces, each paired with a relative size, in append order. append returns this for
 * chaining, and toSpannableString hands the whole list to RichTextUtil.
 */
package com.jaldedor.m.apps;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class JaldeDorRichText {

	private List<Pair<String, Float>> pairs = new ArrayList<Pair<String, Float>>();

	public JaldeDorRichText append(String text, float relativeSize) {
		pairs.add(new Pair<String, Float>(text, relativeSize));
		return this;
	}

	/**
	 * The list is never cleared, so each call builds from every piece appended so far.
	 */
	public SpannableStringBuilder toSpannableString() {
		return RichTextUtil.getSpannableString(pairs);
	}
}
