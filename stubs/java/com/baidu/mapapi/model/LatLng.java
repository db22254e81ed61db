// A stand-in for the Baidu map SDK's LatLng, which can't be had here.
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double aLatitude, double aLongitude) {
		latitude = aLatitude;
		longitude = aLongitude;
	}

	@Override
	public String toString() {
		return "latitude: " + latitude + ", longitude: " + longitude;
	}
}
