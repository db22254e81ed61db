/*
 * Keeps a user's pending step records in memory, ordered by start time, and mirrors them to a
 * per-user JSON file. The constructor loads that file for the user stored in shared preferences,
 * and each add or remove rewrites the whole file under the current user's folder. A second file
 * holds one TempStepData snapshot, written by saveTempStepData and read back by readTempStepData.
 * The HD line and calendar lists live in memory only and are never written to disk.
 */
package com.jaldedor.m.apps.step;

import android.content.Context;
import android.text.TextUtils;

import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.m.account.UserInfoManager;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * step data cache management 
 *
 */
public class StepCache {
	private static final String TAG = "StepCache";
	/**
	 * A TreeSet ordered by StepDataCompare, so two records with equal start times count as one:
	 * adding the second is ignored, and removing either removes the stored one.
	 */
	private Set<StepData> mSDStack;
	private static StepCache mInstance;

	private static final String mStepCacheFile = "stepdatacache.json";
	private static final String mStepTempCacheFile = "stepTempdatacache.json";
	/**
	 * Folder of the last user touched by any read, write or temp-file call; clearCache deletes the
	 * file in whichever folder this holds.
	 */
	private String mStepCachePath;
	private Context mContext;
	private List<StepHDLineData> mStepHDLineDataList;
	private List<HDCalendarData> mStepHDCalendarDataList;
	
