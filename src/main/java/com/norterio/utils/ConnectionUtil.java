/*
 * Tells whether the device has a connected network: checkNet returns the answer directly, and
 * checkNetworkType stores it in the static m_ConnectionStatus for other code to read.
 */
package com.norterio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class ConnectionUtil {

	public enum ConnectionStatus {
		Connection_Fine,
		Connection_Lost
	}

	/**
	 * Set by checkNetworkType; Connection_Lost until then.
	 */
	public static ConnectionStatus m_ConnectionStatus = ConnectionStatus.Connection_Lost;

	public static void checkNetworkType(Context aContext) {
		m_ConnectionStatus = checkNet(aContext) ? ConnectionStatus.Connection_Fine : ConnectionStatus.Connection_Lost;
	}

	/**
	 * True when the phone has a connected network (Wi-Fi or mobile).
	 */
	public static boolean checkNet(Context aContext) {
		// A null context, or no connectivity service, counts as no connection.
		if (aContext == null) {
			return false;
		}
		ConnectivityManager aManager = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (aManager == null) {
			return false;
		}
		NetworkInfo aInfo = aManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network.
		return aInfo != null && aInfo.isConnected();
	}
}
