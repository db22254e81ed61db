// A stand-in for the Baidu map SDK's MyLocationData, which can't be had here.
package com.baidu.mapapi.map;

public class MyLocationData {
	public final double latitude;
	public final double longitude;
	public final float direction;

	MyLocationData(double aLatitude, double aLongitude, float aDirection) {
		latitude = aLatitude;
		longitude = aLongitude;
		direction = aDirection;
	}

	/**
	 * Only latitude, longitude and direction are kept; Baidu's builder also takes accuracy and
	 * speed.
	 */
	public static class Builder {
		private double m_Latitude;
		private double m_Longitude;
		private float m_Direction;

		public Builder latitude(double aLatitude) {
			m_Latitude = aLatitude;
			return this;
		}

		public Builder longitude(double aLongitude) {
			m_Longitude = aLongitude;
			return this;
		}

		public Builder direction(float aDirection) {
			m_Direction = aDirection;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(m_Latitude, m_Longitude, m_Direction);
		}
	}
}
