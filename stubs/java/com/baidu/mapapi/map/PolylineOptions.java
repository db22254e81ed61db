// A stand-in for the Baidu map SDK's PolylineOptions, which can't be had here.
// It keeps the width, colour and a copy of the points it is given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
	private int m_Width = 5;
	private int m_Color = 0xFF000000;
	private List<LatLng> m_Points = new ArrayList<LatLng>();

	public PolylineOptions width(int aWidth) {
		m_Width = aWidth;
		return this;
	}

	public PolylineOptions color(int aColor) {
		m_Color = aColor;
		return this;
	}

	public PolylineOptions points(List<LatLng> aPoints) {
		m_Points = aPoints == null ? new ArrayList<LatLng>() : new ArrayList<LatLng>(aPoints);
		return this;
	}

	public int getWidth() {
		return m_Width;
	}

	public int getColor() {
		return m_Color;
	}

	public List<LatLng> getPoints() {
		return m_Points;
	}
}
