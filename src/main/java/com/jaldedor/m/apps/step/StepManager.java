/*
 * Controls step counting for the process and relays step updates to the UI. It keeps the counting
 * flag in StepSetting, tells the counting service to start or stop through broadcasts, and reads
 * live totals through AppServiceConnection. A receiver registered at construction takes
 * ACTION_APP_STEP_UPDATE broadcasts, stores the step count and sport time, and forwards them to
 * the Handler and to an optional StepListener. History queries are passed on to StepRequest, and
 * their results are read back from StepCache.
 */
package com.jaldedor.m.apps.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.service.AppService;

import java.util.List;

public class StepManager extends JaldeDorBaseManager {

	public enum StepStatus {
		Step_Null, 
		Step_Start, 
		Step_Stop
	}

	private static StepManager sInstance = null;
	private StepSetting mStepSetting = null;
	private StepRequest mStepRequest = null;
	private Context mContext = null;
	private Handler mHandler = null;
	private StepUpdateBroadcastReceiver mStepUpdateBroadcastReceiver = new StepUpdateBroadcastReceiver();
	/**
	 * In-memory status. The constructor and GetStepStatus reload it from StepSetting, and Save
	 * writes it back.
	 */
	private StepStatus m_StepStatus = StepStatus.Step_Stop;

	private StepCache mStepCache = null;
	private long mTotalSportTimes = 0;
	private long mTotalStepCount = 0;
	private boolean mNeedUpdateUI = false;
	/**
	 * Device total at the moment StartListen ran; it is subtracted from each update before the
	 * update reaches mStepListener.
	 */
	private long m_OtherAppStepBaseLine = 0;
	private StepListener mStepListener;
	
	private AppServiceConnection mAppServiceConnection = AppServiceConnection.getInstance();


	public static StepManager getInstance(Context aConext) {
		if (sInstance == null) {
			sInstance = new StepManager(aConext);
		}
		return sInstance;
	}

	/*******************************************************************
	 * Public methods
	 *******************************************************************/
	public StepStatus GetStepStatus() {
		// Re-reads the persisted flag and overwrites the in-memory status; a stop is persisted as
		// soon as it is asked for, so it reads back as Step_Stop.
		if (this.mStepSetting.isCountingStep()) {
			m_StepStatus = StepStatus.Step_Start;
		} else {
			m_StepStatus = StepStatus.Step_Stop;
		}
		return m_StepStatus;
	}

	/**
	 * The same Handler is passed to StepRequest; it also receives the step-update messages posted
	 * by the receiver.
	 */
	public void SetHandler(Handler aHandler) {
		mHandler = aHandler;
		if (mStepRequest != null) {
			mStepRequest.setHandler(aHandler);
		}
	}

	/**
	 * Order matters here. The receiver is registered first, then the status is restored from the
	 * persisted flag, and only then does InitStepCounter run, because its auto-run check depends
	 * on that status. Each construction registers a new receiver on the given Context.
	 */
	public StepManager(Context aConext) {

		IntentFilter stepUpdateFilter = new IntentFilter();
		stepUpdateFilter.addAction(AppService.ACTION_APP_STEP_UPDATE);
		aConext.registerReceiver(mStepUpdateBroadcastReceiver,
				stepUpdateFilter);

		mStepSetting = StepSetting.getInstance(aConext);
		LogUtil.d("mStepSetting", "StepManager: " + mStepSetting.hashCode());

		mContext = aConext;

		mStepRequest = StepRequest.getInstance(aConext);
		mStepCache = StepCache.getInstance(mContext);

		mTotalSportTimes = this.mStepSetting.getToDaySportTotalTimes();
		if (this.mStepSetting.isCountingStep() == true) {
			m_StepStatus = StepStatus.Step_Start;
		} else {
			m_StepStatus = StepStatus.Step_Stop;
		}

		InitStepCounter();
	}

