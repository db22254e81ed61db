// A stand-in for the Baidu location SDK's LocationClientOption, which can't be had here.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Device_Sensors
	}

	private LocationMode m_LocationMode = LocationMode.Device_Sensors;
	private String m_CoorType = "bd09ll";
	private int m_ScanSpan;
	private boolean m_IsNeedAddress;
	private boolean m_NeedDeviceDirect;

	public LocationClientOption() {
	}

	public void setLocationMode(LocationMode aMode) {
		m_LocationMode = aMode;
	}

	public LocationMode getLocationMode() {
		return m_LocationMode;
	}

	/** The coordinate system asked for; the stand-in hands on the receiver's own coordinates. */
	public void setCoorType(String aCoorType) {
		m_CoorType = aCoorType;
	}

	public String getCoorType() {
		return m_CoorType;
	}

	/** Interval between fixes in milliseconds. */
	public void setScanSpan(int aScanSpan) {
		m_ScanSpan = aScanSpan;
	}

	public int getScanSpan() {
		return m_ScanSpan;
	}

	public void setIsNeedAddress(boolean aIsNeedAddress) {
		m_IsNeedAddress = aIsNeedAddress;
	}

	public boolean isNeedAddress() {
		return m_IsNeedAddress;
	}

	public void setNeedDeviceDirect(boolean aNeedDeviceDirect) {
		m_NeedDeviceDirect = aNeedDeviceDirect;
	}

	public boolean isNeedDeviceDirect() {
		return m_NeedDeviceDirect;
	}
}
