// A stand-in for the Baidu map SDK's MapStatus, which can't be had here.
// It holds the centre and zoom level the map was last given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng aTarget, float aZoom) {
		target = aTarget;
		zoom = aZoom;
	}
}