	@Override
	public void ReceiveMessageFromSer(int aMessage) {

	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {

	}

	@Override
	public void responseReceived(int aErrorCode, int aRequestType, Object aObj) {

	}
	
	public List<StepHDLineData> GetHDLineDataList() {
		return mStepCache.getStepHDLineDataList();
	}
	
	public List<HDCalendarData> GetHDCalendarDataList() {
		return mStepCache.getStepHDCalendarDataList();
	}

	/***********************************************************************
	 * store the counting state in the step settings
	 **********************************************************************/
	@Override
	public void Save() {
		// Writes the in-memory status; StopStepCounterIfNecessary has already persisted a stop.
		if (m_StepStatus == StepStatus.Step_Start) {
			this.mStepSetting.setCountingStep(true);
		} else {
			this.mStepSetting.setCountingStep(false);
		}
	}

	/**************************************************************************
	 * functions
	 *************************************************************************/
	public void InitStepCounter() {
		LogUtil.d("AppStep", "InitStepCounter - start");
		// A start is broadcast only when auto-run is on and the restored status is not Start. The
		// new Start status stays in memory until Save persists it. Example: with auto-run on and a
		// stored flag of false, one start broadcast goes out; with a stored flag of true, none
		// does.
		if (this.mStepSetting.isAutoRun() == true) {
			LogUtil.d("AppStep", "InitStepCounter - AutoRun");
			if (m_StepStatus != StepStatus.Step_Start) {
				LogUtil.d("AppStep", "InitStepCounter - rigisterSensor");
				m_StepStatus = StepStatus.Step_Start;
				Intent intent = new Intent();
				intent.setAction(AppService.ACTION_APP_START_STEP_COUNTING);
				mContext.sendBroadcast(intent);
			}
		}
		LogUtil.d("AppStep", "InitStepCounter - end");
	}

	public void StartStepIfNecessary() {
		LogUtil.d("AppStep", "StartStepIfNecessary - start");
		TryToUpLoadCacheData();
		// Despite its name, the start is unconditional. Both timestamps are reset to now and the
		// flag is persisted before the service is told to start, so a later construction restores
		// Step_Start.
		this.mStepSetting.setLastStartTime(System.currentTimeMillis());
		this.mStepSetting.setLastSaveReqTime(System.currentTimeMillis());
		this.mStepSetting.setCountingStep(true);

		m_StepStatus = StepStatus.Step_Start;

		Intent intent = new Intent();
		intent.setAction(AppService.ACTION_APP_START_STEP_COUNTING);
		mContext.sendBroadcast(intent);
		LogUtil.d("AppStep", "StartStepIfNecessary - end");
	}

	private void TryToUpLoadCacheData() {

	}

	public void StopStepCounterIfNecessary() {
		LogUtil.d("AppStep", "StopStepCounterIfNecessary - start");
		this.mStepSetting.setCountingStep(false);
		m_StepStatus = StepStatus.Step_Stop;

		Intent intent = new Intent();
		intent.setAction(AppService.ACTION_APP_STOP_STEP_COUNTING);
		mContext.sendBroadcast(intent);

		LogUtil.d("AppStep", "StopStepCounterIfNecessary - start");
	}

	public void NeedUpdateUI(boolean aValue) {
		// While true, every step update is also posted to mHandler, so SetHandler must be called
		// first.
		mNeedUpdateUI = aValue;
	}

	public void SendRequestForCurrentDayRecord() {
		mStepRequest.SendRequestForCurrentDayRecord();
	}
	
	public void SendRequestForHDLine() {
		mStepRequest.SendRequestForHDLine();
	}
	
	public void SendRequestForHDCalendar(String aBegineData, String aEndData) {
		mStepRequest.SendRequestForHDCalendar(aBegineData,aEndData);
	}
	
	public void SendRequestForHDDetails(String aSpecificDate){
		mStepRequest.SendRequestForHDDetails(aSpecificDate);
	}

	public String GetSportTime() {
		// Refreshes the cached total from the service connection before formatting it with
		// TimeUtil.
		mTotalSportTimes = mAppServiceConnection.GetSportTime();
		return TimeUtil.getTimeFormseconds(mTotalSportTimes);
	}

	public boolean IsAutoRun() {
		return mStepSetting.isAutoRun();
	}

	public void SetAuToRun(boolean aIsAuto) {
		mStepSetting.setAutoRun(aIsAuto);
	}

	public long GetStep() {
		return mAppServiceConnection.GetStepCount();
	}

	/**
	 * The constructor's filter lists only ACTION_APP_STEP_UPDATE, so that branch is the one that
	 * delivers updates; the other two branches only log.
	 */
	public class StepUpdateBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (AppService.ACTION_APP_STEP_UPDATE.equals(action)) {
				LogUtil.d("StepManager", "StepManager::onReceive-->"
						+ AppService.ACTION_APP_STEP_UPDATE);
				// The count arrives as an int extra and the sport time as a long extra; both
				// default to 0 when absent.
				mTotalStepCount = intent.getIntExtra("STEP_COUNT", 0);

				mTotalSportTimes = intent.getLongExtra("TOTAL_TIME", 0);
				if (mNeedUpdateUI == true) {
					LogUtil.d("AppStep", "UpdateUIThread - UpdateUI");
					Message msg = mHandler.obtainMessage();
					msg.obj = mTotalStepCount;
					// Message code 10 carries the total step count as a boxed Long in obj.
					msg.what = 10;
					mHandler.sendMessage(msg);

				}

				if (mStepListener != null) {
					// The listener receives the steps taken since StartListen. With a baseline of
					// 1200 and a broadcast total of 1250, it gets 50; without StartListen the
					// baseline is 0 and it gets the full total.
					mStepListener.GetStep(mTotalStepCount
							- m_OtherAppStepBaseLine);
				}

			} else if (AppService.ACTION_STEP_UPLOAD.equals(action)) {
				LogUtil.d("StepManager", "StepManager::onReceive-->"
						+ AppService.ACTION_STEP_UPLOAD);

			} else if (AppService.ACTION_STEP_NEW_DAY.equals(action)) {
				LogUtil.d("StepManager", "StepManager::onReceive-->"
						+ AppService.ACTION_STEP_UPLOAD);
			}
		}
	}

	public void StartListen() {
		// Takes the service's current total as the zero point for later listener callbacks.
		m_OtherAppStepBaseLine = GetStep();
	}

	public interface StepListener {
		public void GetStep(long aStepCount);
	}

	public void SetStepListener(StepListener aOb) {
		mStepListener = aOb;
	}
	
	/** service connection **/
	public void bindAppService() {
		mAppServiceConnection.bindAppService(mContext);
	}

	public void unbindAppService() {
		mAppServiceConnection.unbindAppService(mContext);
	}
	
	public String GetShareText(){
		// The count is read fresh from the service connection, not taken from the value cached by
		// the receiver.
		return "我在示例应用中完成计步 -- " + mAppServiceConnection.GetStepCount() + "步";
	}
}
