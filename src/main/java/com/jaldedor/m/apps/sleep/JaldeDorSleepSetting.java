/*
 * Holds the sleep feature's settings in memory and moves them to and from one SharedPreferences
 * file. The constructor loads all five values through Get, and setters change only the fields.
 * Nothing reaches storage until Save writes all five back in one commit. Because Save writes every
 * field, an object loaded earlier overwrites whatever another object stored since then, so call
 * Get before changing and saving.
 */
package com.jaldedor.m.apps.sleep;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sleep preferences in the SleepSaverSetting file. JaldeDorAppSleepReceiver reads TONEINDEX from the
 * same file directly.
 */
public class JaldeDorSleepSetting {
	private static final String SLEEP_SETTING_FILE = "SleepSaverSetting";
	private static final String REMINDER = "REMINDER";
	private static final String TONEINDEX = "TONEINDEX";
	private static final String WAKEUPTIME = "WAKEUPTIME";
	private static final String STARTSLEEPTIME = "STARTSLEEPTIME";
	private static final String SETVIBRATOR = "VIBRATOR";
	/**
	 * Static, so every instance shares one vibration flag, and any Get or setVibrator changes it
	 * for all of them.
	 */
	private static boolean m_SetVibrator = false;
	private boolean m_SleepReminder;
	private int m_ToneIndex;
	private long m_WakeUpTime;
	private long m_StartSleepTime;

	public JaldeDorSleepSetting(Context context) {
		init(context);
	}

	private void init(Context context) {
		Get(context);
	}

	public synchronized void Get(Context aContext) {
		SharedPreferences mSp = aContext.getSharedPreferences(
				SLEEP_SETTING_FILE, Context.MODE_MULTI_PROCESS);
		if (mSp != null) {
			// Defaults when a key is absent: reminder on, tone index 0 (the default ringtone),
			// both times 0, vibration off.
			m_SleepReminder = mSp.getBoolean(REMINDER, true);
			m_ToneIndex = mSp.getInt(TONEINDEX, 0);
			m_WakeUpTime = mSp.getLong(WAKEUPTIME, 0);
			m_StartSleepTime = mSp.getLong(STARTSLEEPTIME, 0);
			m_SetVibrator = mSp.getBoolean(SETVIBRATOR, false);
		}
	}

	public synchronized void Save(Context aContext) {
		SharedPreferences mSp = aContext.getSharedPreferences(
				SLEEP_SETTING_FILE, Context.MODE_MULTI_PROCESS);
		if (mSp != null) {
			SharedPreferences.Editor editor = mSp.edit();
			editor.putBoolean(REMINDER, m_SleepReminder);
			editor.putInt(TONEINDEX, m_ToneIndex);
			editor.putLong(WAKEUPTIME, m_WakeUpTime);
			editor.putLong(STARTSLEEPTIME, m_StartSleepTime);
			editor.putBoolean(SETVIBRATOR, m_SetVibrator);
			// commit writes synchronously before returning. Its success result is ignored.
			editor.commit();
		}
	}

	public boolean isSleepReminder() {
		return m_SleepReminder;
	}

	public void setSleepReminder(boolean m_SleepReminder) {
		this.m_SleepReminder = m_SleepReminder;
	}

	public int getToneIndex() {
		return m_ToneIndex;
	}

	public void setToneIndex(int m_ToneIndex) {
		this.m_ToneIndex = m_ToneIndex;
	}

	public long getWakeUpTime() {
		return m_WakeUpTime;
	}

	public void setWakeUpTime(long m_WakeUpTime) {
		this.m_WakeUpTime = m_WakeUpTime;
	}

	public long getStartSleepTime() {
		return m_StartSleepTime;
	}

	public void setStartSleepTime(long m_StartSleepTime) {
		this.m_StartSleepTime = m_StartSleepTime;
	}

	public void setVibrator(boolean aValue) {
		m_SetVibrator = aValue;
	}

	public boolean getVibrator() {
		return m_SetVibrator;
	}
}
