/*
 * Holds one shake reply parsed from JSON by the shake manager: showSum becomes the shown money and
 * times the remaining chances.
 */
package com.jaldedor.m.shake;

import java.io.Serializable;

public class ShakeDate implements Serializable{

	private static final long serialVersionUID = 7481234209491070367L;
	private double showSum;
	private int times;
	public double getShowSum() {
		return showSum;
	}
	public void setShowSum(double showSum) {
		this.showSum = showSum;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
}
