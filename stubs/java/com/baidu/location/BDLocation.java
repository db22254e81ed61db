// A stand-in for the Baidu location SDK's BDLocation, which can't be had here.
package com.baidu.location;

public class BDLocation {
	/** A fix from the satellite receiver. */
	public static final int TypeGpsLocation = 61;

	private int m_LocType;
	private double m_Latitude;
	private double m_Longitude;

	public BDLocation() {
	}

	public int getLocType() {
		return m_LocType;
	}

	public void setLocType(int aLocType) {
		m_LocType = aLocType;
	}

	public double getLatitude() {
		return m_Latitude;
	}

	public void setLatitude(double aLatitude) {
		m_Latitude = aLatitude;
	}

	public double getLongitude() {
		return m_Longitude;
	}

	public void setLongitude(double aLongitude) {
		m_Longitude = aLongitude;
	}
}
