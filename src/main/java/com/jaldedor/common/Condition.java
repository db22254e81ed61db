package com.jaldedor.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The optional "condition" of a paged request, sent as JSON: {"filterConditions":[…]}.
 */
public class Condition {

	private List<FilterCondition> filterConditions = new ArrayList<FilterCondition>();

	public void addFilter(FilterCondition aFilter) {
		filterConditions.add(aFilter);
	}

	/**
	 * Read by JsonTool when the condition is written to JSON.
	 */
	public List<FilterCondition> getFilterConditions() {
		return filterConditions;
	}
}
