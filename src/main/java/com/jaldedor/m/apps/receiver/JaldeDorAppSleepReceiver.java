/*
 * Plays the sleep alarm when a broadcast with ACTION_SLEEP_PLAYTONE arrives. It starts the chosen
 * ringtone, falling back to the system default ringtone, and starts a looping vibration if the
 * stored vibration setting is on. The Ringtone and Vibrator are held in static fields, so the
 * static StopRingTone and StopVibrator can end them later from code that has no receiver instance.
 * The tone index read here is the one JaldeDorSleepManager stores: 0 means the default ringtone
 * and n means row n-1 of the system ringtone list.
 */
package com.jaldedor.m.apps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.jaldedor.m.apps.sleep.JaldeDorSleepSetting;

public class JaldeDorAppSleepReceiver extends BroadcastReceiver {
    public static final String ACTION_SLEEP_PLAYTONE = "COM.JALDEDOR.ACTION_SLEEP_PLAYTONE";
    public static final String SLEEP_WAKEUP_Filter = "com_jaldedor_wake_alarm";
    public static final String RESTARTIFNESSARY = "com_jaldedor_wake_restart";
    public static final String WATER_FILTER = "com_jaldedor_water_alarm";
    public static final String SLEEP_Filter = "com_jaldedor_sleep_alarm";
    /**
     * Shared by every receiver instance. PlayRingTone replaces it, and StopRingTone stops whatever
     * it holds last.
     */
    private static Ringtone mRt;
    /**
     * Must match the file and key names in JaldeDorSleepSetting, since both read the same stored
     * tone index.
     */
    private static final String SLEEP_SETTING_FILE = "SleepSaverSetting";
    private static final String TONEINDEX = "TONEINDEX";
    private static Vibrator mVibrator;

    @Override
    public void onReceive(Context aContext, Intent intent) {
        if (intent.getAction().equals(ACTION_SLEEP_PLAYTONE)) {
            PlayRingTone(aContext);
            PlayVibrator(aContext);
        } else if (intent.getAction().equals(WATER_FILTER)) {
            // 饮水提醒
        }
    }

    private void PlayRingTone(Context aContext) {

        // Stops a tone left playing by an earlier broadcast before the field is replaced, so the
        // earlier tone does not keep sounding after its reference is lost.
        StopRingTone();
        mRt = null;
        SharedPreferences mSp = aContext.getSharedPreferences(SLEEP_SETTING_FILE, 0);
        int aTempIndex = 0;
        if (mSp != null) {
            aTempIndex = mSp.getInt(TONEINDEX, 0);
        }
        if (aTempIndex != 0) {
            try {
                RingtoneManager rm = new RingtoneManager(aContext);
                rm.setType(RingtoneManager.TYPE_RINGTONE);
                Cursor aCursor = rm.getCursor();
                try {
                    // getRingtone looks the position up in the cursor fetched just above. For
                    // example, a stored index of 3 plays row 2.
                    mRt = rm.getRingtone(aTempIndex - 1);
                } finally {
                    aCursor.close();
                }
                if (mRt != null)
                    mRt.play();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure drops to the default-ringtone branch below instead of leaving the
                // alarm silent.
                mRt = null;
            }
        }
        if (mRt == null) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(aContext, RingtoneManager.TYPE_RINGTONE);
            mRt = RingtoneManager.getRingtone(aContext, uri);
            if (mRt != null)
                mRt.play();
        }
    }

    public static void StopRingTone() {

        if (mRt != null)
            mRt.stop();
    }

    private void PlayVibrator(Context aContext) {
        JaldeDorSleepSetting aSs = new JaldeDorSleepSetting(aContext);
        if (aSs.getVibrator()) {
            mVibrator = (Vibrator) aContext.getSystemService(Context.VIBRATOR_SERVICE);
            // The values alternate off and on in milliseconds, starting with a delay: wait 100,
            // buzz 10, pause 100, buzz 1000. Repeat index 0 loops the whole 1210 ms cycle until
            // StopVibrator cancels it.
            mVibrator.vibrate(new long[] {
                    100, 10, 100, 1000
            }, 0);
        }
    }

    public static void StopVibrator() {
        if (mVibrator != null)
            mVibrator.cancel();
    }
}
