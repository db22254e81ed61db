package com.jaldedor.m.apps.configuration;

import java.io.Serializable;

/**
 * Common base of the per-app configurations (LBS, psychometric). It holds nothing of its own;
 * it makes every configuration serializable.
 */
public class AppsBaseConfiguration implements Serializable {

	private static final long serialVersionUID = -6069474718542203541L;

}
