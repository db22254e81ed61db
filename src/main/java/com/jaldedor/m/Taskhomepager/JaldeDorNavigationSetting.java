/*
 * Keeps a first-launch flag in a private preferences file. The constructor loads it, defaulting to
 * true when the key is absent, and Save clears it in memory and writes false to disk.
 */
package com.jaldedor.m.Taskhomepager;

import android.content.Context;
import android.content.SharedPreferences;

public class JaldeDorNavigationSetting {
	
	private Context m_context;
	
	private static final String NAVIGATION_SETTING_FILE = "NavigationSetting";
	private static final String IS_FIRST = "isfirst";
	
	private SharedPreferences mSp;
	
	public boolean m_isFirst;
	
	public JaldeDorNavigationSetting(Context context){
		this.m_context = context;
		init();
	}
	
	public void init(){
		mSp = m_context.getSharedPreferences(NAVIGATION_SETTING_FILE, Context.MODE_PRIVATE);
		if(mSp!=null){
			m_isFirst = mSp.getBoolean(IS_FIRST, true);
		}
	}
	
	public void Save(){
		// The in-memory flag is cleared even when no preferences object exists. commit writes
		// synchronously, and its result is ignored.
		m_isFirst = false;
		if(mSp!=null){
			SharedPreferences.Editor editor = mSp.edit();
			editor.putBoolean(IS_FIRST, m_isFirst);
			editor.commit();
		}
	}
	
}
