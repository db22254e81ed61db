// A stand-in for the Baidu map SDK's SDKInitializer, which can't be had here.
// The stand-in map needs no native engine or key check, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context s_AppContext;

	public static void initialize(Context aContext) {
		s_AppContext = aContext.getApplicationContext();
	}

	public static Context getContext() {
		return s_AppContext;
	}
}