	public static StepCache getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new StepCache(context);
		}
		return mInstance;
	}
	
	private StepCache(Context context) {
		mContext = context;
		mSDStack = new TreeSet<StepData>(new StepDataCompare());
		readFromStorage();
	}
	
	public void readFromStorage() {
		String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		// With no logged-in user, the set and path are left as they were, so records from an
		// earlier user stay in memory.
		if (!TextUtils.isEmpty(currentJaldeDorID)) {
			LogUtil.d(TAG, "StepCache::readFromStorage current jaldedor id: "+currentJaldeDorID);
			mStepCachePath = UserInfoManager.getInstance(mContext).getCurrentUserConfigPath(currentJaldeDorID);
			LogUtil.d(TAG, "StepCache::readFromStorage::mStepCachePath: "+mStepCachePath);
			String stepDataStr = FileUtil.ReadJson(mStepCachePath, mStepCacheFile);
			LogUtil.d(TAG, "StepCache::readFromStorage content: "+stepDataStr);
			mSDStack.clear();
			LogUtil.print(FileUtil.StoragePath(mContext) + "/" + "steplog", TAG, "readFromStorage: " + stepDataStr);
			List<StepData> tempList = JsonTool.getListObj(stepDataStr, StepData.class);
			if (tempList != null && tempList.size() > 0) {
				for (int i = 0; i < tempList.size(); i++) {
					mSDStack.add(tempList.get(i));
				}
			}
		} else {
			LogUtil.d(TAG, "user unlogin");
		}
	}
	
	/**
	 * Loads for the given ID without an emptiness check and does not change the current user, so a
	 * later write saves these records under whoever is current then.
	 */
	public void readFromStorage(String jaldedorID) {
		mStepCachePath = UserInfoManager.getInstance(mContext).getCurrentUserConfigPath(jaldedorID);
		LogUtil.d(TAG, "mStepCachePath: "+mStepCachePath);
		String stepDataStr = FileUtil.ReadJson(mStepCachePath, mStepCacheFile);
		LogUtil.d(TAG, "readFromStorage content: "+stepDataStr);
		LogUtil.print(FileUtil.StoragePath(mContext) + "/" + "steplog", TAG, "readFromStorage: " + stepDataStr);
		mSDStack.clear();
		List<StepData> tempList = JsonTool.getListObj(stepDataStr, StepData.class);
		if (tempList != null && tempList.size() > 0) {
			for (int i = 0; i < tempList.size(); i++) {
				mSDStack.add(tempList.get(i));
			}
		}
	}
	
	public void clearCache() {
		mSDStack.clear();
		FileUtil.delete(mStepCachePath, mStepCacheFile);
	}
	
	private void writeToStorage() {
		String stepStr = JsonTool.createJsonStr(mSDStack);
		LogUtil.d(TAG, "StepCache::writeToStorage content: "+stepStr);
		String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		LogUtil.d(TAG, "StepCache::writeToStorage current jaldedor id: "+currentJaldeDorID);
		// The path is resolved again from the current user on each write, not taken from the last
		// read.
		mStepCachePath = UserInfoManager.getInstance(mContext).getCurrentUserConfigPath(currentJaldeDorID);
		FileUtil.SaveJson(mStepCachePath, mStepCacheFile, stepStr, "UTF-8", false);
	}
	
	public List<StepHDLineData> getStepHDLineDataList() {
		return mStepHDLineDataList;
	}

	public void setStepHDLineDataList(List<StepHDLineData> mStepHDLineDataList) {
		this.mStepHDLineDataList = mStepHDLineDataList;
	}
	
	public List<HDCalendarData> getStepHDCalendarDataList() {
		return mStepHDCalendarDataList;
	}

	public void setStepHDCalendarDataList(List<HDCalendarData> mStepHDCalendarDataList) {
		this.mStepHDCalendarDataList = mStepHDCalendarDataList;
	}

	public Set<StepData> getSDStack() {
		return mSDStack;
	}

	public void setSDStack(Set<StepData> mSDStack) {
		this.mSDStack = mSDStack;
	}

	public boolean addStepDataToCache(StepData data) {
		// Null records and those with zero or negative step counts are rejected without touching
		// the file.
		if (data != null && data.getStepNumber() > 0) {
			mSDStack.add(data);
			LogUtil.d("Rr", "CacheData :" + data.toString());
			writeToStorage();
			// Returns true even when a record with the same start time was already present and the
			// new one was dropped.
			return true;
		}
		return false;
	}
	
	public boolean removeStepDataFromCache(StepData data) {
		// The file is rewritten whether or not a matching record was present, and true is always
		// returned.
		mSDStack.remove(data);
		writeToStorage();
		return true;
	}
	
	public class StepDataCompare implements Comparator<StepData> {

		@Override
		public int compare(StepData lhs, StepData rhs) {
			if (lhs == null && rhs != null) {
				return -1;
			} else if (lhs != null && rhs == null) {
				return 1;
			} else if (lhs == null && rhs == null) {
				return 0;
			} else {
				String lhsBeginTime = lhs.getStartTime();
				String rhsBeginTime = rhs.getStartTime();
				// Start times are compared as plain strings, so the order is chronological only
				// when all share one fixed-width format; for example 09:00 sorts before 10:00, but
				// 9:00 would sort after it.
				return lhsBeginTime.compareTo(rhsBeginTime);
			}
		}
		
	}
	
	public void saveTempStepData(long timeTemp,long countTemp,long durationTemp) {
		String currentJaldeDorID = UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		
		// Nothing is saved when no user is logged in; otherwise mStepCachePath also moves to this
		// user's folder.
		if (!TextUtils.isEmpty(currentJaldeDorID)) {
			TempStepData data = new TempStepData(timeTemp, countTemp, durationTemp);
			String stepStr = JsonTool.createJsonStr(data);
			mStepCachePath = UserInfoManager.getInstance(mContext).getCurrentUserConfigPath(currentJaldeDorID);
			FileUtil.SaveJson(mStepCachePath, mStepTempCacheFile, stepStr, "UTF-8", false);
		}
	}

	/*
	 * saveTempStepData 的逆向过程，返回临时文件的信息
	 */
	
	public TempStepData readTempStepData(String jaldedorID) {

		TempStepData data = null;
		// Returns null for an empty ID, an empty file, or text that JsonTool cannot parse.
		if (!TextUtils.isEmpty(jaldedorID)) {
			mStepCachePath = UserInfoManager.getInstance(mContext).getCurrentUserConfigPath(jaldedorID);
			String jsonStr = FileUtil.ReadJson(mStepCachePath, mStepTempCacheFile);
			if (!TextUtils.isEmpty(jsonStr)) {
				data = JsonTool.getObject(jsonStr, TempStepData.class);

			}
		}

		return data;
	
	}
	
	/*
	 * TempStepData
	 */
	public static class TempStepData {
		private long currentTime;
		private long tempStepCount;
		private long duration;
		
		public TempStepData() {
			
		}
		
		public TempStepData (long timeTemp,long countStep,long durationTemp) {
			currentTime = timeTemp;
			tempStepCount = countStep;
			duration = durationTemp;
		}

		public long getTempTime() {
			return currentTime;
		}

		public void setCurrentTime(long currentTime) {
			this.currentTime = currentTime;
		}

		public long getTempStepCount() {
			return tempStepCount;
		}

		public void setTempStepCount(long tempStepCount) {
			this.tempStepCount = tempStepCount;
		}

		public long getDuration() {
			return duration;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}			
		
	}
}
