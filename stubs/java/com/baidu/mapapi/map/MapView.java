// A stand-in for the Baidu map SDK's MapView, which can't be had here.
// A plain View that owns a BaiduMap keeping what it is given; it draws nothing beyond a plain
// background (no tiles, no overlays).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private static final int BACKGROUND_COLOR = 0xFFE8E4DA;

	private BaiduMap m_BaiduMap;
	private boolean m_ZoomControlsShown = true;
	private boolean m_Paused;
	private boolean m_Destroyed;

	public MapView(Context aContext) {
		super(aContext);
		init();
	}

	public MapView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		init();
	}

	public MapView(Context aContext, AttributeSet aAttrs, int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
		init();
	}

	private void init() {
		m_BaiduMap = new BaiduMap(this);
		setBackgroundColor(BACKGROUND_COLOR);
	}

	public BaiduMap getMap() {
		return m_BaiduMap;
	}

	public void showZoomControls(boolean aShow) {
		m_ZoomControlsShown = aShow;
	}

	public boolean isZoomControlsShown() {
		return m_ZoomControlsShown;
	}

	public void onPause() {
		m_Paused = true;
	}

	public void onResume() {
		m_Paused = false;
	}

	public boolean isPaused() {
		return m_Paused;
	}

	public void onDestroy() {
		m_Destroyed = true;
	}

	public boolean isDestroyed() {
		return m_Destroyed;
	}
}
