package com.jaldedor.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;

import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.UserHealthInfoDto;
import com.jaldedor.m.apps.receiver.JaldeDorAppSleepReceiver;
import com.jaldedor.m.apps.step.HourSumDto;
import com.jaldedor.m.apps.step.StepCache;
import com.jaldedor.m.apps.step.StepCounter;
import com.jaldedor.m.apps.step.StepData;
import com.jaldedor.m.apps.step.StepProcessor;
import com.jaldedor.m.apps.step.StepRequest;
import com.jaldedor.m.apps.step.StepSetting;

import java.util.Calendar;

/**
 * 后台服务：计步（加速度传感器经 StepCounter/StepProcessor）、保存并上传每日计步记录，
 * 以及把睡眠闹钟转给 JaldeDorAppSleepReceiver 响铃。
 * Started by JaldeDorMainActivity and AppServiceGuardReceiver, bound through AppServiceConnection.
 */
public class AppService extends Service {
	private static final String TAG = "AppService";

	/** Sent on every counted step; extras "STEP_COUNT" (int) and "TOTAL_TIME" (long, seconds). */
	public static final String ACTION_APP_STEP_UPDATE = "com.jaldedor.service.ACTION_APP_STEP_UPDATE";
	public static final String ACTION_APP_START_STEP_COUNTING = "com.jaldedor.service.ACTION_APP_START_STEP_COUNTING";
	public static final String ACTION_APP_STOP_STEP_COUNTING = "com.jaldedor.service.ACTION_APP_STOP_STEP_COUNTING";
	/** Sent after the day's record has been handed to StepRequest. */
	public static final String ACTION_STEP_UPLOAD = "com.jaldedor.service.ACTION_STEP_UPLOAD";
	/** Sent when the counts have been reset for a new day. */
	public static final String ACTION_STEP_NEW_DAY = "com.jaldedor.service.ACTION_STEP_NEW_DAY";
	/** The sleep alarm set by JaldeDorSleepManager. */
	public static final String ACTION_APP_SLEEP_WAKEUP = JaldeDorAppSleepReceiver.SLEEP_WAKEUP_Filter;

	/** The record's application id, the same the day request of StepRequest sends. */
	private static final String STEP_APPLICATION_ID = "YOUR_APPLICATION_ID";
	/** A record of the day is uploaded at most this often while counting. */
	private static final long UPLOAD_INTERVAL = 30 * 60 * 1000L;
	/** Housekeeping tick: day change, periodic upload, crash-recovery snapshot. */
	private static final long TICK_INTERVAL = 60 * 1000L;
	/** Two steps further apart than this count as a pause, not as sport time. */
	private static final long MAX_STEP_GAP = 1500L;
	/** MET of walking, for the heat of the record. */
	private static final double WALK_MET = 3.5;

	/** Hourly step sums of the day, kept per user: "hourday"+id and "hour<0..23>"+id. */
	private static final String HOUR_SETTING_FILE = "StepHourSetting";

	private StepCounter m_StepCounter;
	private StepSetting m_StepSetting;
	private StepRequest m_StepRequest;
	private StepCache m_StepCache;
	private final Handler m_Handler = new Handler();

	private String m_Today;
	/** The user whose counts are held; the hourly sums are stored under this id. */
	private String m_UserID;
	private int[] m_HourSteps = new int[24];
	private long m_SportTimeMillis;
	private long m_LastStepTime;
	private long m_LastRecordTime;
	private boolean m_Changed;

