// A stand-in for the Baidu map SDK's DistanceUtil, which can't be had here.
// The distance is the real one on the earth's surface, from android.location.Location.
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	/** Distance between two points in metres, or -1 when one of them is missing. */
	public static double getDistance(LatLng aFrom, LatLng aTo) {
		if (aFrom == null || aTo == null) {
			return -1;
		}
		float[] aResult = new float[1];
		Location.distanceBetween(aFrom.latitude, aFrom.longitude, aTo.latitude, aTo.longitude, aResult);
		return aResult[0];
	}
}
