/*
 * Holds one process-wide instance of the three lists that the physiology requests fill: per-day
 * calendar flags, one day's detail records and the records for the trend line. Request code
 * replaces a whole list through a setter once a reply is parsed. Screens read it back through the
 * getter.
 */
package com.jaldedor.m.apps.physiology;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据管理类，管理本地数据的获取，获取数据的处理等工作。
 *
 */
public class JaldeDorAppPhysiologyDataManager {

    
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static JaldeDorAppPhysiologyDataManager mInstance;
	
	private List<AppPhysiologyDataCalendarInfo>     mCalendarInfoList = null;
	private List<AppPhysiologyDataRecord>           mDetailsInfoList  = null;
	private List<AppPhysiologyDataRecord>           mLineList         = null;
	
	/**
	 * 私有化构造函数 
	 */
	private JaldeDorAppPhysiologyDataManager()
	{
		
	}
	
	/**
	 * 返回一个单例对象
	 * @return
	 */
	public synchronized static JaldeDorAppPhysiologyDataManager getInstance() 
	{
		if (mInstance == null) 
		{
			mInstance = new JaldeDorAppPhysiologyDataManager();
		}

		return mInstance;
	}	
    
	/**
	 * 
	 * @return
	 */
    public List<AppPhysiologyDataCalendarInfo> getCalendarInfoList() {
        // A list that was never set, or was set to null, comes back as a new empty list that is
        // then kept, so callers never get null from the getters.
        if(mCalendarInfoList == null)
        	mCalendarInfoList = new ArrayList<AppPhysiologyDataCalendarInfo>();
        return mCalendarInfoList;
    }

    /**
     * 
     * @param CalendarInfoList
     */
    public void setCalendarInfoList(List<AppPhysiologyDataCalendarInfo> CalendarInfoList) {
        this.mCalendarInfoList = CalendarInfoList;
    }
    /**
     * 
     * @return
     */
    public List<AppPhysiologyDataRecord> getDetailsInfoList() {
        if(mDetailsInfoList == null)
        	mDetailsInfoList = new ArrayList<AppPhysiologyDataRecord>();
        return mDetailsInfoList;
    }

    /**
     * 
     * @param DetailsInfoList
     */
    public void setDetailsInfoList(List<AppPhysiologyDataRecord> DetailsInfoList) {
        this.mDetailsInfoList = DetailsInfoList;
    }
    /**
     * 
     * @return
     */
    public List<AppPhysiologyDataRecord> getLineList() {
        if(mLineList == null)
        	mLineList = new ArrayList<AppPhysiologyDataRecord>();
        return mLineList;
    }

    /**
     * 
     * @param LineList
     */
    public void setLineList(List<AppPhysiologyDataRecord> LineList) {
        this.mLineList = LineList;
    }
	
	
}