	private final IAppServ.Stub m_Binder = new IAppServ.Stub() {
		@Override
		public long getTotalSportTimes() {
			return m_SportTimeMillis / 1000;
		}

		@Override
		public long getStepCount() {
			return m_StepCounter.GetStepCounter();
		}

		@Override
		public void setStepCount(long aStepCount) {
			LogUtil.d(TAG, "setStepCount " + aStepCount);
			m_StepCounter.SetStepCounter(aStepCount);
			m_StepSetting.setToDayCurrentSteps(aStepCount);
			m_Changed = true;
			SendStepUpdate();
		}

		@Override
		public void setTotalSportTimesInMillisecond(long aTimes) {
			m_SportTimeMillis = aTimes;
			SaveSportTime();
			SendStepUpdate();
		}

		@Override
		public void userChanged(String aJaldedorID) {
			LogUtil.d(TAG, "userChanged " + aJaldedorID);
			// The previous user's hourly sums are kept before the new user's are read.
			SaveHours();
			m_StepSetting.changeUser(aJaldedorID);
			m_StepCache.readFromStorage(aJaldedorID);
			LoadUserState();
			if (m_StepSetting.isCountingStep()) {
				m_StepCounter.registerSensor();
			} else {
				m_StepCounter.unregisterSensor();
			}
			SendStepUpdate();
		}

		@Override
		public void userLogin() {
			m_StepRequest.sendRequestForSaveCachedMultiRecord();
		}

		@Override
		public void uploadingStepInfoImmediatly() {
			UploadRecord();
		}

		@Override
		public int getServicePid() {
			return Process.myPid();
		}
	};

