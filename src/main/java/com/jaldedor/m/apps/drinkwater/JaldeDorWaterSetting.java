/*
 * Holds the water-tracking settings in memory and loads and stores them as one SharedPreferences
 * file. The constructor loads the stored values and clears the daily total when the last drink was
 * not today. The setters only change fields; Save writes all six values back in one commit.
 */
package com.jaldedor.m.apps.drinkwater;

import android.content.Context;
import android.content.SharedPreferences;

import com.norterio.utils.TimeUtil;

public class JaldeDorWaterSetting {
	
	/**
	 * Preference keys; renaming one loses the value already saved under the old key.
	 */
	private static final String BASESIZE = "BASESIZE";
	private static final String BESTSIZE = "BESTSIZE";
	private static final String WATER_SETTING_FILE = "WaterSaverSetting";
	private static final String INTERVAL = "INTERVAL";
	private static final String LASTDRINKTIME = "LASTDRINKTIME";
	private static final String CUPSIZE = "CUPSIZE";
	private static final String TOTALSIZE = "TOTALSIZE";
	
	public JaldeDorWaterSetting(Context context)
	{
		init(context);
	}
	
	/**
	 * Get must run before the day check, because the check reads the stored last drink time.
	 */
	private void init(Context context)
	{
		Get(context);
		long time = System.currentTimeMillis();
		// a new day starts with an empty total
		if(!TimeUtil.IsSameDayFromMills(time, m_LastDrinkTime))
		{
			m_TotalSize = 0;
		}
	}
	
	private int m_TotalSize;
	private long m_LastDrinkTime;
	private boolean m_DrinkInterval;
	private int m_CupSize;
	private int m_BaseSize;
	private int m_BestSize;
	
	/**
	 * Defaults when a key is absent: interval off, last drink time 0, cup size 200, and the total,
	 * base and best sizes 0.
	 */
	public void Get(Context aContext)
	{
		SharedPreferences mSp = aContext.getSharedPreferences(WATER_SETTING_FILE, Context.MODE_MULTI_PROCESS);
		if(mSp != null)
		{
			m_DrinkInterval = mSp.getBoolean(INTERVAL, false);
			m_LastDrinkTime = mSp.getLong(LASTDRINKTIME, 0);
			m_CupSize = mSp.getInt(CUPSIZE, 200);
			m_TotalSize = mSp.getInt(TOTALSIZE, 0);
			m_BaseSize = mSp.getInt(BASESIZE, 0);
			m_BestSize = mSp.getInt(BESTSIZE, 0);
		}
	}
	
	/**
	 * Writes every field through one editor; commit writes synchronously and its boolean result is
	 * ignored.
	 */
	public void Save(Context aContext)
	{
		SharedPreferences mSp = aContext.getSharedPreferences(WATER_SETTING_FILE, Context.MODE_MULTI_PROCESS);
		if(mSp != null)
		{
			SharedPreferences.Editor editor = mSp.edit();
			editor.putBoolean(INTERVAL, m_DrinkInterval);
			editor.putLong(LASTDRINKTIME, m_LastDrinkTime);
			editor.putInt(CUPSIZE, m_CupSize);
			editor.putInt(TOTALSIZE, m_TotalSize);
			editor.putInt(BASESIZE, m_BaseSize);
			editor.putInt(BESTSIZE, m_BestSize);
			editor.commit();
		}
	}
	
	public void SetIntervel(boolean aValue)
	{
		m_DrinkInterval = aValue;
	}
	
	public boolean GetIntervel()
	{
		return m_DrinkInterval ;
	}
	
	public void SetLastDrinkTime(long aTimemill)
	{
		m_LastDrinkTime = aTimemill;
	}
	
	public long GetLastDrinkTime()
	{
		return m_LastDrinkTime;
	}
	
	public int GetCupSize()
	{
		return m_CupSize;
	}
	
	public void SetCupSize(int aSize)
	{
		m_CupSize = aSize;
	}
	public int getTotalSize() {
		return m_TotalSize;
	}
	/**
	 * Server values are taken as given. A local value is kept only if the last drink time is
	 * today; otherwise the total becomes 0, so passing 1200 with a last drink yesterday stores 0.
	 */
	public void setTotalSize(int m_TotalSize, boolean aIsFromServer) {
		if(aIsFromServer)
		{
			this.m_TotalSize = m_TotalSize;
		}else{
			if(TimeUtil.IsSameDayFromMills(System.currentTimeMillis(), m_LastDrinkTime))
			{
				this.m_TotalSize = m_TotalSize;
			}else{
				this.m_TotalSize = 0;
			}
		}
	}
	public int getBaseSize() {
		return m_BaseSize;
	}
	public void setBaseSize(int m_BaseSize) {
		this.m_BaseSize = m_BaseSize;
	}
	public int getBestSize() {
		return m_BestSize;
	}
	public void setBestSize(int m_BestSize) {
		this.m_BestSize = m_BestSize;
	}
	
}
