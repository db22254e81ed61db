/*
 * Sets up the Baidu map SDK at process start, keeps a static handle to the application context,
 * and holds one shared layout-parameters object that callers fetch and fill in.
 */
package com.jaldedor.main;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;

public class JaldeDorApplication extends Application {

	private WindowManager.LayoutParams m_WmParams = new WindowManager.LayoutParams();

	public WindowManager.LayoutParams getFlowWmParams() {
		return m_WmParams;
	}

	private static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		SDKInitializer.initialize(this);
		mContext = this;
	}
}