	private final BroadcastReceiver m_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context aContext, Intent aIntent) {
			String aAction = aIntent.getAction();
			LogUtil.d(TAG, "onReceive " + aAction);
			if (ACTION_APP_START_STEP_COUNTING.equals(aAction)) {
				StartCounting();
			} else if (ACTION_APP_STOP_STEP_COUNTING.equals(aAction)) {
				StopCounting();
			} else if (ACTION_APP_SLEEP_WAKEUP.equals(aAction)) {
				// 睡眠闹钟到时：交给 JaldeDorAppSleepReceiver 播放铃声和震动
				Intent aPlay = new Intent(aContext, JaldeDorAppSleepReceiver.class);
				aPlay.setAction(JaldeDorAppSleepReceiver.ACTION_SLEEP_PLAYTONE);
				if (aIntent.getExtras() != null) {
					aPlay.putExtras(aIntent.getExtras());
				}
				sendBroadcast(aPlay);
			}
		}
	};

	private final Runnable m_Tick = new Runnable() {
		@Override
		public void run() {
			CheckDayAndUpload();
			SaveSnapshot();
			m_Handler.postDelayed(this, TICK_INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.d(TAG, "onCreate");
		m_StepSetting = StepSetting.getInstance(this);
		m_StepRequest = StepRequest.getInstance(this);
		m_StepCache = StepCache.getInstance(this);
		m_StepCounter = new StepCounter(this);
		m_StepCounter.setStepUpdateListener(new StepProcessor.StepUpdateListener() {
			@Override
			public void onStep(int aStep) {
				OnStep(aStep);
			}
		});
		LoadUserState();

		IntentFilter aFilter = new IntentFilter();
		aFilter.addAction(ACTION_APP_START_STEP_COUNTING);
		aFilter.addAction(ACTION_APP_STOP_STEP_COUNTING);
		aFilter.addAction(ACTION_APP_SLEEP_WAKEUP);
		registerReceiver(m_Receiver, aFilter);

		// Counting that was on before the service stopped goes on by itself: StepManager sends
		// no start when the stored flag is already set.
		if (m_StepSetting.isCountingStep()) {
			m_StepCounter.registerSensor();
		}
		m_Handler.postDelayed(m_Tick, TICK_INTERVAL);
	}

	@Override
	public int onStartCommand(Intent aIntent, int aFlags, int aStartId) {
		LogUtil.d(TAG, "onStartCommand");
		CheckDayAndUpload();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent aIntent) {
		return m_Binder;
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy");
		m_Handler.removeCallbacks(m_Tick);
		m_StepCounter.unregisterSensor();
		unregisterReceiver(m_Receiver);
		m_Changed = true;
		SaveSnapshot();
		super.onDestroy();
	}

	/*******************************************************************
	 * counting
	 *******************************************************************/
	private void StartCounting() {
		CheckDayAndUpload();
		m_StepSetting.setCountingStep(true);
		m_StepCounter.registerSensor();
		m_LastStepTime = 0;
	}

	private void StopCounting() {
		m_StepCounter.unregisterSensor();
		m_StepSetting.setCountingStep(false);
		m_Changed = true;
		SaveSnapshot();
	}

	private void OnStep(int aStep) {
		long aNow = System.currentTimeMillis();
		if (!DayOf(aNow).equals(m_Today)) {
			// The step belongs to the new day; the old day's count is closed first.
			NewDay();
			m_StepCounter.SetStepCounter(1);
			aStep = 1;
		}
		if (m_LastStepTime > 0 && aNow - m_LastStepTime <= MAX_STEP_GAP) {
			m_SportTimeMillis += aNow - m_LastStepTime;
		}
		m_LastStepTime = aNow;
		m_HourSteps[HourOf(aNow)]++;
		m_Changed = true;

		m_StepSetting.setToDayCurrentSteps(aStep);
		SaveSportTime();
		SendStepUpdate();
	}

	private void SendStepUpdate() {
		Intent aIntent = new Intent(ACTION_APP_STEP_UPDATE);
		aIntent.setPackage(getPackageName());
		aIntent.putExtra("STEP_COUNT", (int) m_StepCounter.GetStepCounter());
		aIntent.putExtra("TOTAL_TIME", m_SportTimeMillis / 1000);
		sendBroadcast(aIntent);
	}

	private void SaveSportTime() {
		m_StepSetting.setToDaySportTotalTimes(m_SportTimeMillis / 1000);
		m_StepSetting.setTodaySportTotalTimesInMillisecond(m_SportTimeMillis);
	}

	/*******************************************************************
	 * state of the current user
	 *******************************************************************/
	/**
	 * Reads the stored counts of the current user. Counts stored on an earlier day (told by the
	 * crash-recovery snapshot) are uploaded as that day's record and then cleared.
	 */
	private void LoadUserState() {
		String aID = CurrentID();
		m_UserID = aID;
		String aDay = DayOf(System.currentTimeMillis());
		long aSteps = m_StepSetting.getToDayCurrentSteps();
		m_SportTimeMillis = m_StepSetting.getTodaySportTotalTimesInMillisecond();
		if (m_SportTimeMillis == 0) {
			m_SportTimeMillis = m_StepSetting.getToDaySportTotalTimes() * 1000;
		}
		m_LastStepTime = 0;
		m_LastRecordTime = 0;

		// The day the stored counts belong to is kept with the hourly sums; the crash-recovery
		// snapshot may hold a newer count of that day.
		String aStoredDay = getSharedPreferences(HOUR_SETTING_FILE, Context.MODE_MULTI_PROCESS)
				.getString("hourday" + aID, "");
		StepCache.TempStepData aTemp = m_StepCache.readTempStepData(aID);
		if (aTemp != null && aTemp.getTempTime() > 0 && aStoredDay.length() == 0) {
			aStoredDay = DayOf(aTemp.getTempTime());
		}
		if (aStoredDay.length() > 0) {
			aDay = aStoredDay;
		}
		if (aTemp != null && aTemp.getTempStepCount() > aSteps) {
			aSteps = aTemp.getTempStepCount();
			m_SportTimeMillis = Math.max(m_SportTimeMillis, aTemp.getDuration() * 1000);
		}
		m_Today = aDay;
		LoadHours(aID);
		m_StepCounter.SetStepCounter(aSteps);
		m_StepSetting.setToDayCurrentSteps(aSteps);
		m_Changed = false;
		if (!m_Today.equals(DayOf(System.currentTimeMillis()))) {
			NewDay();
		}
	}

	private String CurrentID() {
		return UserInfoManager.getInstance(this).readCurrentJaldeDorIDFromSp();
	}

	private void LoadHours(String aID) {
		SharedPreferences aSp = getSharedPreferences(HOUR_SETTING_FILE, Context.MODE_MULTI_PROCESS);
		m_HourSteps = new int[24];
		if (m_Today.equals(aSp.getString("hourday" + aID, ""))) {
			for (int i = 0; i < 24; i++) {
				m_HourSteps[i] = aSp.getInt("hour" + i + aID, 0);
			}
		}
	}

	/**
	 * Keeps the hourly sums and the crash-recovery snapshot when something changed since the last
	 * call.
	 */
	private void SaveSnapshot() {
		if (!m_Changed) {
			return;
		}
		m_Changed = false;
		SaveHours();
		m_StepCache.saveTempStepData(System.currentTimeMillis(), m_StepCounter.GetStepCounter(),
				m_SportTimeMillis / 1000);
	}

	private void SaveHours() {
		SharedPreferences.Editor aEditor = getSharedPreferences(HOUR_SETTING_FILE, Context.MODE_MULTI_PROCESS).edit();
		aEditor.putString("hourday" + m_UserID, m_Today);
		for (int i = 0; i < 24; i++) {
			aEditor.putInt("hour" + i + m_UserID, m_HourSteps[i]);
		}
		aEditor.commit();
	}

	/*******************************************************************
	 * records
	 *******************************************************************/
	/**
	 * Closes the day on a date change; otherwise uploads the day's record when counting and the
	 * last upload is older than UPLOAD_INTERVAL.
	 */
	private void CheckDayAndUpload() {
		long aNow = System.currentTimeMillis();
		if (!DayOf(aNow).equals(m_Today)) {
			NewDay();
			return;
		}
		if (m_StepSetting.isCountingStep() && aNow - m_StepSetting.getLastSaveReqTime() >= UPLOAD_INTERVAL) {
			UploadRecord();
		}
	}

	/**
	 * Uploads the finished day's record and starts the new day at zero.
	 */
	private void NewDay() {
		LogUtil.d(TAG, "NewDay, closing " + m_Today);
		if (m_StepCounter.GetStepCounter() > 0) {
			StepData aData = BuildRecord(DayEnd(m_Today));
			m_StepRequest.SendRequestForSaveSimpleRecord(aData);
		}
		m_Today = DayOf(System.currentTimeMillis());
		m_StepCounter.SetStepCounter(0);
		m_SportTimeMillis = 0;
		m_HourSteps = new int[24];
		m_LastStepTime = 0;
		m_LastRecordTime = 0;
		m_StepSetting.setToDayCurrentSteps(0);
		SaveSportTime();
		m_StepSetting.setLastSaveReqTime(System.currentTimeMillis());
		m_Changed = true;
		SaveSnapshot();

		Intent aIntent = new Intent(ACTION_STEP_NEW_DAY);
		aIntent.setPackage(getPackageName());
		sendBroadcast(aIntent);
		SendStepUpdate();
	}

	/**
	 * Sends the record of today so far; records with no steps are not sent.
	 */
	private void UploadRecord() {
		if (m_StepCounter.GetStepCounter() <= 0) {
			return;
		}
		StepData aData = BuildRecord(System.currentTimeMillis());
		m_StepRequest.SendRequestForSaveSimpleRecord(aData);
		m_StepSetting.setLastSaveReqTime(System.currentTimeMillis());
		SaveSnapshot();

		Intent aIntent = new Intent(ACTION_STEP_UPLOAD);
		aIntent.setPackage(getPackageName());
		sendBroadcast(aIntent);
	}

	/**
	 * The day's running totals (steps, sport time, heat, hourly sums) up to aEndTime. The record
	 * starts where the previous one of the day ended, so cached records of one day keep distinct
	 * start times.
	 */
	private StepData BuildRecord(long aEndTime) {
		long aStart = m_LastRecordTime > 0 ? m_LastRecordTime : DayStart(m_Today);
		if (aStart >= aEndTime) {
			aStart = aEndTime - 1000;
		}
		m_LastRecordTime = aEndTime;

		StepData aData = new StepData();
		aData.setApplicationID(STEP_APPLICATION_ID);
		aData.setStartTime(TimeUtil.getTimeFormSystem(aStart));
		aData.setEndTime(TimeUtil.getTimeFormSystem(aEndTime));
		aData.setExeDate(TimeUtil.getTimeFormSystem(aEndTime));
		aData.setStepNumber(m_StepCounter.GetStepCounter());
		aData.setDuration(m_SportTimeMillis / 1000);
		aData.setHeat(Heat(m_SportTimeMillis));
		aData.setHourSumDto(BuildHourSum());
		return aData;
	}

	/**
	 * Calories of walking by the MET formula, kcal = MET * 3.5 * weight(kg) / 200 per minute, in kcal
	 * as the history curve shows the step heat. 0 without the user's weight.
	 */
	private double Heat(long aSportTimeMillis) {
		UserHealthInfoDto aInfo = UserInfoManager.getInstance(this).getUserHealthInfo();
		if (aInfo == null || aInfo.getWeight() == null) {
			return 0;
		}
		double aMinutes = aSportTimeMillis / 60000.0;
		return WALK_MET * 3.5 * aInfo.getWeight() * aMinutes / 200;
	}

	private HourSumDto BuildHourSum() {
		HourSumDto aDto = new HourSumDto();
		aDto.setH1(m_HourSteps[0]);
		aDto.setH2(m_HourSteps[1]);
		aDto.setH3(m_HourSteps[2]);
		aDto.setH4(m_HourSteps[3]);
		aDto.setH5(m_HourSteps[4]);
		aDto.setH6(m_HourSteps[5]);
		aDto.setH7(m_HourSteps[6]);
		aDto.setH8(m_HourSteps[7]);
		aDto.setH9(m_HourSteps[8]);
		aDto.setH10(m_HourSteps[9]);
		aDto.setH11(m_HourSteps[10]);
		aDto.setH12(m_HourSteps[11]);
		aDto.setH13(m_HourSteps[12]);
		aDto.setH14(m_HourSteps[13]);
		aDto.setH15(m_HourSteps[14]);
		aDto.setH16(m_HourSteps[15]);
		aDto.setH17(m_HourSteps[16]);
		aDto.setH18(m_HourSteps[17]);
		aDto.setH19(m_HourSteps[18]);
		aDto.setH20(m_HourSteps[19]);
		aDto.setH21(m_HourSteps[20]);
		aDto.setH22(m_HourSteps[21]);
		aDto.setH23(m_HourSteps[22]);
		aDto.setH24(m_HourSteps[23]);
		return aDto;
	}

	/*******************************************************************
	 * time helpers
	 *******************************************************************/
	/** "yyyy-MM-dd" of the given time. */
	private static String DayOf(long aTime) {
		return TimeUtil.getTimeFormSystem(aTime).substring(0, 10);
	}

	private static int HourOf(long aTime) {
		Calendar aCal = Calendar.getInstance();
		aCal.setTimeInMillis(aTime);
		return aCal.get(Calendar.HOUR_OF_DAY);
	}

	private static long DayStart(String aDay) {
		Calendar aCal = Calendar.getInstance();
		aCal.clear();
		aCal.set(Integer.parseInt(aDay.substring(0, 4)), Integer.parseInt(aDay.substring(5, 7)) - 1,
				Integer.parseInt(aDay.substring(8, 10)), 0, 0, 0);
		return aCal.getTimeInMillis();
	}

	/** 23:59:59 of the given day. */
	private static long DayEnd(String aDay) {
		return DayStart(aDay) + 24 * 3600 * 1000L - 1000;
	}
}
