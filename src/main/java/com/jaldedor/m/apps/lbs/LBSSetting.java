/*
 * Reads and writes per-user, per-application sport settings (sampling frequency, step size and
 * whether step size is used) in SharedPreferences. Create the object first, then call init with an
 * application id before reading the public fields or calling Save. Until then mSp is null and Save
 * does nothing.
 */
package com.jaldedor.m.apps.lbs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldedor.m.account.UserInfoManager;

/**
 *
 * 配置信息
 * 配置采集的频率，或者步长数
 *
 */
public class LBSSetting {
    /**
    * 是否使用步长
    */
    public boolean m_UseStep;
    /**
     * Callers read and change these public fields directly; only Save writes them to storage.
     */
    public int m_StepSize;
    public int m_Frequency;
    private static final String LBS_SETTING_FILE = "LbsSaverSetting_";
    private SharedPreferences mSp;
    private static final String STEPSIZE = "stepsize";
    private static final String FREQUENCY = "frequency";
    private static final String USESTEP = "usestep";
    private String m_strAppId = null;
    private Context m_context = null;
    
    /**
     *
     * 构造函数，配置信息在 init 中加载
     */
    public LBSSetting(Context context)
    {
    	m_context = context;
    }

    /**
     *
     * 加载指定应用当前存储的配置信息
     */
    public void init(String strAppId)
    {
        m_strAppId = strAppId;
        // The preferences file name ends with the current user's id, so each user has separate
        // settings and init must run again after the user changes.
        mSp = m_context.getSharedPreferences(LBS_SETTING_FILE + UserInfoManager.currentJaldeDorID(), Context.MODE_PRIVATE);
        if(mSp != null ) {
        	// Each key ends with the application id. When a key is missing: frequency is 15, step
        	// size is 65 for "10002001", 80 for "10002002" and 70 for any other id, and usestep is
        	// false.
        	m_Frequency = mSp.getInt(FREQUENCY + m_strAppId, 15);
        	if (strAppId.equals("10002001")) {
        		m_StepSize =mSp.getInt(STEPSIZE + m_strAppId, 65);
        	} else if (strAppId.equals("10002002")) {
        		m_StepSize =mSp.getInt(STEPSIZE + m_strAppId, 80);
        	} else {
        		m_StepSize =mSp.getInt(STEPSIZE + m_strAppId, 70);
        	}
            m_UseStep = mSp.getBoolean(USESTEP + m_strAppId, false);
        }
    }
    
    /**
     *
     * 保存当前的配置信息
     */
    public void Save()
    {
        if (mSp != null) {
            SharedPreferences.Editor ed = mSp.edit();
            ed.putInt(FREQUENCY +m_strAppId, m_Frequency);
            ed.putInt(STEPSIZE +m_strAppId, m_StepSize);
            ed.putBoolean(USESTEP +m_strAppId, m_UseStep);
            // commit writes to storage synchronously on the calling thread.
            ed.commit();
        }
    }
}
