/*
 * Keeps the step service running with a chain of one-shot wake-up alarms. Each alarm arrives here
 * as the RESTARTIFNESSARY broadcast, which starts AppService; its start command checks for a new
 * day and for a due upload. The receiver then sets the next alarm. The chain begins with a first
 * call to scheduleNextPedometerAlarm, and after that every alarm sets the following one.
 */
package com.jaldedor.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norterio.utils.LogUtil;
import com.jaldedor.m.apps.receiver.JaldeDorAppSleepReceiver;

import java.util.Calendar;

/**
 * 计步守护：定时唤醒，重新启动 AppService（若已被系统结束），让它检查日期变化并上传记录，
 * 然后安排下一次闹钟。
 */
public class AppServiceGuardReceiver extends BroadcastReceiver {
	private static final String TAG = "AppServiceGuardReceiver";

	/** Alarms fall on every full half hour, so one always falls right after midnight. */
	private static final int GUARD_MINUTES = 30;

	@Override
	public void onReceive(Context aContext, Intent aIntent) {
		LogUtil.d(TAG, "onReceive " + aIntent.getAction());
		// Broadcasts with any other action are ignored, so they neither start the service nor move
		// the alarm.
		if (JaldeDorAppSleepReceiver.RESTARTIFNESSARY.equals(aIntent.getAction())) {
			aContext.startService(new Intent(aContext, AppService.class));
			// AlarmManager.set fires only once, so the chain stops unless each alarm sets the next
			// one here.
			scheduleNextPedometerAlarm(aContext);
		}
	}

	/**
	 * Sets (or moves) the guard alarm to the next full half hour, a few seconds past it.
	 */
	public static void scheduleNextPedometerAlarm(Context aContext) {
		Calendar aNext = Calendar.getInstance();
		aNext.set(Calendar.SECOND, 5);
		aNext.set(Calendar.MILLISECOND, 0);
		int aMinute = aNext.get(Calendar.MINUTE);
		// Rounds down to the current half hour and then adds thirty minutes. At 10:47:12, minute
		// 47 becomes 30, giving 10:30:05 and then 11:00:05. At 23:45, add rolls the date over to
		// 00:00:05 of the next day.
		aNext.set(Calendar.MINUTE, (aMinute / GUARD_MINUTES) * GUARD_MINUTES);
		aNext.add(Calendar.MINUTE, GUARD_MINUTES);

		Intent aIntent = new Intent(aContext, AppServiceGuardReceiver.class);
		aIntent.setAction(JaldeDorAppSleepReceiver.RESTARTIFNESSARY);
		// The same component, action and request code 0 give the same PendingIntent each time, so
		// set replaces any pending guard alarm instead of adding a second one.
		PendingIntent aPending = PendingIntent.getBroadcast(aContext, 0, aIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager aAlarmManager = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
		aAlarmManager.set(AlarmManager.RTC_WAKEUP, aNext.getTimeInMillis(), aPending);
		LogUtil.d(TAG, "next pedometer alarm at " + aNext.getTime());
	}
}
