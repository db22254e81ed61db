// A stand-in for the Baidu map SDK's BaiduMap, which can't be had here.
// It keeps what it is given (map type, location layer, my location, status, overlays) for the
// MapView that owns it; it draws no tiles. A snapshot is a bitmap of that view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	static final float DEFAULT_ZOOM = 12.0f;

	private final MapView m_MapView;
	private final Handler m_MainHandler = new Handler(Looper.getMainLooper());
	private int m_MapType = MAP_TYPE_NORMAL;
	private boolean m_MyLocationEnabled;
	private MyLocationData m_MyLocationData;
	private MapStatus m_MapStatus = new MapStatus(null, DEFAULT_ZOOM);
	private OnMapStatusChangeListener m_StatusChangeListener;
	private final List<OverlayOptions> m_Overlays = new ArrayList<OverlayOptions>();

	BaiduMap(MapView aMapView) {
		m_MapView = aMapView;
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus aStatus);

		void onMapStatusChange(MapStatus aStatus);

		void onMapStatusChangeFinish(MapStatus aStatus);
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap aSnapshot);
	}

	public void setMapType(int aMapType) {
		m_MapType = aMapType;
	}

	public int getMapType() {
		return m_MapType;
	}

	public void setMyLocationEnabled(boolean aEnabled) {
		m_MyLocationEnabled = aEnabled;
	}

	public boolean isMyLocationEnabled() {
		return m_MyLocationEnabled;
	}

	public void setMyLocationData(MyLocationData aData) {
		m_MyLocationData = aData;
	}

	public MyLocationData getLocationData() {
		return m_MyLocationData;
	}

	/** Kept for the map's own gestures; the stand-in has none, so it is never called. */
	public void setOnMapStatusChangeListener(OnMapStatusChangeListener aListener) {
		m_StatusChangeListener = aListener;
	}

	public void setMapStatus(MapStatusUpdate aUpdate) {
		if (aUpdate != null) {
			m_MapStatus = aUpdate.applyTo(m_MapStatus);
		}
	}

	public MapStatus getMapStatus() {
		return m_MapStatus;
	}

	public void addOverlay(OverlayOptions aOptions) {
		if (aOptions != null) {
			m_Overlays.add(aOptions);
			m_MapView.postInvalidate();
		}
	}

	public List<OverlayOptions> getOverlays() {
		return new ArrayList<OverlayOptions>(m_Overlays);
	}

	/** Removes every overlay. */
	public void clear() {
		m_Overlays.clear();
		m_MapView.postInvalidate();
	}

	/**
	 * Answers on the main thread with a bitmap of the map view as it is laid out (at least 1x1).
	 */
	public void snapshot(final SnapshotReadyCallback aCallback) {
		if (aCallback == null) {
			return;
		}
		m_MainHandler.post(new Runnable() {
			@Override
			public void run() {
				int aWidth = Math.max(1, m_MapView.getWidth());
				int aHeight = Math.max(1, m_MapView.getHeight());
				Bitmap aBitmap = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
				m_MapView.draw(new Canvas(aBitmap));
				aCallback.onSnapshotReady(aBitmap);
			}
		});
	}
}
