/*
 * Lazily created singleton that reads and writes two string values, under the keys "sessionid" and
 * "applicationid", in the shared preferences file "commonshare". Every getter and setter reopens
 * the file in MODE_MULTI_PROCESS rather than caching it, and the setters use commit, which writes
 * synchronously before returning.
 */
package com.norterio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("InlinedApi")
public class CommSharePreference {
	
	private static final String SP_COMMONSHARE_FILE_NAME = "commonshare";
	
	private static CommSharePreference mInstance;
	Context mContext;
	
	
	/**
	 * The Context given on the first call is kept for the life of the instance; the argument of
	 * later calls is ignored.
	 */
	public static CommSharePreference getInstance(Context ctx) {
		if(mInstance == null) {
			mInstance = new CommSharePreference(ctx);
		}
		
		return mInstance;
	}
	
	private CommSharePreference(Context ctx) {
		mContext = ctx;
	}
	
	public String getCurrSessionID() {
		String interNetType = null;
		
		SharedPreferences mSp = mContext.getSharedPreferences(SP_COMMONSHARE_FILE_NAME, Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			// Returns null when no session id has been stored yet; getCurrApplicationID behaves
			// the same for its key.
			interNetType = mSp.getString("sessionid", null);
		}
		
		return interNetType;
	}
	
	public void setCurrSessionID(String interNetType) {
		SharedPreferences mSp = mContext.getSharedPreferences(SP_COMMONSHARE_FILE_NAME, Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			SharedPreferences.Editor editor = mSp.edit();
			editor.putString("sessionid", interNetType);
			editor.commit();
		}
	}
	
	public String getCurrApplicationID() {
		String interNetType = null;
		
		SharedPreferences mSp = mContext.getSharedPreferences(SP_COMMONSHARE_FILE_NAME, Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			interNetType = mSp.getString("applicationid", null);
		}
		
		return interNetType;
	}
	
	public void setCurrApplicationID(String interNetType) {
		SharedPreferences mSp = mContext.getSharedPreferences(SP_COMMONSHARE_FILE_NAME, Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			SharedPreferences.Editor editor = mSp.edit();
			editor.putString("applicationid", interNetType);
			editor.commit();
		}
	}
}
