/*
 * Keeps step-counting state for each signed-in account in one SharedPreferences file opened in
 * multi-process mode. Every key is a base name followed by the account ID that UserInfoManager
 * reports, so each account has its own set of values in the same file. One shared instance comes
 * from getInstance, and its constructor loads most values into fields. Each getter rereads its key
 * under the current ID and caches the result, and each setter commits the new value before
 * updating its field. Save writes the cached fields back in one commit.
 */
package com.jaldedor.m.apps.step;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.norterio.utils.LogUtil;
import com.jaldedor.m.account.UserInfoManager;

/**
 * MODE_MULTI_PROCESS first appeared in API level 11 (Honeycomb); the annotation tells lint to
 * check the class's API use against that level.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StepSetting {

    private static final String TAG = "StepSetting";

    private Context mContext;
    /**
     * Built lazily by getInstance; stays null until the first call.
     */
    private static StepSetting mStepSettingInstance = null;

    /**
     * One file holds the values of every account; the keys below keep them apart.
     */
    private static final String STEP_SETTING_FILE = "StepSaverSetting";
    private static final String IS_AUTOSTEP_WHEN_START = "isautostepwhenstart";
    /**
     * Base key only: with account ID "1001" the stored key is "todaystep1001".
     */
    private static final String TODAYSTEP = "todaystep";
    private static final String TOTALTIME = "totaltime";
    /**
     * A separate key from TOTALTIME, so the millisecond total and the other total are stored and
     * read independently.
     */
    private static final String TOTALTIME_IN_MILLISECOND = "totaltimeinmillisecond";
    private static final String STARTTIME = "starttime";
    private static final String IS_COUNNTING = "counnting";
    private static final String LastSaveReqTime = "lastsavereqtime";
    private static final String BaseCount = "basecount";

    /**
     * Caches of the stored values; a getter refreshes its field, so a field reflects the file only
     * as of the last get, set, init or changeUser.
     */
    private long mLastStartTime;
    private long mToDaySportTotalTimes;
    private long mTodaySportTotalTimesMillisecond;
    private boolean mIsAutoRun;
    private long mToDayCurrentStepNum;
    private long mLastSaveReqTime;
    /**
     * Not loaded by init or changeUser and not written by Save; only setBaseCount and getBaseCount
     * touch it.
     */
    private long mBaseCount;
    private boolean isCountingStep;


    /**
     * The first call creates the instance with the given context and keeps that context; later
     * calls return the same instance and ignore their argument.
     */
    public static StepSetting getInstance(Context context) {
        if (mStepSettingInstance == null) {
            mStepSettingInstance = new StepSetting(context);
        }
        return mStepSettingInstance;
    }

    /**
     * Public, so a direct call makes an instance separate from the shared one, loading its own
     * copy of the stored values.
     */
    public StepSetting(Context context) {
        mContext = context;
        LogUtil.d(TAG, "StepSetting construct");
        init(mContext);
    }

    private void init(Context context) {
        // The file name and mode are the same in every method, so all of them read and write the
        // same per-account keys.
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            /* 首先获取当前账号 */
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::init current jaldedor id: " + currentJaldeDorID);
            /* 读取计步设置 */

            mIsAutoRun = mSp.getBoolean(IS_AUTOSTEP_WHEN_START + currentJaldeDorID, true);
            mToDayCurrentStepNum = mSp.getLong(TODAYSTEP + currentJaldeDorID, 0);
            mToDaySportTotalTimes = mSp.getLong(TOTALTIME + currentJaldeDorID, 0);
            mLastStartTime = mSp.getLong(STARTTIME+ currentJaldeDorID , 0) ;
            mLastSaveReqTime = mSp.getLong(LastSaveReqTime + currentJaldeDorID, 0);
            isCountingStep = mSp.getBoolean(IS_COUNNTING + currentJaldeDorID, false);
        }
    }

    /**
     * Loads the fields from the keys of the given ID, but setters, getters and Save still use the
     * ID from UserInfoManager. A later Save therefore writes these values under that ID, and any
     * later getter replaces its field from that ID's key.
     */
    public void changeUser(String jaldedorID) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            LogUtil.d(TAG, "StepSetting::init current jaldedor id: " + jaldedorID);
            /* 读取计步设置 */

            mIsAutoRun = mSp.getBoolean(IS_AUTOSTEP_WHEN_START + jaldedorID, true);
            mToDayCurrentStepNum = mSp.getLong(TODAYSTEP + jaldedorID, 0);
            mToDaySportTotalTimes = mSp.getLong(TOTALTIME + jaldedorID, 0);
            mLastStartTime = mSp.getLong(STARTTIME+ jaldedorID , 0) ;
            mLastSaveReqTime = mSp.getLong(LastSaveReqTime + jaldedorID, 0);
            isCountingStep = mSp.getBoolean(IS_COUNNTING + jaldedorID, false);
        }

    }

    /**
     * Writes six cached fields in one commit under the current ID; base count and the millisecond
     * total are left out. commit blocks until the file is written and its boolean result is
     * ignored.
     */
    public void Save() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::Save current jaldedor id: " + currentJaldeDorID);
            // Values changed through the setters were already committed, so this mainly writes
            // back fields that changeUser loaded.
            editor.putLong(TODAYSTEP  + currentJaldeDorID, mToDayCurrentStepNum);
            editor.putLong(STARTTIME + currentJaldeDorID, mLastStartTime);
            editor.putLong(TOTALTIME + currentJaldeDorID, mToDaySportTotalTimes);
            editor.putBoolean(IS_AUTOSTEP_WHEN_START + currentJaldeDorID, mIsAutoRun);
            editor.putLong(LastSaveReqTime + currentJaldeDorID, mLastSaveReqTime);
            editor.putBoolean(IS_COUNNTING + currentJaldeDorID, isCountingStep);
            editor.commit();
        }
    }


    /**
     * Each setter follows the same pattern: commit the key under the current ID, then update the
     * field; if no preferences object is returned, only the field changes.
     */
    public void setToDaySportTotalTimes(long times) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::setToDaySportTotalTimes current jaldedor id: " + currentJaldeDorID);
            editor.putLong(TOTALTIME + currentJaldeDorID, times);
            editor.commit();
        }
        mToDaySportTotalTimes = times;
    }

    /**
     * Rereading on each call picks up a value that another process wrote to the file, which the
     * multi-process mode allows.
     */
    public long getToDaySportTotalTimes() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::getToDaySportTotalTimes current jaldedor id: " + currentJaldeDorID);
            mToDaySportTotalTimes = mSp.getLong(TOTALTIME + currentJaldeDorID, 0);
        }
        // If no preferences object is returned, the last cached value is returned unchanged.
        return mToDaySportTotalTimes;
    }

    /**
     * Setting this value does not change the TOTALTIME key, and setToDaySportTotalTimes does not
     * change this one.
     */
    public void setTodaySportTotalTimesInMillisecond(long timesinmillisecond) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::setTodaySportTotalTimesInMillisecond current jaldedor id: " + currentJaldeDorID);
            editor.putLong(TOTALTIME_IN_MILLISECOND + currentJaldeDorID, timesinmillisecond);
            editor.commit();
        }
        mTodaySportTotalTimesMillisecond = timesinmillisecond;
    }

    /**
     * Defaults to 0 when the key is missing, for example before the first call to the matching
     * setter.
     */
    public long getTodaySportTotalTimesInMillisecond() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::getTodaySportTotalTimesInMillisecond current jaldedor id: " + currentJaldeDorID);
            mTodaySportTotalTimesMillisecond = mSp.getLong(TOTALTIME_IN_MILLISECOND + currentJaldeDorID, 0);
        }
        return mTodaySportTotalTimesMillisecond;
    }

    /**
     * A null or empty account ID returns false at once and leaves the cached field untouched.
     * Otherwise a missing key means true, so an account with nothing stored reports auto-run on.
     */
    public boolean isAutoRun() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::isAutoRun current jaldedor id: " + currentJaldeDorID);
            // Checked before the read so the bare base key is never looked up.
            if (TextUtils.isEmpty(currentJaldeDorID)) {
                return false;
            }
            mIsAutoRun = mSp.getBoolean(IS_AUTOSTEP_WHEN_START + currentJaldeDorID, true);
        }
        return mIsAutoRun;
    }

    public void setAutoRun(boolean aIsAutoRun) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::setAutoRun current jaldedor id: " + currentJaldeDorID);
            editor.putBoolean(IS_AUTOSTEP_WHEN_START + currentJaldeDorID, aIsAutoRun);
            editor.commit();
        }
        mIsAutoRun = aIsAutoRun;
    }

    /**
     * Returns the stored count for the current account, or 0 when none is stored.
     */
    public long getToDayCurrentSteps() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::getToDayCurrentSteps current jaldedor id: " + currentJaldeDorID);
            mToDayCurrentStepNum = mSp.getLong(TODAYSTEP + currentJaldeDorID, 0);
        }
        return mToDayCurrentStepNum;
    }

    /**
     * The log line also prints the count, so each update can be traced per account.
     */
    public void setToDayCurrentSteps(long aSteps) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            // The step count is logged together with the account ID.
            LogUtil.d(TAG, "StepSetting::setToDayCurrentSteps current jaldedor id: " + currentJaldeDorID + " : " + aSteps);
            editor.putLong(TODAYSTEP + currentJaldeDorID, aSteps);
            editor.commit();
        }
        mToDayCurrentStepNum = aSteps;
    }

    /**
     * Returns 0 when no start time has been stored for the current account.
     */
    public long getLastStartTime() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::getLastStartTime current jaldedor id: " + currentJaldeDorID);
            mLastStartTime = mSp.getLong(STARTTIME+ currentJaldeDorID , 0) ;
        }
        return mLastStartTime;
    }

    /**
     * The value is stored exactly as given; nothing here checks its range.
     */
    public void setLastStartTime(long aStartTime) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::setLastStartTime current jaldedor id: " + currentJaldeDorID);
            editor.putLong(STARTTIME + currentJaldeDorID, aStartTime);
            editor.commit();
        }
        mLastStartTime = aStartTime;
    }

    /**
     * Rereads the key under the current ID and caches it; 0 when none is stored.
     */
    public long getLastSaveReqTime() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::getLastSaveReqTime current jaldedor id: " + currentJaldeDorID);
            mLastSaveReqTime = mSp.getLong(LastSaveReqTime + currentJaldeDorID, 0);
        }
        return mLastSaveReqTime;
    }

    /**
     * Committed at once, so a reader in another process sees it on its next get.
     */
    public void setLastSaveReqTime(long lastSaveReqTime) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::setLastSaveReqTime current jaldedor id: " + currentJaldeDorID);
            editor.putLong(LastSaveReqTime + currentJaldeDorID, lastSaveReqTime);
            editor.commit();
        }
        mLastSaveReqTime = lastSaveReqTime;
    }

    /**
     * Stored under its own key; Save does not overwrite it, so this setter and its getter are the
     * only path for the value.
     */
    public void setBaseCount(long count) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::setBaseCount current jaldedor id: " + currentJaldeDorID);
            editor.putLong(BaseCount + currentJaldeDorID, count);
            editor.commit();
        }
        mBaseCount = count;
    }

    /**
     * Returns 0 for an account with no stored base count.
     */
    public long getBaseCount() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);

        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::getBaseCount current jaldedor id: " + currentJaldeDorID);
            mBaseCount = mSp.getLong(BaseCount + currentJaldeDorID, 0);
        }
        return mBaseCount;
    }

    /**
     * Like isAutoRun, a null or empty ID returns false without reading the file; otherwise a
     * missing key also means false.
     */
    public boolean isCountingStep() {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::isCountingStep current jaldedor id: " + currentJaldeDorID);
            // Guards against reading a key that carries no account ID.
            if (TextUtils.isEmpty(currentJaldeDorID)) {
                return false;
            }
            isCountingStep = mSp.getBoolean(IS_COUNNTING + currentJaldeDorID, false);
        }
        return isCountingStep;
    }

    /**
     * The parameter shares the field's name, so the field is set through this.
     */
    public void setCountingStep(boolean isCountingStep) {
        SharedPreferences mSp = mContext.getSharedPreferences(STEP_SETTING_FILE,
                Context.MODE_MULTI_PROCESS);
        if (mSp != null) {
            Editor editor = mSp.edit();
            String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
            LogUtil.d(TAG, "StepSetting::setCountingStep current jaldedor id: " + currentJaldeDorID);
            editor.putBoolean(IS_COUNNTING + currentJaldeDorID, isCountingStep);
            editor.commit();
        }
        // Updated even when no preferences object was returned, so the cached value can differ
        // from the file.
        this.isCountingStep = isCountingStep;
    }
}
