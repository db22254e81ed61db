// A stand-in for the Baidu location SDK's LocationClient, which can't be had here.
// It hands on to Android's LocationManager: start() asks the GPS provider for updates at the
// option's scan span, and each fix is passed to the registered listeners on the main thread as a
// BDLocation of type TypeGpsLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String TAG = "LocationClient";

	private final LocationManager m_LocationManager;
	private final List<BDLocationListener> m_Listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption m_Option = new LocationClientOption();
	private boolean m_Started;

	private final LocationListener m_GpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location aLocation) {
			BDLocation aBDLocation = new BDLocation();
			aBDLocation.setLocType(BDLocation.TypeGpsLocation);
			aBDLocation.setLatitude(aLocation.getLatitude());
			aBDLocation.setLongitude(aLocation.getLongitude());
			for (BDLocationListener aListener : new ArrayList<BDLocationListener>(m_Listeners)) {
				aListener.onReceiveLocation(aBDLocation);
			}
		}

		@Override
		public void onStatusChanged(String aProvider, int aStatus, Bundle aExtras) {
		}

		@Override
		public void onProviderEnabled(String aProvider) {
		}

		@Override
		public void onProviderDisabled(String aProvider) {
		}
	};

	public LocationClient(Context aContext) {
		m_LocationManager = (LocationManager) aContext.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption aOption) {
		if (aOption != null) {
			m_Option = aOption;
		}
	}

	/** The option object in use, so changes to it apply at the next start. */
	public LocationClientOption getLocOption() {
		return m_Option;
	}

	public void registerLocationListener(BDLocationListener aListener) {
		if (aListener != null && !m_Listeners.contains(aListener)) {
			m_Listeners.add(aListener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener aListener) {
		m_Listeners.remove(aListener);
	}

	public void start() {
		if (m_Started) {
			return;
		}
		try {
			m_LocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					Math.max(0, m_Option.getScanSpan()), 0, m_GpsListener, Looper.getMainLooper());
			m_Started = true;
		} catch (SecurityException e) {
			Log.e(TAG, "no location permission", e);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "no gps provider", e);
		}
	}

	public void stop() {
		if (m_Started) {
			m_LocationManager.removeUpdates(m_GpsListener);
			m_Started = false;
		}
	}

	public boolean isStarted() {
		return m_Started;
	}
}
