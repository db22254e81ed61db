/*
 * Extends AppsBaseConfiguration with a settings map from string keys to integer lists. The nested
 * Speed class holds three serializable int fields with plain accessors. The settings field does
 * not reference Speed.
 */
package com.jaldedor.m.apps.configuration;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AppsLBSConfiguration extends AppsBaseConfiguration {

	private static final long serialVersionUID = 1351283401419308875L;

	
	/**
	 * Speed's int fields default to 0 until their setters are called.
	 */
	public static class Speed implements Serializable {

		private static final long serialVersionUID = -2965524327023864304L;

		private int aMat;

		private int aMinSpeed;

		private int aMaxSpeed;

		public int getaMat() {
			return aMat;
		}

		public void setaMat(int aMat) {
			this.aMat = aMat;
		}

		public int getaMinSpeed() {
			return aMinSpeed;
		}

		public void setaMinSpeed(int aMinSpeed) {
			this.aMinSpeed = aMinSpeed;
		}

		public int getaMaxSpeed() {
			return aMaxSpeed;
		}

		public void setaMaxSpeed(int aMaxSpeed) {
			this.aMaxSpeed = aMaxSpeed;
		}
	}
	
	/**
	 * settings is null until set. The setter stores the caller's map reference, so later changes
	 * to that map show through getSettings.
	 */
	private Map<String, List<Integer>> settings;

	public Map<String, List<Integer>> getSettings() {
		return settings;
	}

	public void setSettings(Map<String, List<Integer>> settings) {
		this.settings = settings;
	}

}
