package com.jaldedor.interpolator;

/**
 * Which end of an animation an easing curve works on.
 */
public class JaldeDorEasingType {

	public enum Type {
		/** the curve plays at the end: the value overshoots the target and settles on it */
		OUT
	}
}
