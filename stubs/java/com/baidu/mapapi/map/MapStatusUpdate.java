// A stand-in for the Baidu map SDK's MapStatusUpdate, which can't be had here.
// A change of centre and, where given, of zoom level, applied to the map's status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final LatLng m_Target;
	private final Float m_Zoom;

	MapStatusUpdate(LatLng aTarget, Float aZoom) {
		m_Target = aTarget;
		m_Zoom = aZoom;
	}

	MapStatus applyTo(MapStatus aStatus) {
		LatLng aTarget = m_Target != null ? m_Target : (aStatus != null ? aStatus.target : null);
		float aZoom = m_Zoom != null ? m_Zoom : (aStatus != null ? aStatus.zoom : BaiduMap.DEFAULT_ZOOM);
		return new MapStatus(aTarget, aZoom);
	}
}
