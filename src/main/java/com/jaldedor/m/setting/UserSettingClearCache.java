/*
 * Measures and empties two cache folders under the app storage path, imagecache and Temp, and
 * keeps their combined size as a display string. The _thread variants do the work on a new thread
 * and then post UpdateCacheSzie (100001), so the handler knows getCacheSzie now holds the new
 * value.
 */
package com.jaldedor.m.setting;

import android.content.Context;
import android.os.Handler;

import com.norterio.utils.FileUtil;

public class UserSettingClearCache 
{
	public static final int UpdateCacheSzieBaseTask = 100000;
	public static final int UpdateCacheSzie = UpdateCacheSzieBaseTask + 1;
	public static final String ZeroCacheSzie = "0B"; 
	
	private Context mContext;
	private String mStrAppPath;
	private String mStrImageCahcePath;
	private String mStrTempPath;
	private String mStrCacheSzie  = ZeroCacheSzie;
	private Handler mHandler;
	
	public UserSettingClearCache(Context aContext)
	{
		mContext = aContext;
		mStrAppPath = FileUtil.StoragePath(mContext);
		mStrImageCahcePath = mStrAppPath + "/" + "imagecache";
		mStrTempPath = mStrAppPath + "/" + "Temp";	
	}
	
	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}
	
	public String getCacheSzie()
	{
		return mStrCacheSzie;
	}
	
	/**
	 * Adds both folder sizes before formatting, so the string covers the two folders together; the
	 * result is also stored for getCacheSzie.
	 */
	public String calCacheSzie()
	{
		long lCacheSzie = FileUtil.getFolderSize(mStrImageCahcePath);
		
		long lTempSize =  FileUtil.getFolderSize(mStrTempPath);
		
		mStrCacheSzie = FileUtil.FormetFileSize(lCacheSzie+lTempSize);
		
		return mStrCacheSzie;
	}
	
	public void clearCache()
	{
		FileUtil.deleteFolderFile(mStrImageCahcePath, true);
		FileUtil.deleteFolderFile(mStrTempPath, true);	
		// Sets the stored size to "0B" directly instead of measuring the folders again.
		mStrCacheSzie = ZeroCacheSzie;
	}
	
	public void getCacheSzie_thread()
	{
		new Thread(new Runnable() 
		{		
			@Override
			public void run()
			{
				calCacheSzie();
				
				if(mHandler != null)
				{								
					mHandler.sendEmptyMessage(UpdateCacheSzie);
				}			
			}
		}).start();
	}
	
	public void clearCache_thread()
	{
		new Thread(new Runnable() 
		{
			
			@Override
			public void run() {
				clearCache();
				
				if(mHandler != null)
				{								
					mHandler.sendEmptyMessage(UpdateCacheSzie);
				}
				
			}
		}).start();
	}

}
