/*
 * Holds one process-wide binder link to AppService and forwards step and sport-time calls to it.
 * bindAppService starts the link. Until onServiceConnected stores the proxy, and again after
 * onServiceDisconnected clears it, every method does nothing and the getters return 0. Remote
 * failures are printed and swallowed, so a caller cannot tell a failed call from a zero result.
 */
package com.jaldedor.m.apps.step;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.norterio.utils.LogUtil;
import com.jaldedor.service.AppService;
import com.jaldedor.service.IAppServ;

public class AppServiceConnection {
	private static AppServiceConnection mInstance;
	
	public static AppServiceConnection getInstance(){
		if(mInstance == null){
			mInstance = new AppServiceConnection();
		}
		
		return mInstance;
	}
	
	private AppServiceConnection(){
		
	}
	
	/**
	 * Set and cleared only by mConnection's callbacks; null means there is no live link.
	 */
	private IAppServ mService;

	public long GetSportTime(){
		long mTotalSportTimes = 0;
		try {
			if(mService != null){
				mTotalSportTimes = mService.getTotalSportTimes();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mTotalSportTimes;
	}
	
	public long GetStepCount(){
		long stepCount = 0;
		try {
			if (mService != null) {
				stepCount = mService.getStepCount();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return stepCount;
	}
	
	public void setStepCount(long curStepCount){
		try {
			if(mService != null){
				mService.setStepCount(curStepCount);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void setTodaySportTotalTimesInMillisecond(long times) {
		try {
			if (mService != null) {
				mService.setTotalSportTimesInMillisecond(times);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void userChanged(String jaldedorID) {
		try {
			if (mService != null) {
				mService.userChanged(jaldedorID);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void userLogin() {
		try {
			if (mService != null) {
				mService.userLogin();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void uploadingStepInfoImmediatly() {
		try {
			if (mService != null) {
				mService.uploadingStepInfoImmediatly();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void killAppService() {
		try {
			if (mService != null) {
				// The service reports its own process ID and that process is killed; Android
				// allows this for processes of the same app, and the lost link then clears
				// mService through onServiceDisconnected.
				int servPid = mService.getServicePid();
				android.os.Process.killProcess(servPid);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void bindAppService(Context context){
		Intent bindIntent = new Intent(context, AppService.class);
		// BIND_AUTO_CREATE starts the service if it is not running; the proxy arrives later
		// through onServiceConnected, not by the time this returns.
		context.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void unbindAppService(Context context){
		context.unbindService(mConnection);
	}
	
	private ServiceConnection mConnection = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// asInterface returns the local object when the service runs in this process and a
			// proxy otherwise.
			mService = IAppServ.Stub.asInterface(service);
			LogUtil.d("ServiceConnection", "onServiceConnected");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			LogUtil.d("ServiceConnection", "onServiceDisconnected");
		}
		
	};
}
