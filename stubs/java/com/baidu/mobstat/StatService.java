// A stand-in for the Baidu statistics SDK's StatService, which can't be had here.
// Statistics are not collected: every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void setDebugOn(boolean aDebugOn) {
	}

	public static void setLogSenderDelayed(int aSeconds) {
	}

	public static void setSendLogStrategy(Context aContext, SendStrategyEnum aStrategy, int aInterval,
			boolean aOnlyWifi) {
	}

	public static void onPageStart(Context aContext, String aPageName) {
	}

	public static void onPageEnd(Context aContext, String aPageName) {
	}
}
