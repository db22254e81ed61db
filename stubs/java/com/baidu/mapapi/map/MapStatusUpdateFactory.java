// A stand-in for the Baidu map SDK's MapStatusUpdateFactory, which can't be had here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLng(LatLng aLatLng) {
		return new MapStatusUpdate(aLatLng, null);
	}

	public static MapStatusUpdate newLatLngZoom(LatLng aLatLng, float aZoom) {
		return new MapStatusUpdate(aLatLng, aZoom);
	}
}
